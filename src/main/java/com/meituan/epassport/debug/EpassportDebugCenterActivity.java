/*
 * Debug entry screen that inflates its layout, sets a fixed title and wires one button. Tapping it
 * opens EpassportSecretManageActivity, which in turn offers the two debug login screens.
 */
package com.meituan.epassport.debug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.b;
import com.meituan.epassport.debug.secret.EpassportSecretManageActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 调试入口
 */
public class EpassportDebugCenterActivity extends AppCompatActivity {
    static {
        b.a("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to it and
        // the normal setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3964003)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3964003);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.epassport_debug_center));
        setTitle("Epassport debug调试");
        findViewById(R.id.secret_free_login).setOnClickListener(o -> {
            // The click lambda has its own patch id, so it can be replaced separately from
            // onCreate.
            if(PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect,2199622)){
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect,2199622);
                return;
            }
            Intent intent = new Intent(EpassportDebugCenterActivity.this,EpassportSecretManageActivity.class);
            startActivity(intent);
        });

    }
    /**
     * Static PatchProxy hook consulted by every guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
