/*
 * Extends Controller with a link to an InputPanel.EditView. attach stores the view and then calls
 * the onAttached hook, which subclasses override to act once the view is available. getEditView
 * returns null until attach has run.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class EditController extends Controller {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InputPanel.EditView mEditView;

    public EditController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c91c270cf47839a2ffd7039d654c7fbc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c91c270cf47839a2ffd7039d654c7fbc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public void attach(InputPanel.EditView editView) {
        if (!PatchProxy.isSupport(new Object[]{editView}, this, changeQuickRedirect, false, "62743d85b50621b4c124130638a77c3d", 4611686018427387904L, new Class[]{InputPanel.EditView.class}, Void.TYPE)) {
            // The view is stored before onAttached runs, so the hook can already read it through
            // getEditView.
            this.mEditView = editView;
            onAttached();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{editView}, this, changeQuickRedirect, false, "62743d85b50621b4c124130638a77c3d", new Class[]{InputPanel.EditView.class}, Void.TYPE);
    }

    public InputPanel.EditView getEditView() {
        return this.mEditView;
    }

    /**
     * Empty by default; attach calls it after each store, including a repeated attach with another
     * view.
     */
    public void onAttached() {
    }
}
