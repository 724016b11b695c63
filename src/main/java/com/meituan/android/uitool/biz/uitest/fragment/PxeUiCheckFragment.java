/*
 * Fragment that inflates the UI check layout and fills its bottom info text. The text is a
 * formatted string resource that gets "5" and a page label naming the class of the current
 * activity.
 */
package com.meituan.android.uitool.biz.uitest.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.uitool.plugin.PxeBoardTextView;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.ContextProvider;
import com.sankuai.meituan.merchant.R;

public class PxeUiCheckFragment extends Fragment {
    public static PxeUiCheckFragment newInstance() {
        return new PxeUiCheckFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pxe_ui_test_layout, container, false);
        initBottom(rootView);
        return rootView;
    }

    private void initBottom(View rootView) {
        // 设置页面信息
        Activity activity = ActivityUtils2.getCurrentActivity();
        // Stays empty when there is no current activity or it is invalid, so the hint is still
        // formatted, just without a page name.
        String info = "";
        if (activity != null && !ActivityUtils2.isInvalidActivity(activity)) {
            info = "ui检测 / " + activity.getClass().getName();
        }

        PxeBoardTextView infoTextView = rootView.findViewById(R.id.pxe_view_info);
        // The string resource takes two format arguments in this order: the text "5" and the page
        // label.
        infoTextView.setText(ContextProvider.getContext().getString(R.string.pxe_measure_bottom_hint, String.valueOf(5), info));
    }
}
