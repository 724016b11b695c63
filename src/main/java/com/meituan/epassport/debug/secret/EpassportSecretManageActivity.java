/*
 * Menu screen for the debug login flows. It inflates its layout, sets a fixed title and wires two
 * buttons. One opens the token-based EpassportNoSecretLoginActivity, the other the SSO-based
 * EpassportSecretLoginActivity. Each click lambda has its own PatchProxy guard, so either can be
 * replaced on its own.
 */
package com.meituan.epassport.debug.secret;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EpassportSecretManageActivity extends AppCompatActivity {
    static {
        b.a("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10031123)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10031123);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.epassport_debug_secret_login));
        setTitle("Epassport debug调试");
        // The token button opens the screen that takes a pasted token string.
        findViewById(R.id.secret_free_login_token).setOnClickListener(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 8584588)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 8584588);
                return;
            }
            Intent intent = new Intent(EpassportSecretManageActivity.this, EpassportNoSecretLoginActivity.class);
            startActivity(intent);
        });
        // The other button opens the screen that logs in by account id with the selectable
        // authentication and SSO options.
        findViewById(R.id.secret_free_login).setOnClickListener(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 8732552)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 8732552);
                return;
            }
            Intent intent = new Intent(EpassportSecretManageActivity.this, EpassportSecretLoginActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Static PatchProxy hook checked by onCreate and both click handlers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
