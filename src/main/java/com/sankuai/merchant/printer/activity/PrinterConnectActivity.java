/*
 * A BaseActivity screen for print settings: onCreate runs the base setup first and then sets the
 * title, and getContentViewLayoutId supplies the printer-connect layout for the base class to use.
 */
package com.sankuai.merchant.printer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

@ActivityUrl
public class PrinterConnectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b474f82c7a6ed77f5026048a0bb1d9ad");
    }

    /**
     * If PatchProxy.isSupport accepts the call, accessDispatch runs it and both the base onCreate
     * and the title below are skipped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] os = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = PrinterConnectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f30625e52c2ba760589f9c4390329906",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f30625e52c2ba760589f9c4390329906");
            return;
        }
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so the base setup has already run.
        setTitleText("打印设置");
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrinterConnectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3070e9a346041958af380993b4f8fe58",
                4611686018427387904L)) {
            // The result of accessDispatch is cast and unboxed here, so a patch has to return a
            // non-null Integer.
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "3070e9a346041958af380993b4f8fe58");
        }
        return b.a(R.layout.activity_printer_conect_layout);
    }

}
