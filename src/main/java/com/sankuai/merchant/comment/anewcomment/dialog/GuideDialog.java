/*
 * Shows a full-screen guide overlay that is positioned against a vertical coordinate given to
 * newInstance. The coordinate goes through fragment arguments and is read into anchorY in
 * onCreate. onCreateView then pads the guide layout down by that amount minus the measured heights
 * of its text, arrow and half the icon. onActivityCreated stretches the dialog window over the
 * screen from the top-left corner. A tap on the guide dismisses it, a coordinate of 0 closes it as
 * soon as it is created, and onDismiss forwards to an optional listener.
 */
package com.sankuai.merchant.comment.anewcomment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;

/**
 * 回复模板的引导
 *
 */
public class GuideDialog extends DialogFragment {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pixel offset read from the arguments in onCreate. Zero means no anchor.
     */
    public float anchorY;
    public View guideView;
    public TextView guideText;
    public ImageView iconView;
    public ImageView arrowView;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * The coordinate is stored in the arguments Bundle under "y", which the framework keeps with
     * the fragment when it is re-created.
     */
    public static GuideDialog newInstance(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, null, patchRedirect, true, "ff4952294ea1a07de4c5e64659e79021", 4611686018427387904L, new Class[]{Float.TYPE}, GuideDialog.class)) {
            return (GuideDialog) PatchProxy.accessDispatch(new Object[]{new Float(y)}, null, patchRedirect, true, "ff4952294ea1a07de4c5e64659e79021", new Class[]{Float.TYPE}, GuideDialog.class);
        }
        GuideDialog guideDialog = new GuideDialog();
        Bundle data = new Bundle();
        data.putFloat("y", y);
        guideDialog.setArguments(data);
        return guideDialog;
    }

    public GuideDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c4940e86d23764f77abcaabe367b3d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c4940e86d23764f77abcaabe367b3d5", new Class[0], Void.TYPE);
        }
    }

    /**
     * The listener is held only in this field and is called from onDismiss.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "5e2ff5c59f17025b5ebaa3651cd031d1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "5e2ff5c59f17025b5ebaa3651cd031d1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before DialogFragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.guideDialog);
        if (getArguments() != null) {
            // A missing "y" key reads as 0, which onCreateView treats as no anchor.
            anchorY = getArguments().getFloat("y", 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "9ce53530ea2349660e0a257cde3160bb", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "9ce53530ea2349660e0a257cde3160bb", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            super.onDismiss(dialog);
            // The listener runs after the base class has handled the dismissal.
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "ca15b448cb1068baf413d83880863e4a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "ca15b448cb1068baf413d83880863e4a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        guideView = View.inflate(getActivity(), R.layout.comment_layout_reply_model_guide, null);
        //锚点坐标为0时直接关闭引导
        if (anchorY == 0) {
            // The dismissal is posted to the view's queue instead of being called directly, so it
            // runs after onCreateView has returned the view.
            guideView.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dee8ebfc9103c464a5ff50291653dfba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dee8ebfc9103c464a5ff50291653dfba", new Class[0], Void.TYPE);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
            return guideView;
        }
        //计算显示位置，使箭头对准锚点
        guideText = (TextView) guideView.findViewById(R.id.comment_tv_reply_model_guide_text);
        arrowView = (ImageView) guideView.findViewById(R.id.comment_iv_reply_guide_arrow);
        iconView = (ImageView) guideView.findViewById(R.id.comment_iv_reply_guide_icon);
        // Html.fromHtml lets the string resource carry markup.
        guideText.setText(Html.fromHtml(getString(R.string.comment_guide_quick_reply)));
        //以不限制尺寸的方式测量各控件
        guideText.measure(0, 0);
        arrowView.measure(0, 0);
        iconView.measure(0, 0);
        //减去文字和箭头的高度以及图标高度的一半
        guideView.setPadding(0, (int) anchorY - guideText.getMeasuredHeight() - arrowView.getMeasuredHeight() - iconView.getMeasuredHeight() / 2, 0, 0);
        //用户自行点击消失
        guideView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "de43416069982a8b5e4995caec9ba945", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "de43416069982a8b5e4995caec9ba945", new Class[]{View.class}, Void.TYPE);
                } else {
                    // A tap anywhere on the guide view closes it, and onDismiss then notifies the
                    // listener.
                    dismissAllowingStateLoss();
                }
            }
        });
        return guideView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "de68cd84e3be9a78aa8256f1ebe2c484", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "de68cd84e3be9a78aa8256f1ebe2c484", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The window is adjusted only after super.onActivityCreated and only when it is not null.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window fills the screen and is anchored top-left, so the top padding from
            // onCreateView is measured from the window's top edge.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            window.setAttributes(layoutParams);
            // By the platform definition of FLAG_ALT_FOCUSABLE_IM, this focusable window does not
            // interact with the input method.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
