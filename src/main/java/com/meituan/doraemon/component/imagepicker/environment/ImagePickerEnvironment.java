/*
 * Holds the settings shared by the image picker: the default image parameters, the theme, and a
 * weakly held Context. Missing parameters are replaced at construction by built-in limits, and a
 * theme built from the builder's presets is used and flagged as default when none is given.
 * ImageFilterAdapter reads the Context through this object and stops its work when getContext
 * returns null.
 */
package com.meituan.doraemon.component.imagepicker.environment;

import android.content.Context;

import com.meituan.doraemon.component.imagepicker.config.ThemeConfig;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.ImageParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 组件工作的整体环境，包括全局的一些配置
 */
public class ImagePickerEnvironment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageParams mDefaultParams;
    /**
     * Held weakly, so this environment does not keep the Context alive; getContext can return null
     * once it has been collected.
     */
    private WeakReference<Context> mContext;
    private ThemeConfig mThemeConfig;


    /**
     * Calling this(...) must be the first statement, so the PatchProxy check can only run after
     * delegation. The preset theme is flagged as default only on this path.
     */
    public ImagePickerEnvironment(Context context, ImageParams params) {
        this(context, params, new ThemeConfig.Builder().build());
        if (PatchProxy.isSupport(new Object[]{context, params}, this, changeQuickRedirect, false, "778d0ad9b363fbbd75bd56d727f06e66",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, params}, this, changeQuickRedirect, false, "778d0ad9b363fbbd75bd56d727f06e66");
            return;
        }
        mThemeConfig.setDefault(true);
    }


    public ImagePickerEnvironment(Context context, ImageParams params, ThemeConfig themeConfig) {
        if (PatchProxy.isSupport(new Object[]{context, params, themeConfig}, this, changeQuickRedirect, false, "6c839c332259ab8f2e79282833b19fd6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, params, themeConfig}, this, changeQuickRedirect, false, "6c839c332259ab8f2e79282833b19fd6");
            return;
        }
        // A null params argument is replaced by the built-in defaults here. setDefaultParams does
        // no such substitution.
        mDefaultParams = (params == null ? initDefaultParams() : params);
        mContext = new WeakReference<>(context);
        mThemeConfig = themeConfig;
    }

    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0270800003b58eb77578c3d31a02aaa6",
                4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0270800003b58eb77578c3d31a02aaa6");
        }
        // Null when no reference exists or when the referenced Context has been collected.
        return mContext != null ? mContext.get() : null;
    }

    public void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0d3ee125876926d55e259f70e4276ad7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0d3ee125876926d55e259f70e4276ad7");
            return;
        }
        this.mContext = new WeakReference<>(context);
    }

    /**
     * 默认的参数
     */
    private ImageParams initDefaultParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10d6321c43fd85a2e780242f32bd8d63",
                4611686018427387904L)) {
            return (ImageParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10d6321c43fd85a2e780242f32bd8d63");
        }
        // Allows at most 9 images, a compression value of 90, and a maximum size of 1024 by 1024.
        return ImageParamsBuilder.build().setMaxNum(9).setCompression(90).setMaxWidth(1024).setMaxHeight(1024).create();
    }


    public ImageParams getDefaultParams() {
        return mDefaultParams;
    }

    public void setDefaultParams(ImageParams defaultParams) {
        this.mDefaultParams = defaultParams;
    }

    public ThemeConfig getThemeConfig() {
        return mThemeConfig;
    }

    public void setThemeConfig(ThemeConfig themeConfig) {
        this.mThemeConfig = themeConfig;
    }
}
