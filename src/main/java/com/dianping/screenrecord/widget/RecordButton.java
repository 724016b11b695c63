package com.dianping.screenrecord.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dianping.screenrecord.service.RecordService;
import com.meituan.android.paladin.b;

public class RecordButton extends FloatingButton {

    static {
        b.a("a5eb9c9cf65674a3529385b962a39924");
    }

    public RecordButton(Context context){
        super(context);
    }

    @Override
    public void floatinButtonClick() {
        RecordService.stopRecordService(mContext);
        // open the upload page shortly after recording stops
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://uploadrecord"));
                // Android requires this flag when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        },200);

    }

    @Override
    public String setButtonText() {
        return "停止\n录屏";
    }
}
