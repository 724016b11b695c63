/*
 * Shows a short text message in a dialog fragment kept under one tag, and dismisses it on its own
 * after a delay. showToastDialog finds or creates the fragment, stores the message and adds it,
 * executing the add at once. Once the dialog is visible, onResume writes the message into the
 * toast text view and starts a main-thread countdown that ends in hideToastDialog. The message
 * survives re-creation through the saved instance state bundle. Calls go through PatchProxy first
 * when it reports support.
 */
package com.sankuai.android.share.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ToastDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag shared by the show and hide methods; only the fragment registered under it is looked up
     * or dismissed.
     */
    public static final String FRAGMENT_TAG = "share_toast";
    public String message;
    /**
     * Main-thread handler that runs the delayed dismissal. It is created in the constructor, so
     * every instance has one.
     */
    public Handler handler;

    static {
        a.c(-3388993278711328851L);
    }

    public ToastDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8942863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8942863);
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Only a non-empty message starts the countdown; a toast with an empty message stays until
     * hideToastDialog is called. Outside taps cannot cancel the dialog while the countdown runs.
     */
    private void autoDismissToast() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14523575)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14523575);
        } else if (!TextUtils.isEmpty(this.message)) {
            getDialog().setCanceledOnTouchOutside(false);
            // Delay is 2000 ms. The posted runnable keeps a reference to this fragment until it
            // runs or is removed.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(() -> dismissAfterTimeout(), 2000);
        }
    }

    private void dismissAfterTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16244804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16244804);
        } else {
            // getFragmentManager can return null once the fragment is detached, and
            // hideToastDialog then does nothing.
            hideToastDialog(getFragmentManager());
        }
    }

    public static void hideToastDialog(@Nullable android.support.v4.app.FragmentManager manager) {
        Object[] objArr = {manager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1510197)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1510197);
            return;
        }
        if (manager != null) {
            // Dismisses whichever added DialogFragment holds the tag, whether or not it is this
            // class.
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null && (fragment instanceof DialogFragment) && fragment.isAdded()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** Shows the toast over activity; an activity without support fragments gets a plain Toast. */
    public static void showToastDialog(@Nullable android.app.Activity activity, String message2) {
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            showToastDialog(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), message2);
        } else if (activity != null) {
            android.widget.Toast.makeText(activity, message2, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastDialog(@Nullable android.support.v4.app.FragmentManager manager, String message2) {
        Object[] objArr = {manager, message2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8088155)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8088155);
            return;
        }
        if (manager != null) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
            // A missing fragment, or one under the tag that is not a DialogFragment, is replaced
            // by a new toast. An existing DialogFragment is reused.
            if (fragment == null || !(fragment instanceof DialogFragment)) {
                fragment = new ToastDialogFragment();
            }
            // A DialogFragment of another class under this tag is shown without the message. If
            // the toast is already added, only the field changes here, and the visible text
            // updates on the next onResume.
            if (fragment instanceof ToastDialogFragment) {
                ((ToastDialogFragment) fragment).setMessage(message2);
            }
            if (!fragment.isAdded()) {
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                // Executing the add at once makes the toast findable by tag immediately, so an
                // early hideToastDialog still finds it.
                manager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9865913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9865913);
            return;
        }
        super.onCreate(savedInstanceState);
        // A re-created instance starts with a null field, so the text saved under toast_message is
        // restored. A message already set through setMessage is kept.
        if (savedInstanceState != null && this.message == null) {
            this.message = savedInstanceState.getString("toast_message");
        }
        setStyle(STYLE_NORMAL, R.style.ShareLoadingDialogFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate.
        outState.putString("toast_message", this.message);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2367875)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2367875);
            return;
        }
        super.onResume();
        try {
            // The text view is looked up inside the toast_container group of the dialog's layout.
            // When the message is empty, the layout's own text stays.
            TextView textView = (TextView) ((ViewGroup) getDialog().findViewById(R.id.toast_container)).findViewById(R.id.toast_text);
            if (!TextUtils.isEmpty(this.message)) {
                textView.setText(this.message);
            }
            // The countdown restarts on each resume, so returning to the screen gives the toast a
            // fresh full delay.
            autoDismissToast();
        } catch (Exception e) {
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1901848)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1901848);
        }
        return inflater.inflate(a.d(R.layout.share_common_toast), container, false);
    }

    public void setMessage(String message2) {
        this.message = message2;
    }
}
