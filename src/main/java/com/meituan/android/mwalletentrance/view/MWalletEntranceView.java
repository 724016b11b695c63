/*
 * Renders the wallet entry as a name row plus three CubeView tiles filled from an MWalletEntrance.
 * setEntrance swaps in a locally built default whenever the given entrance is null or has fewer
 * than three cube configs. updateViews then copies the name and hands each of the first three
 * configs to the matching child of the cube container, together with the wallet id and a
 * per-position bid. Tapping the name logs a click and opens the entry URL when one can be built.
 */
package com.meituan.android.mwalletentrance.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.mwalletentrance.Constants;
import com.meituan.android.mwalletentrance.R;
import com.meituan.android.mwalletentrance.bean.CubeConfig;
import com.meituan.android.mwalletentrance.bean.MWalletEntrance;
import com.meituan.android.mwalletentrance.bean.WalletEntryConfig;
import com.meituan.android.mwalletentrance.utils.CollectionUtils;
import com.meituan.android.mwalletentrance.utils.StatisticsUtils;
import com.meituan.android.mwalletentrance.utils.UrlUtils;
import com.sankuai.merchant.platform.base.intent.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class MWalletEntranceView extends LinearLayout {

    private TextView nameView;
    private LinearLayout cubeContainer;

    /**
     * Holds the entrance last accepted by setEntrance; the name click handler reads it at tap
     * time.
     */
    private MWalletEntrance entrance;

    public MWalletEntranceView(Context context) {
        super(context);
        initView(context);
        // Fills the view with default content before setEntrance is first called from outside.
        setEntrance(getDefaultEntrance());
    }

    private void initView(Context context) {
        inflate(context, R.layout.mwallet_entrance_view, this);
        nameView = (TextView) findViewById(R.id.mwallet_name);
        cubeContainer = (LinearLayout) findViewById(R.id.cube_container);

        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid entrance may still lack an entry config; in that case the tap is ignored
                // without logging.
                if (entrance == null || entrance.getEntryConfig() == null) {
                    return;
                }

                WalletEntryConfig entryConfig = entrance.getEntryConfig();

                String nameUrl = UrlUtils.getEntryUrl(entrance.getMwalletId(), entryConfig);
                StatisticsUtils.logClick(getContext(), "b_pay_pk56v1zt_mc", "c_pay_kzugq7sn");

                if (!TextUtils.isEmpty(nameUrl)) {
                    Uri uri = Uri.parse(nameUrl);
                    IntentHelper.openUri(getContext(), uri);
                }
            }
        });
    }

    /**
     * Example: an entrance with two cube configs fails isValidEntrance, so the default three-tile
     * entrance is shown instead; a list of five is accepted and only the first three are used.
     */
    public void setEntrance(MWalletEntrance entrance) {
        if (getContext() != null) {
            if (!isValidEntrance(entrance)) {
                this.entrance = getDefaultEntrance();
            } else {
                this.entrance = entrance;
            }
        }
        updateViews();
    }

    private void updateViews() {
        if (entrance == null) {
            return;
        }

        // Without an entry config the name keeps its previous text.
        if (entrance.getEntryConfig() != null) {
            WalletEntryConfig entryConfig = entrance.getEntryConfig();
            nameView.setText(entryConfig.getName());
        }

        List<CubeConfig> cubeConfigList = entrance.getCubeConfigList();

        // The entrance shows exactly three cubes, each tracked with its own bid
        for (int i = 0; i < 3; i++) {
            // Indexes 0 to 2 exist because isValidEntrance or the default guarantees at least
            // three configs; child i of the container must be a CubeView for the cast to succeed.
            CubeConfig config = cubeConfigList.get(i);

            CubeView cubeView = (CubeView) cubeContainer.getChildAt(i);
            cubeView.setData(config, entrance.getMwalletId());

            cubeView.setBid(Constants.CUBE_BIDS.get(i));
        }
    }

    private boolean isValidEntrance(MWalletEntrance entrance) {
        if (entrance == null) {
            return false;
        }

        List<CubeConfig> cubeConfigList = entrance.getCubeConfigList();
        // Checks the size as well, so lists of one or two items are rejected along with null or
        // empty ones.
        if (CollectionUtils.isEmpty(cubeConfigList) || cubeConfigList.size() < 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Built fresh on each call from string resources; the three cubes share one middle description
     * and set no code or unit.
     */
    private MWalletEntrance getDefaultEntrance() {
        MWalletEntrance defaultEntrance = new MWalletEntrance();

        WalletEntryConfig entryConfig = new WalletEntryConfig();
        entryConfig.setName(getContext().getString(R.string.mwallet_entrance_wallet_title));
        defaultEntrance.setEntryConfig(entryConfig);

        CubeConfig firstCubeConfig = new CubeConfig();
        firstCubeConfig.setHeadDesc(getContext().getString(R.string.mwallet_entrance_wallet_first_cube));
        firstCubeConfig.setMiddleDesc(getContext().getString(R.string.mwallet_entrance_wallet_cube_middle_desc));

        CubeConfig secondCubeConfig = new CubeConfig();
        secondCubeConfig.setHeadDesc(getContext().getString(R.string.mwallet_entrance_wallet_second_cube));
        secondCubeConfig.setMiddleDesc(getContext().getString(R.string.mwallet_entrance_wallet_cube_middle_desc));

        CubeConfig thirdCubeConfig = new CubeConfig();
        thirdCubeConfig.setHeadDesc(getContext().getString(R.string.mwallet_entrance_wallet_third_cube));
        thirdCubeConfig.setMiddleDesc(getContext().getString(R.string.mwallet_entrance_wallet_cube_middle_desc));

        List<CubeConfig> cubeConfigList = new ArrayList<>();
        cubeConfigList.add(firstCubeConfig);
        cubeConfigList.add(secondCubeConfig);
        cubeConfigList.add(thirdCubeConfig);
        defaultEntrance.setCubeConfigList(cubeConfigList);

        return defaultEntrance;
    }
}
