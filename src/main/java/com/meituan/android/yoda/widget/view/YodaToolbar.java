/*
 * Extends the support Toolbar so that setTitle and getTitle go through a ViewProvider's TextView
 * once one is set. With no provider, both fall back to the built-in Toolbar title. Each call reads
 * the field at that moment, so a title set before the holder was attached stays in the built-in
 * title, and getTitle no longer returns it.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.yoda.interfaces.ViewProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Toolbar whose title can be routed to an external TextView instead of the built-in title.
 */
public class YodaToolbar extends Toolbar {

    /**
     * Every PatchProxy.isSupport check in this class reads this field. When a check reports
     * support, the call goes to PatchProxy.accessDispatch, and the overridden title methods skip
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null by default and set through setTitleHolder, which returns this toolbar for chaining.
     * getView is called on every title access, so the provider decides which TextView is used each
     * time.
     */
    public ViewProvider<TextView> titleHolder;

    static {
        com.meituan.android.paladin.b.a("03dabbe0b87bbc925fa77fd4a9373b3c");
    }

    public YodaToolbar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16588707)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16588707);
        }
    }

    public YodaToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 9885497)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 9885497);
        }
    }

    public YodaToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15954514)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15954514);
        }
    }

    public YodaToolbar setTitleHolder(ViewProvider<TextView> titleHolder) {
        this.titleHolder = titleHolder;
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 4865558)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 4865558);
            return;
        }
        // Checked on every call, so setting or clearing the holder switches where later titles go
        // without moving the current text.
        if (titleHolder != null) {
            // The title is converted with toString, so any spans in the CharSequence are dropped.
            // A null title is passed on as null text.
            titleHolder.getView().setText(title != null ? title.toString() : null);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10182639)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10182639);
        }
        if (titleHolder != null) {
            // Returns whatever the provided view shows now, including text set on that view
            // directly rather than through setTitle.
            return titleHolder.getView().getText();
        } else {
            return super.getTitle();
        }
    }
}
