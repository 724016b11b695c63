package com.sankuai.meituan.merchant.bussettle;

import android.content.DialogInterface;
import android.net.Uri;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

import unnamed.BrowserOpenerBuilder;
import unnamed.TaskRunner;

class NewCategorySelectActivity$2 implements DialogInterface.OnClickListener {
    final NewCategorySelectActivity activity;

    NewCategorySelectActivity$2(NewCategorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("mtdp");
        builder.authority("home");
        // getWindow is dereferenced without a check here. That holds because the dialog is only
        // built when categoryList and its window are both non-null.
        new TaskRunner(new BrowserOpenerBuilder(this.activity.instance).setFallbackUrl(this.activity.categoryList.getWindow().getRedirectUrl()).setRequestCode(102).setUri(builder.build()).setFallback(true).build()).execute();
        AnalyticsEvent.logEvent(AnalyticsEvent.COOPERATION_SKIP);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
