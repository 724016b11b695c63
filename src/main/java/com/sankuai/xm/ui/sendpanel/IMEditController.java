/*
 * Controls the chat input box of a SessionActivity. It restores a saved draft when attached, saves
 * the current text as a draft on request, and watches typing for an "@" that should start mention
 * input. beforeTextChanged records the text length, so that onTextChanged can tell whether an edit
 * kept or grew the text. onAttached registers this controller both as the text watcher and as
 * ActionManager's at-input listener, and onDestroy clears that listener. When an "@" is detected,
 * the call goes to whichever listener ActionManager holds at that moment.
 */
package com.sankuai.xm.ui.sendpanel;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.controller.DefaultEditController;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AtInputListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionActivity;

public class IMEditController extends DefaultEditController implements TextWatcher, AtInputListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int REQUEST_CODE_AT = 54333;

    /**
     * Defaults to false, so "@" detection stays off until setAtEnable(true) is called.
     */
    private boolean mAtEnable;
    /**
     * Text length before the latest edit. beforeTextChanged writes it and onTextChanged reads it
     * within the same edit.
     */
    private int mPreviousLength;

    private SessionActivity mActivity;

    public IMEditController(SessionActivity activity) {
        super(activity);
        // The base constructor runs first whether or not a patch is dispatched. The activity is
        // stored only on the normal path.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0edb835e0ccfdad07ada127b42f4f58a", 4611686018427387904L, new Class[]{SessionActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0edb835e0ccfdad07ada127b42f4f58a", new Class[]{SessionActivity.class}, Void.TYPE);
        } else {
            this.mActivity = activity;
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public IMEditController setAtEnable(boolean enable) {
        mAtEnable = enable;
        return this;
    }

    public void saveAsDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8244a83b2980fdd584bfc3bec8c1e5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8244a83b2980fdd584bfc3bec8c1e5b", new Class[0], Void.TYPE);
            return;
        }
        // When the text is null the stored draft is left as it was. Otherwise the whole current
        // text replaces it.
        if (getEditView().getText() != null) {
            MessageTransferManager.getInstance().setDraft(getEditView().getText().toString());
        }
    }

    @Override
    public void onAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2da28dbeac74764ab646f7dd3a80489c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2da28dbeac74764ab646f7dd3a80489c", new Class[0], Void.TYPE);
            return;
        }
        // 恢复草稿
        String draft = MessageTransferManager.getInstance().getDraft();
        // Only a null draft is skipped. Any other value replaces the box's content.
        if (draft != null) {
            getEditView().setText(draft);
        }
        // The watcher is added after the draft is restored. Restoring a draft that contains "@"
        // therefore cannot trigger mention input.
        getEditView().getEditText().addTextChangedListener(this);
        // The text watcher is added on every call, so each call to onAttached attaches one more
        // watcher.
        ActionManager.getInstance().setAtInputListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55ed4ca6636629f72813a95f4f3b6941", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55ed4ca6636629f72813a95f4f3b6941", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Removes the registration made in onAttached, after the base class has torn down.
        ActionManager.getInstance().setAtInputListener(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, "5373f14f8ce9d0b9746c567d7ef9a5cd", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, "5373f14f8ce9d0b9746c567d7ef9a5cd", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (s != null) {
            // A null sequence leaves the previous length in place for the next onTextChanged.
            mPreviousLength = s.length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "a9c40f6532d1382c3dc16387aef21ac4", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "a9c40f6532d1382c3dc16387aef21ac4", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (s != null) {
            // This fires only when at-input is enabled, for an edit that does not shorten the text and adds exactly one
            // character, so a pasted "@name" does not trigger it. Both ASCII '@' and full-width
            // '＠' count, but only at the start of the text, after a space, or after another '@'.
            // For example, "hi @" triggers and "a@" does not.
            if (mAtEnable && mPreviousLength <= s.length()) {
                if (count == 1) {
                    if (s.charAt(start) == '@' || s.charAt(start) == '＠') {
                        if (start == 0 || s.charAt(start - 1) == ' ' || s.charAt(start - 1) == '@' || s.charAt(start - 1) == '＠') {
                            // The listener is read fresh from ActionManager, so it may be another
                            // object than this controller if something replaced the registration.
                            AtInputListener listener = ActionManager.getInstance().getAtInputListener();
                            if (listener != null) {
                                // Passes the session fragment and request code 1 to the listener.
                                listener.onAtInput(mActivity.getSessionFragment(), 1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The body is empty. While this controller is the registered listener, a detected "@" does
     * nothing.
     */
    @Override
    public void onAtInput(Fragment fragment, int requestCode) {

    }
}
