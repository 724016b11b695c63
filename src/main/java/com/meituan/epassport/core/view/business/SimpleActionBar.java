/*
 * Extends PassportActionBar with colours, texts and a right-side handler taken from the
 * ThemeConfig singleton. Each constructor calls applyTheme after the base bar is built, so the
 * theme is read once per instance. Callers who want a back button then call setLeftImage, which
 * uses the theme's left drawable or a default one. Unless given a listener, that button finishes
 * the FragmentActivity that hosts the bar. A theme value of -1 or a null listener leaves the base
 * bar's own setting in place.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.basis.PassportActionBar;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class SimpleActionBar extends PassportActionBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f7953acab3e52595921b39e8f5af98fa");
    }

    public SimpleActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "64fa938311dda6f1fbcc456fcc46151e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "64fa938311dda6f1fbcc456fcc46151e");
            return;
        }
        applyTheme();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f3e9883c7fb080bf13ecdbda52e8f5a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f3e9883c7fb080bf13ecdbda52e8f5a5");
            return;
        }
        applyTheme();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cad230dd8c212d46470de59d4d38f527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cad230dd8c212d46470de59d4d38f527");
            return;
        }
        applyTheme();
    }


    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcdf67c2391fec3c05c4155dd1e6d061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcdf67c2391fec3c05c4155dd1e6d061");
            return;
        }
        // Background, title colour and right text colour are applied every time; the right
        // listener and right text are applied only when the theme supplies them.
        setBarBackground(ThemeConfig.INSTANCE.getBarBackground());
        setTitleColor(ThemeConfig.INSTANCE.getTitleColor());
        setRightTextColor(ThemeConfig.INSTANCE.getRightTextColor());
        View.OnClickListener onClickListener = ThemeConfig.INSTANCE.getRightClickListener();
        // Null means the theme has no right listener, so the base bar keeps whatever it had.
        if (onClickListener != null) {
            setRightClickListener(onClickListener);
        }
        // -1 marks that no right text is configured; any other value is passed on unchanged.
        if (ThemeConfig.INSTANCE.getRightText() != -1) {
            setRightText(ThemeConfig.INSTANCE.getRightText());
        }
    }


    /**
     * 设置左边图片
     * 点击事件为空时,默认关闭当前页面
     *
     * @param onClickListener 左边图片的点击事件
     */
    public void setLeftImage(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "1e4f97358452b15cb360edd874dada99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "1e4f97358452b15cb360edd874dada99");
            return;
        }
        // -1 marks that no theme drawable is set, in which case the epassport_back drawable is
        // used.
        int leftDrawableRes = ThemeConfig.INSTANCE.getLeftDrawable();
        setLeftDrawable(leftDrawableRes == -1 ? com.meituan.android.paladin.b.a(R.drawable.epassport_back) : leftDrawableRes);
        if (onClickListener == null) {
            // With no listener supplied, tapping the left image finishes the activity found from
            // the tapped view.
            setLeftClickListener(v->finishActivity(v));
        } else {
            setLeftClickListener(onClickListener);
        }
    }

    /**
     * Static, so the lambda holds no reference to the bar; the activity is found from the clicked
     * view.
     */
    private static void finishActivity(View mView) {
        if (PatchProxy.isSupport(new Object[]{mView}, null, changeQuickRedirect, true, "864566b249d8543335f1b7b69e29394a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mView}, null, changeQuickRedirect, true, "864566b249d8543335f1b7b69e29394a");
            return;
        }
        FragmentActivity activity = ViewUtils.getFragmentActivity(mView);
        // A null activity turns the click into a no-op instead of a crash.
        if (activity != null) {
            activity.finish();
        }
    }
}
