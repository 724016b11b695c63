/*
 * Shows a no-title alert dialog as a support DialogFragment whose content comes entirely from the
 * params holder. onCreateView reads params to fill in the icon, title, message or a custom view
 * and to wire up the two buttons, and show() adds the fragment to params.activity. A button click
 * runs the matching listener with the dialog and then dismisses it, and onDismiss passes the event
 * on to params.dismissListener. params must be assigned before show(), because onCreateView
 * dismisses at once when it is null. The ExclusiveDialogHost methods expose show, dismiss,
 * visibility and the priority stored in params.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.exclusivedialog.DialogPriority;

import unnamed.ExclusiveDialogHost;

/**
 * AlertDialog样式的弹窗
 */
public class MerchantAlertDialog extends DialogFragment implements ExclusiveDialogHost {

    /**
     * Methods that start with PatchProxy.isSupport pass this field along; when the check succeeds,
     * the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Both buttons stay null until onCreateView has inflated the layout; getButton hands out these
     * references.
     */
    public Button mPositiveButton;
    public Button mNegativeButton;
    
    /**
     * Holds everything the dialog shows. It is never written to the saved-instance Bundle, so a
     * recreated fragment has it null, and onCreateView then dismisses itself.
     */
    public MerchantAlertDialog.AlertParams params;

    static {
        a.c(7536785244778579315L);
    }
    
    /**
     * Plain value holder read by onCreateView, the click handlers, onDismiss, show and the
     * priority accessors; a null field hides the matching part of the layout or leaves its default
     * in place.
     */
    private static class AlertParams {

        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * Supplies the FragmentManager for show(), the finishing check, and the default positive
         * label string.
         */
        public FragmentActivity activity;
        
        public Drawable icon;
        
        public CharSequence title;
        
        public CharSequence message;
        
        /**
         * Used as the whole body when title is null; otherwise it only takes the place of the
         * message, and only when message is null.
         */
        public View customView;
        
        /**
         * If both button texts are null, onCreateView writes the default positive label here, so
         * showing the dialog changes the holder.
         */
        public CharSequence positiveText;
        
        public DialogInterface.OnClickListener positiveListener;
        
        public CharSequence negativeText;
        
        public DialogInterface.OnClickListener negativeListener;
    
        // true:隐藏底部按钮区域；false:显示底部按钮区域
        public boolean buttonAreaHidden;
    
        /**
         * Passed to setCancelable in onCreateView.
         */
        public boolean cancelable;

        public DialogInterface.OnDismissListener dismissListener;
    
        /**
         * Returned by getPriority for ExclusiveDialogHost.
         */
        public DialogPriority priority;

