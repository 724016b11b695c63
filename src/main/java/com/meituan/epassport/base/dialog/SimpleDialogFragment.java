/*
 * Shows a two-button message dialog whose title, body and button labels come from a Builder.
 * Builder.build() creates the fragment and hands it the builder itself; show() marks the fragment
 * as shown and adds it through a transaction; onCreateView inflates a title-less layout;
 * onViewCreated then binds the views, tints both buttons and copies text and Listener from the
 * builder. Button clicks reach the Listener together with this fragment, so the caller decides
 * what happens next. Each method first checks the Robust patch hook and, when a patch applies,
 * runs the patch instead of its own body.
 */
package com.meituan.epassport.base.dialog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

@Deprecated
public class SimpleDialogFragment extends DialogFragment {
    /**
     * Robust patch hook shared by every instance; when PatchProxy.isSupport accepts it for a
     * method, that method's result comes from accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same Builder object that build() was called on, not a copy, so setter calls made
     * after build() but before onViewCreated still show up in the dialog.
     */
    public Builder mBuilder;
    public TextView mTitle;
    public TextView mContent;
    public TextView mLeftBtn;
    public TextView mRightBtn;
    /**
     * Copied from the builder in onViewCreated; it stays null without a builder, and then both
     * click handlers do nothing.
     */
    public Listener listener;

    static {
        com.meituan.android.paladin.a.c(7843861592788812494L);
    }

    // Sets DialogFragment's internal shown state, since show() adds the fragment itself.
    private void setField() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11546103)) {
            PatchProxy.accessDispatch(params, this, redirect, 11546103);
            return;
        }
        // If either private field is absent, the exception is only printed and show() still adds
        // the fragment.
        try {
            Field declaredField = DialogFragment.class.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);
            Field declaredField2 = DialogFragment.class.getDeclaredField("mShownByMe");
            declaredField2.setAccessible(true);
            declaredField2.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    @Override 
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] params = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8369322)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, 8369322);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog window draws no title bar of its own
        // and the layout's title view takes its place.
        getDialog().requestWindowFeature(1);
        return layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.epassport_dialog_simple), viewGroup, false);
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        Object[] params = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7936216)) {
            PatchProxy.accessDispatch(params, this, redirect, 7936216);
            return;
        }
        this.mTitle = (TextView) view.findViewById(R.id.title);
        this.mContent = (TextView) view.findViewById(R.id.content);
        this.mLeftBtn = (TextView) view.findViewById(R.id.left_btn);
        this.mRightBtn = (TextView) view.findViewById(R.id.right_btn);
        // Both buttons take the theme's colorAccent; -16777216 is 0xFF000000, opaque black, used
        // when the theme does not define that attribute.
        int[] attrs = {R.attr.colorAccent};
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs);
        int color = obtainStyledAttributes.getColor(0, -16777216);
        this.mLeftBtn.setTextColor(color);
        this.mRightBtn.setTextColor(color);
        // The color int has already been read, so the TypedArray can be returned to its pool here.
        obtainStyledAttributes.recycle();
        this.mLeftBtn.setOnClickListener(new LeftButtonListener(this));
        this.mRightBtn.setOnClickListener(new RightButtonListener(this));
        // Without a builder the views keep the layout's own text and visibility, and listener
        // stays null.
        Builder builder = this.mBuilder;
        if (builder != null) {
            this.mTitle.setText(builder.title);
            this.mContent.setText(this.mBuilder.content);
            this.mLeftBtn.setText(this.mBuilder.leftButtonText);
            this.mRightBtn.setText(this.mBuilder.rightButtonText);
            this.listener = Builder.getListener(this.mBuilder);
            // A null or empty text hides its view.
            this.mTitle.setVisibility(TextUtils.isEmpty(this.mBuilder.title) ? View.GONE : View.VISIBLE);
            this.mContent.setVisibility(TextUtils.isEmpty(this.mBuilder.content) ? View.GONE : View.VISIBLE);
            this.mLeftBtn.setVisibility(TextUtils.isEmpty(this.mBuilder.leftButtonText) ? View.GONE : View.VISIBLE);
            this.mRightBtn.setVisibility(TextUtils.isEmpty(this.mBuilder.rightButtonText) ? View.GONE : View.VISIBLE);
        }
    }

    public void onLeftButtonClick(View v) {
        Object[] clickParams = {v};
        ChangeQuickRedirect clickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(clickParams, this, clickRedirect, 10839060)) {
            PatchProxy.accessDispatch(clickParams, this, clickRedirect, 10839060);
            return;
        }
        // Read once into a local so that the null check and the call use the same reference.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onLeftClick(v, this);
        }
    }

    public void onRightButtonClick(View v) {
        Object[] clickParams = {v};
        ChangeQuickRedirect clickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(clickParams, this, clickRedirect, 16155102)) {
            PatchProxy.accessDispatch(clickParams, this, clickRedirect, 16155102);
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            listener.onRightClick(v, this);
        }
    }

    /**
     * setField must run before the add, so the fragment's shown and dismissed flags are already
     * set when it attaches.
     */
    @Override 
    public void show(FragmentManager manager, String tag) {
        Object[] params = {manager, tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4434918)) {
            PatchProxy.accessDispatch(params, this, redirect, 4434918);
            return;
        }
        setField();
        // commitAllowingStateLoss lets the call succeed even after the host has saved its state,
        // but then this add can be lost if that state is restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * These getters return null until onViewCreated has run.
     */
    public TextView getLeftBtn() {
        return this.mLeftBtn;
    }

    public TextView getRightBtn() {
        return this.mRightBtn;
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Mutable settings holder whose setters return this so calls chain, e.g. new
     * Builder().setTitle(t).setRightButtonText("OK").build(). Any text left null or set empty
     * hides its view, so that chain shows only the title and the right button.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String leftButtonText;
        public Listener listener;
        public String rightButtonText;
        public String title;

        public SimpleDialogFragment build() {
            Object[] params = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 2439872)) {
                return (SimpleDialogFragment) PatchProxy.accessDispatch(params, this, redirect, 2439872);
            }
            SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
            simpleDialogFragment.setBuilder(this);
            return simpleDialogFragment;
        }

        /**
         * Static accessor used by onViewCreated; a null builder would throw NullPointerException,
         * which onViewCreated avoids by checking first.
         */
        public static Listener getListener(Builder builder) {
            return builder.listener;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Both callbacks receive the clicked view and the dialog fragment, so a handler can dismiss
     * the dialog or read its buttons.
     */
    public interface Listener {
        void onRightClick(View view, DialogFragment dialogFragment);

        void onLeftClick(View view, DialogFragment dialogFragment);
    }
}
