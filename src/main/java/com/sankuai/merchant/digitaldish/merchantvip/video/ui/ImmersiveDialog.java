/*
 * Shows a dialog that reuses the base dialog's view and, after that view's first layout pass,
 * resets its height to wrap its content. The nested factory plugs into the base builder so that
 * dialogs built through it are of this type.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

public class ImmersiveDialog extends BaseDialog {
    static {
        Paladin.register(8832425797320452424L);
    }

    public View containerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        containerView = view;

        if (containerView != null) {
            containerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Removing the listener first makes the resize run once; setting new layout
                    // parameters triggers another layout pass, which would otherwise call back in
                    // again.
                    v.removeOnLayoutChangeListener(this);

                    // The cast requires the view's current parameters, when present, to be
                    // FrameLayout parameters.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();

                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    }

                    // Height is forced to wrap content whether the parameters were reused or newly
                    // created; the width is left unchanged.
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    containerView.setLayoutParams(layoutParams);
                }
            });
        }

        // Returns whatever the base dialog produced, so a null view is passed through with no
        // listener attached.
        return containerView;
    }

    public static class ImmersiveDialogFactory extends Builder<ImmersiveDialogFactory> {
        @NonNull
        @Override
        public <T extends BaseDialog> T newDialog() {
            // Unchecked cast: the caller's requested type must be ImmersiveDialog or a supertype
            // of it.
            return (T) new ImmersiveDialog();
        }
    }
}
