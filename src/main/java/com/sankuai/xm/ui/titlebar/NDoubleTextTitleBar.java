/*
 * Builds a title bar with a main title and a second text line that can be hidden, inflating its
 * layout into a parent the caller supplies. The constructor inflates the layout and passes the
 * result to initView, which runs the inherited initBasicView step and then caches the two text
 * views. Every setter works on those cached views or on the inherited mRootView, so each setter
 * depends on initView having run. Each method first asks PatchProxy.isSupport whether a redirect
 * is registered and, if one is, hands the call to PatchProxy.accessDispatch and skips its own
 * body.
 */
package com.sankuai.xm.ui.titlebar;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

public class NDoubleTextTitleBar extends NAbstractTitleBar {
    /**
     * Static and shared by all instances; it is passed to every PatchProxy call, so it is checked
     * before any method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cast to Button, so the view with id tv_title must be a Button or one of its subclasses, or
     * the cast in initView throws ClassCastException.
     */
    private Button mTvTitle;
    private TextView mTvTitleSecond;

    public NDoubleTextTitleBar(Context context, ViewGroup viewGroup) {
        // When isSupport reports a redirect, this constructor does not inflate the layout and does
        // not call initView, so the view fields are filled only by the else branch.
        if (PatchProxy.isSupport(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "8bc537d25014690d9a4f2facd3adfef5", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "8bc537d25014690d9a4f2facd3adfef5", new Class[]{Context.class, ViewGroup.class}, Void.TYPE);
        } else {
            // With attachToRoot set to true, inflate adds the layout to viewGroup and returns
            // viewGroup itself, so the findViewById lookups in initView search the whole parent
            // and not only the new layout.
            initView(LayoutInflater.from(context).inflate(R.layout.new_titlebar_double_text, viewGroup, true));
        }
    }

    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "29b3e7d8175a40fedeb00fc191ef944b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "29b3e7d8175a40fedeb00fc191ef944b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        initBasicView(view);
        // findViewById returns null when the id is absent, and the later setText calls on that
        // field would then throw NullPointerException.
        this.mTvTitle = (Button) view.findViewById(R.id.tv_title);
        this.mTvTitleSecond = (TextView) view.findViewById(R.id.tv_title_second);
    }

    /**
     * This overload keeps the spans of styled text; a String argument binds to the String overload
     * below, because Java picks the more specific parameter type.
     */
    public void setTitle(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "882b3c996ec8c60e4982ef00a3344e09", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "882b3c996ec8c60e4982ef00a3344e09", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            this.mTvTitle.setText(charSequence);
        }
    }

    public void setTitle(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "254832d8eb2b63c2d142faf4459caac1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "254832d8eb2b63c2d142faf4459caac1", new Class[]{String.class}, Void.TYPE);
        } else {
            this.mTvTitle.setText(str);
        }
    }

    /**
     * i is a string resource id that setText resolves; an id with no matching resource throws
     * Resources.NotFoundException.
     */
    public void setTitle(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5fae0ed18932551ffe9b275c26e77567", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5fae0ed18932551ffe9b275c26e77567", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mTvTitle.setText(i);
        }
    }

    /**
     * Takes a drawable resource id, not a color value; a literal such as 0xFFFF0000 (opaque red)
     * belongs in setBarBackgroundColor, because here it would be looked up as a resource id.
     */
    public void setBarBackground(@DrawableRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fee592e13e44159b7d266029b36a6119", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fee592e13e44159b7d266029b36a6119", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mRootView.setBackgroundResource(i);
        }
    }

    /**
     * i is a packed ARGB int; for example, 0x80000000 is black with alpha 0x80, which is 128 of
     * 255, or about half opacity.
     */
    public void setBarBackgroundColor(@ColorInt int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "dfde60a0268ed54e8a179604f5971c39", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "dfde60a0268ed54e8a179604f5971c39", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mRootView.setBackgroundColor(i);
        }
    }

    /**
     * Setting the text does not change visibility, so a line hidden by hideTvTitleSecond stays
     * hidden until showTvTitleSecond is called.
     */
    public void setTvTitleSecond(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2c5998a0e6de6cc2ab14b8ea06190bdf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2c5998a0e6de6cc2ab14b8ea06190bdf", new Class[]{String.class}, Void.TYPE);
        } else {
            this.mTvTitleSecond.setText(str);
        }
    }

    public void setTvTitleSecond(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3609155db52dfddbcc527f3118379bca", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3609155db52dfddbcc527f3118379bca", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mTvTitleSecond.setText(i);
        }
    }

    public void hideTvTitleSecond() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d8189ae29143a90cd4c5cf2b4f27f53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d8189ae29143a90cd4c5cf2b4f27f53", new Class[0], Void.TYPE);
        } else {
            // The second line also stops taking layout space.
            this.mTvTitleSecond.setVisibility(View.GONE);
        }
    }

    /**
     * The text last set is kept while the line is hidden, so it reappears unchanged.
     */
    public void showTvTitleSecond() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6e4fe6d578f8a0f70bb868addb34179", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6e4fe6d578f8a0f70bb868addb34179", new Class[0], Void.TYPE);
        } else {
            this.mTvTitleSecond.setVisibility(View.VISIBLE);
        }
    }
}
