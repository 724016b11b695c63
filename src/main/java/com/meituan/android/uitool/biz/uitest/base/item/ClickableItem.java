/*
 * Makes a named SimpleItem clickable. createView takes the parent's row view and attaches a
 * listener that first reports each click to ClickAspect and then, when actionType is 1, shows
 * ViewHighlighter for the clicked view's context. The listener reads actionType from the enclosing
 * item on every click, so changing the field later changes what the next click does. Each method
 * first checks PatchProxy and returns the dispatched result when a redirect applies.
 */
package com.meituan.android.uitool.biz.uitest.base.item;

import android.content.Context;
import android.view.View;

import com.meituan.android.uitool.biz.uitest.view.ViewHighlighter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClickableItem extends SimpleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the value 1 triggers an action in the listener below; with any other value a click only
     * notifies ClickAspect.
     */
    public int actionType;

    static {
        com.meituan.android.paladin.b.a("629928f97e358356371393d6f32d0932");
    }

    /**
     * A marker annotation with no elements and SOURCE retention, so it is dropped at compile time
     * and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public ClickableItem(String name, int actionType) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name, new Integer(actionType)}, this, changeQuickRedirect, false, "52d6279540966cfb891aa49ca48cbb18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(actionType)}, this, changeQuickRedirect, false, "52d6279540966cfb891aa49ca48cbb18");
            return;
        }
        this.actionType = actionType;
    }

    @Override
    public View createView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d3189b074fdb9a87fadd5cb4e0d5de44", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d3189b074fdb9a87fadd5cb4e0d5de44");
        }
        // Each call replaces itemView with whatever the parent returns and sets a new listener on
        // it, replacing any listener set on that view before.
        this.itemView = super.createView(context);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "48005bc6667b26a3713d0e19addc341a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "48005bc6667b26a3713d0e19addc341a");
                    return;
                }
                // The aspect sees the click before the highlighter opens. The join point passed to
                // it is built from the static description prepared in ajc$preClinit when the
                // listener class loads.
                ClickAspect.aspectOf().onClick(Factory.makeJP(ajc$tjp_0, this, this, v), v);
                if (ClickableItem.this.actionType == 1) {
                    ViewHighlighter.show(v.getContext());
                }
            }

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("ClickableItem.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.meituan.android.uitool.biz.uitest.base.item.ClickableItem$1", "android.view.View", "v", "", "void"), 37);
            }
        });
        return this.itemView;
    }
}
