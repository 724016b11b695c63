/*
 * Hosts the card-scanning screen. onCreate reads the config from the shared CardScanner; if there
 * is none, it reports error 1001 and closes. Otherwise it reuses the fragment already attached
 * under the tag "fragment_basecard", or builds one from the config's channel and max size. The
 * activity then passes that fragment two things: activity results with request code 1000, and key
 * presses when the fragment implements KeyDownListener. In every other case the default handling
 * runs. Each overridden method first asks PatchProxy, and when a patch takes the call its own body
 * is skipped.
 */
package com.meituan.android.edfu.cardscanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.CardFragmentFactory;
import unnamed.CardScanner;
import unnamed.ErrorMessageTable;
import unnamed.KeyDownListener;
import unnamed.LogUtils4;

public class CardScannerActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = CardScannerActivity.class.getSimpleName();
    /**
     * The fragment shown in R.id.fragment_container. It stays null when onCreate finishes early
     * for a missing config, so the callbacks below check it for null or test its type before using
     * it.
     */
    public Fragment contentFragment;

    static {
        a.c(4149893572278322439L);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        // Every return path below calls ActivityTrace.exit, so each enter here is matched by
        // exactly one exit.
        ActivityTrace.enter();
        ChangeQuickRedirect changeQuickRedirect = CardScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 7443504)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 7443504);
            ActivityTrace.exit();
            return;
        }

        // Only results with request code 1000 go to the fragment. With no fragment, or with any
        // other code, the activity's default handling runs instead.
        if (contentFragment != null && 1000 == requestCode) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
            ActivityTrace.exit();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.exit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = CardScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10458259)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10458259);
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(a.d(R.layout.activity_base_scan));

        // With no config set on the scanner beforehand, there is no channel or size to build the
        // fragment from. The error is reported through the scanner with its table message, and the
        // activity closes before any fragment is added.
        if (CardScanner.getInstance().getConfig() == null) {
            CardScanner.getInstance().notifyError(1001, ErrorMessageTable.getErrorMessage(1001));
            finish();
            return;
        }

        int maxResultCount = CardScanner.getInstance().getConfig().getMaxSize();
        int channel = CardScanner.getInstance().getConfig().getChannel();
        // After the activity is recreated, the fragment manager restores the tagged fragment.
        // Reusing it keeps a second copy from being added to the container, and the field still
        // points at the live instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_basecard");
        if (fragment == null) {
            this.contentFragment = CardFragmentFactory.createFragment(channel, maxResultCount);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, this.contentFragment, "fragment_basecard").commit();
        } else {
            this.contentFragment = fragment;
        }
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect = CardScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10235444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10235444);
            return;
        }

        super.onDestroy();
        LogUtils4.logInfo(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ChangeQuickRedirect changeQuickRedirect = CardScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, 12384558)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, 12384558);
        }

        // The fragment gets the first chance at the key. Only when it returns false, or is not a
        // KeyDownListener, does the activity's default key handling run.
        if ((contentFragment instanceof KeyDownListener)) {
            KeyDownListener listeners = (KeyDownListener) contentFragment;
            if (listeners.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
