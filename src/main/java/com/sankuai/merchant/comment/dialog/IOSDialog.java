/*
 * Shows a full-width action sheet pinned to the bottom of the screen, built from a list of text
 * rows plus one bottom button. Callers fill a Builder with addItem and setBottomButton, then
 * build() creates the fragment and stores that builder in its builder field. The builder is kept
 * in a plain field rather than in fragment arguments, so an instance that reaches onCreateView
 * without one dismisses itself. onCreate sets the style, onCreateView turns each DialogItem into a
 * row view, and onActivityCreated sizes and places the window. Every row and the bottom button
 * dismiss the dialog before running their own listener.
 */
package com.sankuai.merchant.comment.dialog;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class IOSDialog extends DialogFragment {

    /**
     * Collects rows in the order addItem is called; the dialog reads items and bottomTextColor
     * directly and the private bottom fields through the static getters.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<DialogItem> items;
        /**
         * A value of 0 leaves the layout's own color, because onCreateView only applies nonzero
         * colors, so fully transparent black cannot be chosen here.
         */
        @ColorInt
        public int bottomTextColor;
        private String bottomText;
        private View.OnClickListener bottomListener;

        public Builder() {
            Object[] objArr = new Object[0];
            // When PatchProxy.isSupport reports a redirect, the call goes to
            // PatchProxy.accessDispatch and the body below is skipped; the same check opens most
            // methods in this file.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "348120783c05d8cfd245eb0e1a6cdbdf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "348120783c05d8cfd245eb0e1a6cdbdf");
                return;
            }
            this.items = new ArrayList<>();
        }

        /**
         * Static accessors that take the builder as an argument; onCreateView and the bottom click
         * handler read the bottom button only through these.
         */
        public static String getBottomText(Builder builder) {
            return builder.bottomText;
        }

        public static View.OnClickListener getBottomListener(Builder builder) {
            return builder.bottomListener;
        }

        /**
         * Each call adds its own row, duplicates included, and a color of 0 keeps the row layout's
         * color; returns this so calls can be chained.
         */
        public Builder addItem(String str, View.OnClickListener onClickListener, int i) {
            Object[] objArr = {str, onClickListener, Integer.valueOf(i)};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "83901996319868ea8ee923c931c88d51", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "83901996319868ea8ee923c931c88d51");
            }
            this.items.add(new DialogItem(str, onClickListener, i));
            return this;
        }

        /**
         * A second call replaces both values; if it is never called, onCreateView still shows the
         * bottom view, with null text and no listener.
         */
        public Builder setBottomButton(String text, View.OnClickListener onClickListener) {
            this.bottomText = text;
            this.bottomListener = onClickListener;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder, not a copy, so items added after build()
         * but before the view is created still appear.
         */
        public IOSDialog build() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "642fdbd5642fc7cb3190a2cbcc4c50a6", 4611686018427387904L)) {
                return (IOSDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "642fdbd5642fc7cb3190a2cbcc4c50a6");
            }
            IOSDialog iOSDialog = new IOSDialog();
            iOSDialog.builder = this;
            return iOSDialog;
        }
    }

    /**
     * Plain holder for one row: its label, its click listener, which may be null, and its color,
     * where 0 means the layout color.
     */
    public static class DialogItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int textColor;
        public View.OnClickListener listener;
        public String text;

        public DialogItem(String str, View.OnClickListener onClickListener, int i) {
            this.textColor = i;
            this.listener = onClickListener;
            this.text = str;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout commentLlIosDialogItemContainer;
    public TextView commentTvIosDialogBottom;
    /**
     * Set by Builder.build(); a null value here makes onCreateView close the dialog instead of
     * filling it.
     */
    public Builder builder;

    static {
        b.a("5395d183c15c44c44671cd79a56cb324");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c88ad98f0b425e2183581ccf339a914", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c88ad98f0b425e2183581ccf339a914");
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.iOSDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8048a8441e729ed5369284bafa65dff7", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8048a8441e729ed5369284bafa65dff7");
        }
        View inflate = inflater.inflate(b.a(R.layout.comment_dialog_ios), container, false);
        if (this.builder == null) {
            // Without a builder there is nothing to show, so close the dialog.
            inflate.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58caa9f946530c8b0d13eb71086ef1e5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58caa9f946530c8b0d13eb71086ef1e5");
                        return;
                    }
                    IOSDialog.this.dismissAllowingStateLoss();
                }
            });
            return inflate;
        }
        this.commentLlIosDialogItemContainer = (LinearLayout) inflate.findViewById(R.id.comment_ll_ios_dialog_item_container);
        this.commentTvIosDialogBottom = (TextView) inflate.findViewById(R.id.comment_tv_ios_dialog_bottom);
        for (final DialogItem dialogItem : this.builder.items) {
            // The row is inflated against the container so it gets that parent's layout params,
            // but it is not attached until addView below.
            TextView textView = (TextView) inflater.inflate(b.a(R.layout.comment_ios_dialog_item), this.commentLlIosDialogItemContainer, false);
            textView.setText(dialogItem.text);
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    Object[] objArr = {v};
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e987f99ae28a787c73eec608ee4a2b5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e987f99ae28a787c73eec608ee4a2b5");
                        return;
                    }
                    // The dialog is dismissed on every tap, even when the item has no listener;
                    // the listener then gets the tapped row view.
                    IOSDialog.this.dismissAllowingStateLoss();
                    if (dialogItem.listener != null) {
                        dialogItem.listener.onClick(v);
                    }
                }
            });
            if (dialogItem.textColor != 0) {
                textView.setTextColor(dialogItem.textColor);
            }
            this.commentLlIosDialogItemContainer.addView(textView);
        }
        if (this.builder.bottomTextColor != 0) {
            this.commentTvIosDialogBottom.setTextColor(this.builder.bottomTextColor);
        }
        // The bottom view is made visible on every non-null builder, whether or not
        // setBottomButton was called.
        this.commentTvIosDialogBottom.setVisibility(View.VISIBLE);
        this.commentTvIosDialogBottom.setText(Builder.getBottomText(this.builder));
        this.commentTvIosDialogBottom.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d866679b45e83cf29a8ac7cdfb91342", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d866679b45e83cf29a8ac7cdfb91342");
                    return;
                }
                IOSDialog.this.dismissAllowingStateLoss();
                // The listener is read from the builder at click time, so a later setBottomButton
                // call changes what a tap does, though the shown text keeps its old value.
                if (Builder.getBottomListener(IOSDialog.this.builder) != null) {
                    Builder.getBottomListener(IOSDialog.this.builder).onClick(v);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0685b82226632b52f2520d65e678f406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0685b82226632b52f2520d65e678f406");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Copying the current window attributes first means only width, height and gravity change;
        // all other window settings are kept.
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        attributes.copyFrom(window.getAttributes());
        // Full screen width, as tall as the content,
        // pinned to the bottom edge.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }
}
