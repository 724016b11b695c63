/*
 * Image view that dims its image when disabled: alpha 255 when enabled and 102 when disabled, as
 * long as dimWhenDisabled is true. Both constructors and setEnabled skip their own body when
 * PatchProxy reports a redirect.
 */
package com.meituan.fd.xiaodai.ocr.widgets.rotate;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TwoStateImageView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Gates the alpha change in setEnabled; when false, enabling or disabling leaves the image
     * opacity untouched.
     */
    private boolean dimWhenDisabled;

    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c3534683afb47a6a908960c51922899a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c3534683afb47a6a908960c51922899a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.dimWhenDisabled = true;
        }
    }

    public TwoStateImageView(Context context) {
        // Chains to the attrs constructor with null attrs, which is where dimWhenDisabled gets its
        // default of true.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e4eeac7d4572f4567f29189ad9d33c9c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e4eeac7d4572f4567f29189ad9d33c9c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The boolean reaches PatchProxy as a Byte of 1 or 0; a redirect replaces the whole
        // method, including the super call.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ea2833a7c7055a6cadf97f4667b11627", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ea2833a7c7055a6cadf97f4667b11627", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setEnabled(enabled);
        if (!this.dimWhenDisabled) {
            return;
        }
        if (enabled) {
            setAlpha(255);
        } else {
            // This int setAlpha is ImageView's 0 to 255 image alpha, so 102 of 255 leaves the
            // image at 40 percent opacity.
            setAlpha(102);
        }
    }
}
