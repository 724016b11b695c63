/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a column of tappable text
 * rows above one bottom button. Builder collects the rows and the bottom button's text and
 * listener, and build() hands the same Builder object to a new fragment. onCreateView reads that
 * builder to inflate one TextView per row, in list order. Rows added to a Builder after build()
 * but before the view is created still appear. Every tap dismisses the dialog first and then calls
 * the matching listener, if one was given.
 */
package com.sankuai.merchant.comment.anewcomment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;

import java.util.ArrayList;
import java.util.List;

public class IOSDialog extends DialogFragment{
    /**
     * Each PatchProxy.isSupport check in this class is passed this static field. When the check
     * succeeds, accessDispatch runs instead, and the guarded body in the else branch, or the code
     * after an early return, is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * itemContainer and bottomView are assigned only on the builder path of onCreateView. They
     * stay null before that and when no builder was set.
     */
    public LinearLayout itemContainer;
    public TextView bottomView;
    /**
     * Only Builder.build() assigns this field, and it assigns the Builder itself rather than a
     * copy. onCreateView reads the builder each time the view is created.
     */
    public Builder builder;

    /**
     * A fragment that the framework restores goes through this public no-arg constructor, so its
     * builder is null and onCreateView takes the early-dismiss path.
     */
    public IOSDialog(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b1a12dce3eaf93f199f428ffe3e50cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b1a12dce3eaf93f199f428ffe3e50cb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e354998d46f1414d2a29fba990470e81", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e354998d46f1414d2a29fba990470e81", new Class[]{Bundle.class}, Void.TYPE);
        }else{
            super.onCreate(savedInstanceState);
            // The style is set in onCreate, before the dialog and its window exist, so the
            // iOSDialog theme applies when they are created.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.iOSDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "caadd2a3004b0c90b3d1b486969aca37", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "caadd2a3004b0c90b3d1b486969aca37", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // The layout is inflated with attachToRoot false because DialogFragment attaches the
        // returned view itself.
        View content = inflater.inflate(R.layout.comment_dialog_ios, container, false);
        // The dismiss is posted to the view's queue, so it runs after onCreateView has returned
        // the bare layout. setVisibility(VISIBLE) on the bottom view is never reached on this
        // path.
        if (builder == null){
            // No builder set: dismiss once the view has been posted
            content.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "979b71adf7d7101d9065aa0de75b82ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "979b71adf7d7101d9065aa0de75b82ae", new Class[0], Void.TYPE);
                    }else{
                        // dismissAllowingStateLoss does not throw if the host's state has already
                        // been saved.
                        dismissAllowingStateLoss();
                    }
                }
            });
            return content;
        }

        itemContainer = (LinearLayout) content.findViewById(R.id.comment_ll_ios_dialog_item_container);
        bottomView = (TextView) content.findViewById(R.id.comment_tv_ios_dialog_bottom);

        // One row is added per item, in the order addItem was called. An empty list leaves only
        // the bottom button.
        for (final DialogItem item : builder.items){
            // itemContainer is passed as the parent, so the row's layout params are resolved
            // against it. The row is not attached here; addView below attaches it.
            TextView v = (TextView)inflater.inflate(R.layout.comment_ios_dialog_item, itemContainer, false);
            v.setText(item.text);
            v.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1267045ad7ccfb601916b792ba002b2a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1267045ad7ccfb601916b792ba002b2a", new Class[]{View.class}, Void.TYPE);
                    }else{
                        // The dialog is dismissed before the row's listener runs. A row added with
                        // a null listener only closes the dialog.
                        dismissAllowingStateLoss();
                        if (item.clickListener != null){
                            item.clickListener.onClick(v);
                        }
                    }
                }
            });
            // A colour of 0 means "keep the layout's colour". For example, Color.TRANSPARENT is 0,
            // so it cannot be applied to a row this way.
            if (item.textColor != 0){
                v.setTextColor(item.textColor);
            }
            itemContainer.addView(v);
        }

        // The same 0 rule as for rows applies here: bottomTextColor 0 leaves the layout's colour
        // unchanged.
        if (builder.bottomTextColor != 0){
            bottomView.setTextColor(builder.bottomTextColor);
        }

        bottomView.setVisibility(View.VISIBLE);
        // If setBottomButton was never called, bottomText is null and the button shows no text.
        bottomView.setText(Builder.getBottomText(builder));
        bottomView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2af18e4f768bd82ca526421735b1cad1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2af18e4f768bd82ca526421735b1cad1", new Class[]{View.class}, Void.TYPE);
                }else{
                    dismissAllowingStateLoss();
                    // A null bottom listener means the button only dismisses the dialog.
                    if (Builder.getBottomListener(builder) != null){
                        Builder.getBottomListener(builder).onClick(v);
                    }
                }
            }
        });
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2932d63692d967d827229f0f5c297d03", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2932d63692d967d827229f0f5c297d03", new Class[]{Bundle.class}, Void.TYPE);
        }else{
            super.onActivityCreated(savedInstanceState);
            // The current window attributes are copied first so that theme-supplied values such as
            // animations and dim are kept. Only width, height and gravity are overridden, which
            // stretches the dialog across the screen at its bottom edge. This runs in
            // onActivityCreated because getDialog() has its window by then.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = getDialog().getWindow();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * DialogItem holds one row's text, its listener (which may be null) and a colour, where 0
     * means the layout default.
     */
    private static class DialogItem{
        public int textColor;
        public String text;
        public View.OnClickListener clickListener;

        public DialogItem(String text, View.OnClickListener clickListener, int textColor) {
            this.textColor = textColor;
            this.clickListener = clickListener;
            this.text = text;
        }
    }

    /**
     * Builder accumulates the rows and the bottom button, and it is shared by reference with every
     * dialog it builds.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * items is created in the constructor and filled by addItem. Duplicate entries are kept,
         * and each one becomes its own row.
         */
        public List<DialogItem> items;
        private String bottomText;
        private View.OnClickListener bottomListener;
        public int bottomTextColor;

        public Builder(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "842b83363efb87c6d57852774969ef28", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "842b83363efb87c6d57852774969ef28", new Class[0], Void.TYPE);
            }else{
                items = new ArrayList<>();
            }
        }

        /**
         * These static accessors take the builder as an argument and are the only way onCreateView
         * reads the private bottom fields.
         */
        public static String getBottomText(Builder builder) {
            return builder.bottomText;
        }

        public static View.OnClickListener getBottomListener(Builder builder) {
            return builder.bottomListener;
        }

        /**
         * addItem appends the row and returns this so calls can be chained.
         */
        public Builder addItem(String text, View.OnClickListener onClickListener, int textColor){
            if (PatchProxy.isSupport(new Object[]{text, onClickListener, new Integer(textColor)}, this, changeQuickRedirect, false, "1646bad6d7e8f9f5322508e875bd39c4", 4611686018427387904L, new Class[]{String.class, View.OnClickListener.class, Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, onClickListener, new Integer(textColor)}, this, changeQuickRedirect, false, "1646bad6d7e8f9f5322508e875bd39c4", new Class[]{String.class, View.OnClickListener.class, Integer.TYPE}, Builder.class);
            }else{
                items.add(new DialogItem(text, onClickListener, textColor));
                return this;
            }
        }

        /** A row in the layout's default colour. */
        public Builder addItem(String text, View.OnClickListener onClickListener) {
            return addItem(text, onClickListener, 0);
        }

        /**
         * A later call overwrites both the text and the listener, because there is only one bottom
         * button.
         */
        public Builder setBottomButton(String text, View.OnClickListener listener){
            bottomText = text;
            bottomListener = listener;
            return this;
        }

        /**
         * Each call to build() makes a new dialog pointing at this same builder, so later changes
         * to the builder affect every such dialog whose view is created afterwards.
         */
        public IOSDialog build(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a0557d9d2b41a390577cd8ea6bf876d", 4611686018427387904L, new Class[0], IOSDialog.class)) {
                return (IOSDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a0557d9d2b41a390577cd8ea6bf876d", new Class[0], IOSDialog.class);
            }else{
                IOSDialog dialog = new IOSDialog();
                dialog.builder = this;
                return dialog;
            }
        }
    }
}
