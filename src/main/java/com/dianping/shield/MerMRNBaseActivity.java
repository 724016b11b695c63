/*
 * MRN container activity that inflates its own loading and error views from layouts and lets the
 * page router see activity results before the container does.
 */
package com.dianping.shield;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.doraemon.api.router.MCPageRouterUtil;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;

public class MerMRNBaseActivity extends MRNBaseActivity {
    static {
        com.meituan.android.paladin.a.c(7512283670331936872L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        // The router handles the result first, then the parent's handling runs, both inside one
        // trace.
        MCPageRouterUtil.onPreActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public View createErrorView(Context context) {
        // Inflated with no parent, so the root layout parameters declared in the XML are not
        // applied.
        return LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.mrn_loading_error), null);
    }

    @Override
    public View createProgressView(Context context) {
        return LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.mrn_loading), null);
    }
}
