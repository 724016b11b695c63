/*
 * Extends BaseButton with a one-time step after its first layout. The first onLayout sets laidOut
 * and posts the runnable returned by ConstantWidthButtonRunnable.create. The private
 * fixLayoutWidth copies the current getWidth() into the layout params width, and the static
 * fixLayoutWidthOf reaches it from outside the instance.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstantWidthButton extends BaseButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False until the first onLayout. Once true it is never reset, so the post happens at most
     * once per instance.
     */
    private boolean laidOut;

    static {
        PaladinResolver.register("3d35b7a55b6891fd347b25076874f881");
    }

    public ConstantWidthButton(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4cc7acda3a39c8e68669a39b6bc60fa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4cc7acda3a39c8e68669a39b6bc60fa9");
        } else {
            this.laidOut = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1cb928b4465134a4111fa702cad6a3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1cb928b4465134a4111fa702cad6a3f");
        } else {
            this.laidOut = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf90ef9f5d76134c900ab477541d0101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf90ef9f5d76134c900ab477541d0101");
        } else {
            this.laidOut = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch argument
        // array.
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1df454d734fd31db2df5aac817da1762", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1df454d734fd31db2df5aac817da1762");
            return;
        }
        // super.onLayout runs on every pass; only the first pass goes on to post.
        super.onLayout(changed, left, top, right, bottom);
        // After the first layout, pin the width to the laid-out width
        if (!this.laidOut) {
            this.laidOut = true;
            // post queues the Runnable from ConstantWidthButtonRunnable.create(this) on the view's message
            // queue. It runs after the current layout pass, not inside it.
            post(ConstantWidthButtonRunnable.create(this));
        }
    }

    private void fixLayoutWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed60880d82249a819a298da48d9fece1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed60880d82249a819a298da48d9fece1");
            return;
        }
        // getLayoutParams() is null while the view has no parent, so this must run after the view
        // is attached. The field is changed in place without requestLayout(), so the new width
        // applies on the next layout pass. Example: a wrap_content button laid out at 240 px gets
        // width 240, and keeps 240 px on later passes even if its text grows.
        getLayoutParams().width = getWidth();
    }

    /**
     * Static entry point that calls the private fixLayoutWidth on the given button; a null button
     * throws NullPointerException.
     */
    public static void fixLayoutWidthOf(ConstantWidthButton button) {
        button.fixLayoutWidth();
    }
}
