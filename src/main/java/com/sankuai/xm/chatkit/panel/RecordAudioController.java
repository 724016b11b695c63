/*
 * Base class for audio-recording controllers that are bound to an input panel's RecordView. attach
 * stores the view and then calls the onAttached hook, so subclasses can use getRecordView from
 * onAttached onward.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RecordAudioController extends Controller {
    public static ChangeQuickRedirect changeQuickRedirect;

    private InputPanel.RecordView mRecordView;

    public RecordAudioController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e114701ff96e70292b692a2fda4e73b6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e114701ff96e70292b692a2fda4e73b6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * getRecordView returns null until this has run.
     */
    public void attach(InputPanel.RecordView recordView) {
        if (PatchProxy.isSupport(new Object[]{recordView}, this, changeQuickRedirect, false, "a27b465b498e7004b9cc45a0c9805da7", 4611686018427387904L, new Class[]{InputPanel.RecordView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordView}, this, changeQuickRedirect, false, "a27b465b498e7004b9cc45a0c9805da7", new Class[]{InputPanel.RecordView.class}, Void.TYPE);
            return;
        }
        mRecordView = recordView;
        // Called after the field is set, so an override can already read getRecordView.
        onAttached();
    }

    public InputPanel.RecordView getRecordView() {
        return mRecordView;
    }

    /**
     * Empty hook; subclasses override it to react to attachment.
     */
    public void onAttached() {
    }
}