        /**
         * Defaults are cancelable, button area shown and NORMAL priority; every other field starts
         * null.
         */
        public AlertParams() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6681297)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6681297);
                return;
            }
            this.cancelable = true;
            this.buttonAreaHidden = false;
            this.priority = DialogPriority.NORMAL;
        }
    
    }
    
    /**
     * constructor
     */
    public MerchantAlertDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11013639)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11013639);
            return;
        }
        // Drops the window title and applies the MTDialog theme; setStyle has to run before the
        // dialog is created, which doing it in the constructor ensures.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MTDialog);
    }

    /**
     * 获取Dialog的按钮可以修改文案或者文字颜色等，注意：不要在show之前调用！
     *
     * @param whichButton The identifier of the button to return.
     *
     * @return The button from the dialog, or null.
     */
    public Button getButton(int whichButton) {
        // Returns the fields bound in onCreateView, so both cases yield null before the view
        // exists; any other id, such as BUTTON_NEUTRAL, also yields null.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegativeButton;
            default:
                return null;
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13842642)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13842642);
            return;
        }
        // On restore, this stops DialogFragment from placing the view into a dialog. It must come
        // before super.onActivityCreated, which is where that placement happens while showsDialog
        // is true.
        if (null != savedInstanceState) {
            setShowsDialog(false);
        }
    
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, 10077725)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, 10077725);
        }
        // attachToRoot is false because DialogFragment places the returned view itself.
        View view = inflater.inflate(a.d(R.layout.biz_mt_alert_dialog), container, false);
    
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        mPositiveButton = (Button) view.findViewById(R.id.button_positive);
        mNegativeButton = (Button) view.findViewById(R.id.button_negative);
        final ViewGroup layoutView = (ViewGroup) view.findViewById(R.id.layout_view);
        final ViewGroup layoutContent = (ViewGroup) view.findViewById(R.id.layout_content);
        final View layoutTitle = view.findViewById(R.id.layout_title);
        final View divider = view.findViewById(R.id.divider);
        final View lineView = view.findViewById(R.id.button_area_line); //button_area上的分隔线
        final View buttonArea = view.findViewById(R.id.button_area);
        
        // Without params nothing can be filled in, so the fragment removes itself; the state-loss
        // variant avoids an exception if state was already saved.
        if (params == null) {
            dismissAllowingStateLoss();
            return view;
        }
    
        // Custom-view-only mode: with no title, customView replaces everything inside layout_view,
        // and the icon and message are ignored.
        if (null == params.title && null != params.customView) {
            layoutView.removeAllViews();
            layoutView.addView(params.customView);
        } else {
            // icon
            if (null != params.icon) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(params.icon);
            
                // With an icon, the title row gets a 15dp bottom margin, converted to pixels with
                // the display metrics; at density 2.0 this is 30px.
                ViewGroup.LayoutParams layoutParams = layoutTitle.getLayoutParams();
            
                if (null != layoutParams && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                
                    ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    mLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.
                            COMPLEX_UNIT_DIP, 15, metrics);
                    layoutTitle.setLayoutParams(mLayoutParams);
                }
            }
        
            // title
            if (null != params.title) {
                title.setText(params.title);
            } else {
                // Without a title, the title row is hidden and the content block gets a 25dp top
                // margin instead; at density 2.0 that is 50px.
                layoutTitle.setVisibility(View.GONE);
            
                ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            
                if (null != layoutParams && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                
                    ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    mLayoutParams.topMargin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
                    layoutContent.setLayoutParams(mLayoutParams);
                }
            }

            // message
            if (null != params.message) {
                message.setText(params.message);
            } else if (null != params.customView) {
                layoutContent.removeAllViews();
                layoutContent.addView(params.customView);
            }
        }
    
        // buttons
        if (null == params.positiveText && null == params.negativeText) {
            params.positiveText = params.activity.getString(R.string.biz_dialog_positive);
        }
        
        if (null != params.positiveText) {
            mPositiveButton.setText(params.positiveText);
            // 点击后先回调监听器，再关闭弹窗
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the fragment is not visible are ignored, for
                    // example a second tap during dismissal.
                    if (isVisible()) {
                        if (null != params.positiveListener) {
                            // The listener receives the dialog from getDialog() and
                            // BUTTON_POSITIVE as the button id.
                            params.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
            
        } else {
            // The divider is hidden whenever either button is missing, so it only stays when both
            // buttons are shown.
            mPositiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        
        if (null != params.negativeText) {
            mNegativeButton.setText(params.negativeText);
            // 同positive按钮逻辑
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isVisible()) {
                        if (null != params.negativeListener) {
                            params.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        
        } else {
            mNegativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        
        //隐藏底部按钮区域及其分隔线
        if (params.buttonAreaHidden) {
            buttonArea.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        //设置是否可以手动关闭弹窗
        this.setCancelable(params.cancelable);
        return view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 7227253)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 7227253);
            return;
        }
        // The caller's listener runs before DialogFragment's own dismiss handling; a null params,
        // as on the no-params path in onCreateView, is tolerated.
        if (params != null && params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * 在activity未结束时显示弹窗
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7518640)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7518640);
            return;
        }
        // Nothing happens when params is missing or the activity is finishing; otherwise the
        // fragment is added under the tag "dialog".
        if (params != null && !params.activity.isFinishing()) {
            show(params.activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * @return MerchantAlertDialog实例
     */
    public static MerchantAlertDialog newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect,
                7522576)) {
            return (MerchantAlertDialog) PatchProxy.accessDispatch(new Object[]{}, null,
                    changeQuickRedirect, 7522576);
        }
        // Only runs the constructor; params still has to be assigned before show() will display
        // anything.
        return new MerchantAlertDialog();
    }

    @Override
    public void dismissExclusiveDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6374016)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6374016);
            return;
        }
        // Allowing state loss lets dismissal work even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public DialogPriority getPriority() {
        // Reads params directly, so params must already be set when this is called.
        return params.priority;
    }

    @Override
    public boolean isExclusiveDialogShowing() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 330189)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 330189);
        }
        // True only while the fragment is added, not hidden, and its view is attached to a window.
        return isVisible();
    }

    public void setPriority(DialogPriority priority) {
        // Writes into params, so params must already be set; the value is only returned by
        // getPriority.
        params.priority = priority;
    }

    public void showExclusiveDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15623173)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15623173);
            return;
        }
        // The context argument is not used; show() takes the activity from params.
        show();
    }
}
