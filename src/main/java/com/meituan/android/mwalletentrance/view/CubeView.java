/*
 * Shows one tile with three text fields taken from a CubeConfig and, when tapped, logs a click and
 * opens a link built from the config and wallet id. Both constructors inflate the layout, fill the
 * config, push it to the views through setData and attach the click handler. The click handler
 * reads whatever config, wallet id and bid were last stored.
 */
package com.meituan.android.mwalletentrance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.mwalletentrance.R;
import com.meituan.android.mwalletentrance.bean.CubeConfig;
import com.meituan.android.mwalletentrance.utils.StatisticsUtils;
import com.meituan.android.mwalletentrance.utils.UrlUtils;
import com.sankuai.merchant.platform.base.intent.IntentHelper;

import java.util.Map;

public class CubeView extends LinearLayout {

    private TextView headDescView;
    private TextView middleDescView;
    private TextView middleDescUnitView;

    /**
     * Replaced wholesale by setData and may become null; then updateViews and the click handler
     * both do nothing.
     */
    private CubeConfig config;
    private long mwalletId;
    /**
     * Event id for the click log; it stays null until setBid is called, as MWalletEntranceView
     * does for each cube.
     */
    private String bid;

    public CubeView(Context context) {
        super(context);

        config = new CubeConfig();
        mwalletId = 0;

        initView(context);
        setData(config, 0);
        setupClickListener();
    }

    public CubeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        config = new CubeConfig();
        mwalletId = 0;

        initView(context);
        // Runs after initView and before setData, so values set in XML are written into the fresh
        // config and then shown.
        readAttributes(context, attrs);
        setData(config, 0);
        setupClickListener();
    }

    private void initView(Context context) {
        inflate(context, R.layout.mwallet_entrance_cube_view, this);

        headDescView = (TextView) findViewById(R.id.head_desc);
        middleDescView = (TextView) findViewById(R.id.middle_desc);
        middleDescUnitView = (TextView) findViewById(R.id.middle_desc_unit);
    }

    /**
     * Stores both values and redraws at once; a null config leaves the old text on screen because
     * updateViews returns early.
     */
    public void setData(CubeConfig config, long mwalletId) {
        this.config = config;
        this.mwalletId = mwalletId;
        updateViews();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Attributes not set in XML give null strings; the TypedArray is recycled once all three
        // are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MWallet_entrance_cube);
        config.setHeadDesc(a.getString(R.styleable.MWallet_entrance_cube_headDesc));
        config.setMiddleDesc(a.getString(R.styleable.MWallet_entrance_cube_middleDesc));
        config.setMiddleDescUnit(a.getString(R.styleable.MWallet_entrance_cube_middleDescUnit));
        a.recycle();
    }

    private void updateViews() {
        if (config == null) {
            return;
        }

        headDescView.setText(config.getHeadDesc());
        middleDescView.setText(config.getMiddleDesc());
        middleDescUnitView.setText(config.getMiddleDescUnit());
    }

    private void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config == null) {
                    return;
                }

                Map<String, Object> map = StatisticsUtils.createParams();
                map.put("code", config.getCode());
                StatisticsUtils.logClickWithParams(getContext(), getBid(), map, "c_pay_kzugq7sn");

                // Only a non-empty URL is opened, so a config without a link still logs the click
                // but navigates nowhere.
                String url = UrlUtils.getCubeUrl(mwalletId, config);
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    IntentHelper.openUri(getContext(), uri);
                }
            }
        });
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
