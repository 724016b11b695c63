/*
 * Builds a highlight screen from its layout: it reads a list of regions from the launching intent
 * and gives them to the HighLightLayout. It then lays a vertical panel over that layout. The panel
 * holds one fixed step-one tip text, styled and positioned from a fresh LayerBean. All of this
 * happens in onCreate, in one pass.
 */
package com.sankuai.wme.asg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.view.highlight.HighLightLayout;

import java.util.ArrayList;

public class HighLightBaseActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HighLightLayout highLightLayout;

    static {
        a.c(-338771263110510287L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method id, the call is forwarded and the whole
        // body is skipped, including super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11958200)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11958200);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.activity_high_light));

        Intent intent = getIntent();
        // The list is raw-typed, and the extra is null when the intent lacks it, so regions are
        // only set if it is present.
        ArrayList regionList = intent.getParcelableArrayListExtra("extra_region_list");
        // This lookup only works after setContentView has inflated the layout.
        highLightLayout = (HighLightLayout) findViewById(R.id.highLightLayout);
        if (regionList != null) {
            highLightLayout.setRegions(regionList);
        }


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayerBean layerBean = LayerBean.create();
        layerBean.title = "Step1：点这里，我们一起找到门店信息的入口～";

        TextView mTextView = new TextView(this);
        mTextView.setText(layerBean.title);
        mTextView.setTextSize(18);
        mTextView.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException if layerBgColor is not a colour string
        // it accepts.
        mTextView.setBackgroundColor(Color.parseColor(layerBean.layerBgColor));
        linearLayout.addView(mTextView);

        linearLayout.setBackground(getDrawable(a.d(R.drawable.smart_layer_bg)));
        // The panel wraps its content and is placed only through left and top margins taken from
        // the LayerBean coordinates.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.leftMargin = layerBean.getX();
        frameLayoutParams.topMargin = layerBean.getY();
        highLightLayout.addView(linearLayout, frameLayoutParams);
    }
}
