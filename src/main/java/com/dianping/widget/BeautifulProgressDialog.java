/*
 * Shows a full-screen modal progress dialog. The constructor builds its views through setupView,
 * and setMessage later changes the message text. Touch and key handlers filter events before the
 * default Dialog behaviour. Each method first asks PatchProxy.isSupport; when that returns true,
 * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.dianping.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ScreenUtils2;

public class BeautifulProgressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView mMessageText;
    public View mContent;
    public Context mContext;

    static {
        a.c(-4701423648313762571L);
    }

    public BeautifulProgressDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6918498)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6918498);
            return;
        }
        // mContext must be assigned before setupView, which inflates the layout with it.
        mContext = context;
        setupView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2807943)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2807943)).booleanValue();
        } else if (!ScreenUtils2.isPointInView(event.getX(), event.getY(), mContent)) {
            // Touches outside the content view are consumed
            return true;
        } else {
            // Touches inside mContent get the normal Dialog handling.
            return super.onTouchEvent(event);
        }
    }

    public void setupView() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7567104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7567104);
            return;
        }
        View root = View.inflate(mContext, a.d(R.layout.beautiful_progress_dialog), null);
        // mContent is the view that onTouchEvent checks each touch's coordinates against.
        mContent = root.findViewById(R.id.content);
        mMessageText = (TextView) root.findViewById(R.id.message);
        // Together these flags stop the back key and outside taps from dismissing the dialog, so
        // it stays until dismissed in code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(root);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] objArr = {new Integer(keyCode), event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1245287)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1245287)).booleanValue();
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Keys other than back are reported as unhandled and never reach Dialog.
            return false;
        } else {
            // Back reaches Dialog, but because setCancelable(false) was set, it does not cancel
            // the dialog.
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setMessage(CharSequence message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8556680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8556680);
        } else {
            // This relies on setupView having run, since mMessageText is only assigned there.
            mMessageText.setText(message);
        }
    }
}
