/*
 * Shows a debug dialog with two timing values from a PerformDataInfo passed in through
 * setPerformDataEntity. onCreate reads the values only once, so the data must be set before the
 * dialog is first shown, and later setter calls do not refresh the text.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.bean.PerformDataInfo;

public class TitansTimeConsumeDialog extends TitansDebugBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8654216697717804686L);
    }


    /**
     * onCreate reads this without a null check, so it must be non-null when the dialog is first
     * shown.
     */
    public PerformDataInfo mPerformDataInfo;

    public TitansTimeConsumeDialog(@NonNull Context context) {
        super(context);
        // Hot-patch redirect
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13650006)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13650006);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 401520)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 401520);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_time_consuming));

        TextView initTimeT = findViewById(R.id.txt_init_time);
        // String.valueOf prints the raw number without units or formatting.
        initTimeT.setText(String.valueOf(mPerformDataInfo.initTime));
        TextView wholeTimeT = findViewById(R.id.txt_whole_time);
        wholeTimeT.setText(String.valueOf(mPerformDataInfo.wholeTime));
    }

    /**
     * Returns this so it can be chained after the constructor before show.
     */
    public TitansTimeConsumeDialog setPerformDataEntity(PerformDataInfo performDataInfo) {
        mPerformDataInfo = performDataInfo;
        return this;
    }
}
