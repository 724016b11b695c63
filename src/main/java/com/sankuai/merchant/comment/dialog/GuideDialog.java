/*
 * Shows a full-screen guide overlay placed against a vertical position y. newInstance stores y in
 * the fragment arguments, and onCreate reads it back. onCreateView measures the text, arrow and
 * icon, then sets top padding so that the text, the arrow and half of the icon sit above y. When y
 * is 0, the overlay instead dismisses itself on a posted callback. onActivityCreated stretches the
 * window over the screen from the top-left corner, a tap anywhere closes it, and onDismiss then
 * calls the registered listener.
 */
package com.sankuai.merchant.comment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class GuideDialog extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public View root;
    public DialogInterface.OnDismissListener listener;
    /**
     * Vertical position in pixels, read from the arguments in onCreate; 0 means no position is
     * known.
     */
    public float y;

    public TextView tvText;
    public ImageView tvArrow;
    public ImageView ivIcon;

    static {
        b.a("30cb256eb33cdcf38afe7f30b1c4f4cf");
    }

    /**
     * y goes into the arguments Bundle so it survives fragment recreation and can be read back in
     * onCreate.
     */
    public static GuideDialog newInstance(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, null, changeQuickRedirect, true,
                "83922faeec987f81df7195054a075f71", 4611686018427387904L)) {
            return (GuideDialog) PatchProxy.accessDispatch(new Object[]{new Float(y)}, null, changeQuickRedirect, true,
                    "83922faeec987f81df7195054a075f71");
        } else {
            GuideDialog dialog = new GuideDialog();
            Bundle b = new Bundle();
            b.putFloat("y", y);
            dialog.setArguments(b);
            return dialog;
        }
    }

    /**
     * Replaces any earlier listener; onDismiss calls it after the base dismissal.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "c3bf7f70ccc8e3524f7b022caf736973", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "c3bf7f70ccc8e3524f7b022caf736973");
            return;
        } else {
            super.onCreate(savedInstanceState);
            // Style is set in onCreate, before the fragment creates its Dialog, so the guideDialog
            // theme applies.
            setStyle(STYLE_NORMAL, R.style.guideDialog);
            if (getArguments() != null) {
                // A missing key yields 0, which onCreateView treats as no position.
                y = getArguments().getFloat("y", 0);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                "0baf1c85ae1a31a8fd48a4c700275259", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "0baf1c85ae1a31a8fd48a4c700275259");
            return;
        } else {
            // The base dismissal runs before the listener, the reverse of the order in
            // CommentAlertDialog.onDismiss.
            super.onDismiss(dialog);
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "13cecf7f6258a5a8b11f9f623f287281", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "13cecf7f6258a5a8b11f9f623f287281");
        } else {
            root = View.inflate(getActivity(), b.a(R.layout.comment_layout_reply_model_guide), null);

            if (y == 0) {
                //如果无法获取输入框的所在的位置
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "63b5964e240111590af8d01613b1f4de", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "63b5964e240111590af8d01613b1f4de");
                        } else {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            } else {
                tvText = (TextView) root.findViewById(R.id.comment_tv_reply_model_guide_text);
                tvArrow = (ImageView) root.findViewById(R.id.comment_iv_reply_guide_arrow);
                ivIcon = (ImageView) root.findViewById(R.id.comment_iv_reply_guide_icon);

                tvText.setText(Html.fromHtml(getString(R.string.comment_guide_quick_reply)));
                // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural size
                // before layout; the padding below needs these heights.
                tvText.measure(0, 0);
                tvArrow.measure(0, 0);
                ivIcon.measure(0, 0);

                // Example: y=800, text 60, arrow 30 and icon 80 give a top padding of 800-60-30-40
                // = 670px. Only y is cast to int; icon/2 uses integer division.
                root.setPadding(0,
                        (int) y - tvText.getMeasuredHeight() - tvArrow.getMeasuredHeight()
                                - ivIcon.getMeasuredHeight() / 2, 0, 0);

                // Any tap on the overlay closes it.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
            }
            return root;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "5de67291036f347aa40f1eb9f8d88007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "5de67291036f347aa40f1eb9f8d88007");
            return;
        } else {
            super.onActivityCreated(savedInstanceState);
            // getDialog() is read after super.onActivityCreated; the window may still be null,
            // hence the check.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // MATCH_PARENT on both sides with top-left gravity makes the window cover the
                // screen, so the padding is measured from its top edge.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.LEFT | Gravity.TOP;
                window.setAttributes(params);
                //反转窗口与输入法的交互方式
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

}
