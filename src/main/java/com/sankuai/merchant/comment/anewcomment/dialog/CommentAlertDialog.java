/*
 * Builds and shows a confirmation dialog with up to two buttons, as a DialogFragment. Builder
 * collects the title and button texts and listeners into one Params object for a FragmentActivity.
 * create() hands that object to a new instance, and showDialog() shows it on that activity's
 * support fragment manager. onCreateView reads params to fill the inflated layout, hiding parts
 * that have no content and adding a default positive label when neither button has text. Each
 * button click calls the matching listener and then dismisses. Params is kept only in a field, so
 * an instance whose params is null dismisses itself when its view is created.
 */
package com.sankuai.merchant.comment.anewcomment.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * 确认弹窗
 *
 */
public class CommentAlertDialog extends DialogFragment {

    /**
     * Static hook checked by PatchProxy.isSupport at the top of each method. When that check
     * succeeds, the call is handed to PatchProxy.accessDispatch and the normal body below is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Captured in onCreateView so that getButton can return them. They stay null until the view
     * has been created.
     */
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Assigned by Builder.create rather than passed in fragment arguments. onCreateView treats
     * null as nothing to show.
     */
    public Params params;

    /**
     * Used by Builder.create. It returns an instance whose params is still unset.
     */
    public static CommentAlertDialog newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "952e98a20cc6488078b1159239b89074", 4611686018427387904L, new Class[0], CommentAlertDialog.class)) {
            return (CommentAlertDialog) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "952e98a20cc6488078b1159239b89074", new Class[0], CommentAlertDialog.class);
        }
        return new CommentAlertDialog();
    }

    /**
     * Everything onCreateView reads. A null field means the value was not set, and that decides
     * which views are hidden or replaced. Defaults are cancelable, cancel on outside touch, and a
     * visible button area.
     */
    private static class Params {
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public FragmentActivity activity;
        public View customView;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public boolean buttonAreaHidden = false;
        public boolean canceledOnTouchOutside = true;

    }

    /**
     * Each setter writes into the same Params and returns this, so calls can be chained.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private Params params;

        /**
         * The activity supplies the default button label and the fragment manager used by
         * showDialog.
         */
        public Builder(FragmentActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "abcb3eefab9db9e4f91d875a5eadafc6", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "abcb3eefab9db9e4f91d875a5eadafc6", new Class[]{FragmentActivity.class}, Void.TYPE);
            } else {
                params = new Params();
                params.activity = activity;
            }
        }

        public Builder setTitle(CharSequence title) {
            this.params.title = title;
            return this;
        }

        /**
         * The listener may be null; a click then only dismisses. Null text hides the button,
         * unless the negative text is also null, in which case a default label is used.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        public CommentAlertDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0a982e07f7b6001b166b355b30bf0c94", 4611686018427387904L, new Class[0], CommentAlertDialog.class)) {
                return (CommentAlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0a982e07f7b6001b166b355b30bf0c94", new Class[0], CommentAlertDialog.class);
            }
            CommentAlertDialog dialog = CommentAlertDialog.newInstance();
            // The dialog gets this builder's Params by reference, not a copy. Setters called after
            // create therefore still change what the dialog will show.
            dialog.params = this.params;
            return dialog;
        }
    }

    public CommentAlertDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "13700969505bddcb0c56803bbf0ad6c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "13700969505bddcb0c56803bbf0ad6c4", new Class[0], Void.TYPE);
        } else {
            // STYLE_NO_TITLE removes the framework title bar, because the layout has its own title
            // row.
            setStyle(STYLE_NO_TITLE, R.style.MTDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "eabffef9cde93108e322fdf8d8dd226b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "eabffef9cde93108e322fdf8d8dd226b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.biz_mt_alert_dialog, container, false);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        positiveButton = (Button) view.findViewById(R.id.button_positive);
        negativeButton = (Button) view.findViewById(R.id.button_negative);
        ViewGroup viewLayout = (ViewGroup) view.findViewById(R.id.layout_view);
        ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        View titleLayout = view.findViewById(R.id.layout_title);
        View divider = view.findViewById(R.id.divider);
        View buttonAreaLine = view.findViewById(R.id.button_area_line);
        View buttonArea = view.findViewById(R.id.button_area);
        //无定义参数dismiss弹窗
        if (params == null) {
            // The inflated view is still returned so the fragment has a content view while the
            // dismissal goes ahead.
            dismissAllowingStateLoss();
            return view;
        }
        //内容区域
        if (params.title == null && params.customView != null) {
            //无标题时自定义视图替换整个内容区域
            viewLayout.removeAllViews();
            // With no title and a custom view, the custom view replaces the whole view area,
            // including the icon, title and message. Any message or icon set is ignored.
            viewLayout.addView(params.customView);
        } else {
            //图标
            if (params.icon != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(params.icon);
                // When an icon is shown, the title row gets a 15dp bottom margin. applyDimension
                // multiplies by the display density, so at density 2.0 this is 30 px.
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                    titleLayout.setLayoutParams(marginLayoutParams);
                }
            }
            //标题
            if (params.title != null) {
                title.setText(params.title);
            } else {
                // Reaching here without a title means there is no custom view. The title row is
                // removed and the content gets a 25dp top margin instead, for example 75 px at
                // density 3.0.
                titleLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm);
                    contentLayout.setLayoutParams(layoutParams);
                }
            }
            //文本消息
            if (params.message != null) {
                message.setText(params.message);
            } else {
                //自定义布局
                if (params.customView != null) {
                    // The custom view replaces only the content area, and only when there is no
                    // message; a message takes priority.
                    contentLayout.removeAllViews();
                    contentLayout.addView(params.customView);
                }
            }
        }
        //positiveText和negativeText为空设置默认
        if (params.positiveText == null && params.negativeText == null) {
            // Ensures at least one button. With neither text set, the positive button gets the
            // default string and keeps whatever listener was set, possibly null. The negative
            // button stays hidden.
            params.positiveText = params.activity.getString(R.string.biz_dialog_positive);
        }
        //配置positive按钮
        if (params.positiveText != null) {
            positiveButton.setText(params.positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "51990e3ddf9b7bee009446675e5b09c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "51990e3ddf9b7bee009446675e5b09c2", new Class[]{View.class}, Void.TYPE);
                    } else if (isVisible()) {
                        //DialogInterface的BUTTON_POSITIVE为-1
                        if (params.positiveListener != null) {
                            // This runs only while the fragment is visible, so a click that
                            // arrives after it is hidden does nothing. The listener receives
                            // getDialog() and runs before the dismissal below, so it sees the
                            // dialog still open.
                            params.positiveListener.onClick(getDialog(), -1);
                        }
                        //use dismissAllowingStateLoss() instead of dismiss()
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // Hiding either button also hides the divider, so the divider shows only when both
            // buttons have text.
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        //配置negative按钮
        if (params.negativeText != null) {
            negativeButton.setText(params.negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "3f34954a6250409dbf51cc4fd8e53b57", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "3f34954a6250409dbf51cc4fd8e53b57", new Class[]{View.class}, Void.TYPE);
                    } else if (isVisible()) {
                        //DialogInterface的BUTTON_NEGATIVE为-2
                        if (params.negativeListener != null) {
                            // The listener gets the same dialog and is called before the
                            // dismissal, as with the positive button.
                            params.negativeListener.onClick(getDialog(), -2);
                        }
                        //use dismissAllowingStateLoss() instead of dismiss()
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        //按钮区域
        if (params.buttonAreaHidden) {
            // This hides the whole button row and its separator line, whatever button texts were
            // set. The listeners wired above stay attached to the hidden buttons.
            buttonArea.setVisibility(View.GONE);
            buttonAreaLine.setVisibility(View.GONE);
        }
        //设置弹窗是否可取消，默认可以
        setCancelable(params.cancelable);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "69bd4583f9440f5b1382696aa77e6916", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "69bd4583f9440f5b1382696aa77e6916", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            //恢复状态时不以弹窗方式显示
            if (savedInstanceState != null) {
                // A saved state means the fragment is being re-created, so its content is not put
                // into a dialog window. This has to run before super.onActivityCreated, where
                // DialogFragment decides whether to put the view into its dialog.
                setShowsDialog(false);
            }
            super.onActivityCreated(savedInstanceState);
            //设置点击周边是否可以消失，默认可以
            if (params != null) {
                // Skipped when params is null, leaving the dialog's own default for touches
                // outside.
                getDialog().setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "ce9fc4c2b100a1fc2bf1020656d091a2", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "ce9fc4c2b100a1fc2bf1020656d091a2", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            if (params != null && params.dismissListener != null) {
                // The caller's listener runs before the base class handles the dismissal.
                params.dismissListener.onDismiss(dialog);
            }
            super.onDismiss(dialog);
        }
    }

    //获取相应的按钮对象（可实现二次定制按钮）
    public Button getButton(int whichButton) {
        if (PatchProxy.isSupport(new Object[]{whichButton}, this, patchRedirect, false, "6c2b9e6becf4c42eba4eda028416426b", 4611686018427387904L, new Class[]{Integer.TYPE}, Button.class)) {
            return (Button) PatchProxy.accessDispatch(new Object[]{whichButton}, this, patchRedirect, false, "6c2b9e6becf4c42eba4eda028416426b", new Class[]{Integer.TYPE}, Button.class);
        }
        // Accepts DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, the same codes passed to the
        // listeners. Any other value returns null, and so does a call made before onCreateView has
        // run.
        Button button = null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                button = positiveButton;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button = negativeButton;
                break;
        }
        return button;
    }

    public void showDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2166107a0a4aca52175dcbb25ab72ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a2166107a0a4aca52175dcbb25ab72ce", new Class[0], Void.TYPE);
        } else if (params != null && !params.activity.isFinishing()) {
            // Does nothing if params is null or the builder's activity is finishing. The dialog is
            // tagged "confirmDialog" in that activity's fragment manager.
            show(params.activity.getSupportFragmentManager(), "confirmDialog");
        }
    }
}
