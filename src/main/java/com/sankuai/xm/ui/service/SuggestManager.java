/*
 * Keeps one shared instance that passes suggestion lists to a single registered SuggestListener
 * and holds a TextChangeListener for other code to fetch. Callers get the instance from
 * getInstance, register listeners through the setters, then call notifySuggest. Each setter
 * replaces any earlier listener.
 */
package com.sankuai.xm.ui.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SuggestManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static SuggestManager mSuggestManager;

    private SuggestListener mSuggestListener;
    private TextChangeListener mTextChangeListener;
    private SuggestManager() {

    }

    public static SuggestManager getInstance() {
        // When PatchProxy reports support for this call, the dispatched result is returned and the
        // lazy creation below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14069, new Class[0], SuggestManager.class)) {
            return (SuggestManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14069, new Class[0], SuggestManager.class);
        }
        if (mSuggestManager == null) {
            // The inner null check under the class lock stops two threads that both passed the
            // outer check from each creating an instance.
            synchronized (SuggestManager.class) {
                if (mSuggestManager == null) {
                    mSuggestManager = new SuggestManager();
                }
            }
        }
        return mSuggestManager;
    }


    public void setSuggestListener(SuggestListener listener) {
        mSuggestListener = listener;
    }

    public void notifySuggest(ArrayList<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 14070, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 14070, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (mSuggestListener != null) {
            mSuggestListener.onSuggestText(list);
        }
    }

    /**
     * Returns null until setTextChangeListener has been called.
     */
    public TextChangeListener getTextChangeListener() {
        return mTextChangeListener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }

}
