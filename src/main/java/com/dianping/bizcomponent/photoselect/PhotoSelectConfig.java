/*
 * Holds one shared photo-select configuration: an image displayer, a drawable resource id and a
 * page URL, all reached through getInstance. The instance is built by the static initializer of
 * InstanceHolder, so it first exists when getInstance is called and is then shared by every
 * caller. Before running its own body, each guarded method asks PatchProxy whether a replacement
 * is registered and, if one is, returns the dispatched result instead.
 */
package com.dianping.bizcomponent.photoselect;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.dianping.bizcomponent.photoselect.datasource.ImageDisplayer;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义配置，主要是定制数据源
 */
public final class PhotoSelectConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("388fae8e300fded2c2920c61badc96dc");
    }

    private ImageDisplayer dataSource;

    private @DrawableRes int emptyImageRes;

    private String pageUrl;

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the JVM initializes InstanceHolder, which happens on the first call to its
         * getInstance.
         */
        private static final PhotoSelectConfig instance = new PhotoSelectConfig();
        public static PhotoSelectConfig getInstance() {
            return instance;
        }
    }

    /**
     * Private so that the holder's field is the only way to get an instance.
     */
    private PhotoSelectConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c668a0265fd82063a299e4ca81b5ed14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c668a0265fd82063a299e4ca81b5ed14");
            return;
        }
        emptyImageRes = -1;
    }

    public static PhotoSelectConfig getInstance() {
        // Without a registered patch, this returns the holder's single instance.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3a3ec24cfd99b51a30536803f5a60a62", 4611686018427387904L) ? (PhotoSelectConfig)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3a3ec24cfd99b51a30536803f5a60a62") : PhotoSelectConfig.InstanceHolder.getInstance();
    }

    public ImageDisplayer getDataSource() {
        return this.dataSource;
    }

    public String getUrl() {
        // TextUtils.isEmpty treats null and "" alike, so either one yields the default scheme URL.
        // Any other string is returned unchanged.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d96b2c54b6de28bff4fb96fceff87f8c", 4611686018427387904L) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d96b2c54b6de28bff4fb96fceff87f8c") : (TextUtils.isEmpty(this.pageUrl) ? "bizcomponent://selectphoto" : pageUrl);
    }

}
