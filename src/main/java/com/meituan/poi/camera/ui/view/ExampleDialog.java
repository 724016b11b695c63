/*
 * Shows one of two example images in an untitled dialog whose window background is cleared. The
 * constructor sets exampleIndex to 1 and calls setupViews, which inflates the layout, stores
 * imageView and wires the close and know views. updateImage then picks the drawable from
 * exampleIndex. showExample builds the dialog with its style, replaces the index and shows it, so
 * the image can be set twice before display.
 */
package com.meituan.poi.camera.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 招牌拍摄示例窗口
 */
public class ExampleDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("be381054d464372e470ee333dd6ec319");
    }

    /**
     * Null until setupViews finds it in the inflated layout; updateImage checks for that.
     */
    public ImageView imageView;
    /**
     * Read by updateImage: 1 and 2 each select an image, and any other value leaves the current
     * image as it is.
     */
    private int exampleIndex;

    public ExampleDialog(Context context, int themeResId) {
        // Java requires super to run first, so the PatchProxy check follows it; if the call is
        // dispatched, exampleIndex stays 0, setupViews is skipped and imageView stays null.
        super(context, themeResId);
        Object[] args = {context, new Integer(themeResId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c47c74cf5a5034f000c0563a01e3b070",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c47c74cf5a5034f000c0563a01e3b070");
            return;
        }
        // The default must be set before setupViews, because setupViews calls updateImage, which
        // reads this field.
        exampleIndex = 1;
        setupViews(this);
    }

    public static void showExample(Context context, int index) {
        Object[] args = {context, new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d46cc9862987b56a74eeeb5347535eb0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "d46cc9862987b56a74eeeb5347535eb0");
            return;
        }
        // Example: showExample(ctx, 2) first gets image one from the constructor's default, then
        // setExampleIndex(2) switches to image two before show().
        ExampleDialog dialog = new ExampleDialog(context, R.style.sign_board_example_dialog_style);
        dialog.setExampleIndex(index);
        dialog.show();
    }

    public void setExampleIndex(int index) {
        Object[] args = {new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2481863c9070f800abf10e81ba2b00b4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2481863c9070f800abf10e81ba2b00b4");
            return;
        }
        // The field is stored before updateImage reads it; if setupViews has not run yet, only the
        // index is kept.
        exampleIndex = index;
        updateImage();
    }


    public void setupViews(final Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2bd8bdb5b85a4eb337a964157a85e1cb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2bd8bdb5b85a4eb337a964157a85e1cb");
            return;
        }
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(com.meituan.android.paladin.b.a(R.layout.layout_example_dialog));

        View decorView = dialog.getWindow().getDecorView();
        View rootView = decorView.getRootView();

        View closeView = rootView.findViewById(R.id.example_dialog_close_view);
        View knowView = rootView.findViewById(R.id.example_dialog_know_view);

        imageView = (ImageView) rootView.findViewById(R.id.example_dialog_img);
        // Applies the current exampleIndex now that imageView exists.
        updateImage();

        // The close view dismisses through DialogDismissListener and onCloseClick; the know view
        // gets a DismissOnClickListener for the same dialog.
        closeView.setOnClickListener(new DialogDismissListener(dialog));
        knowView.setOnClickListener(new DismissOnClickListener(dialog));
    }

    /**
     * Static so a listener holding only the dialog can call it; view is used only in the
     * PatchProxy arguments.
     */
    public static final void onCloseClick(Dialog dialog, View view) {
        Object[] args = {dialog, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2ff2e26999d46cc42f72455f9578fc23",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "2ff2e26999d46cc42f72455f9578fc23");
            return;
        }
        dialog.dismiss();
    }

    /**
     * Dismisses the given dialog just as onCloseClick does, and also uses view only in the
     * PatchProxy arguments.
     */
    public static final void onKnowClick(Dialog dialog, View view) {
        Object[] args = {dialog, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b8468ffa29c5b297d935a2c4fcef0616",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "b8468ffa29c5b297d935a2c4fcef0616");
            return;
        }
        dialog.dismiss();
    }

    private void updateImage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3df6d4e708b3905acfc2ac30efa3e7bf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3df6d4e708b3905acfc2ac30efa3e7bf");
            return;
        }
        // Before setupViews the image view has not been found, so nothing is drawn and only the
        // stored index matters.
        if (imageView != null) {
            switch (exampleIndex) {
                case 1: {
                    imageView.setImageResource(com.meituan.android.paladin.b.a(R.drawable.icon_sign_example_one));
                    break;
                }
                case 2: {
                    imageView.setImageResource(com.meituan.android.paladin.b.a(R.drawable.icon_sign_example_two));
                    break;
                }
            }
        }
    }
}
