/*
 * Records, during layout inflation, which image resource each image view tag declares, keyed by
 * the activity id given at construction. onCreateView tests the tag name with imageView and, on a
 * match, parseImageInfo reads the android:id and android:src resource references and stores the
 * pair in the shared ViewInfoManager. Its own path returns null, so the inflater still builds the
 * view. Each call adds its elapsed milliseconds and a count to apiCost and apiCount, which logCost
 * writes to the log.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FFPFactory implements LayoutInflater.Factory {
    static {
        b.a(7209400262616461481L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults handed to getAttributeResourceValue; getting one back means that attribute was
     * missing, so parseImageInfo skips the view.
     */
    public static final int IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE = -2024;
    public static final int IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE = -2023;

    public static final String ANDROID_NAME_SPACE = "http://schemas.android.com/apk/res/android";

    public String activityId;

    /**
     * Running totals over every onCreateView call on this instance; apiCost is in milliseconds and
     * neither is reset here.
     */
    public int apiCount;
    public long apiCost;

    public FFPFactory(String activityId) {
        Object[] args = {activityId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3562538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3562538);
            return;
        }
        this.activityId = activityId;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        Object[] args = {name, context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3208006)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3208006);
        }
        long start = System.currentTimeMillis();
        Logger.getLogger().d(activityId, " FFPFactory.onCreateView name:", name, ", context:", context, ", attrs:", attrs);
        // attrs is declared non-null yet still checked, so a null never reaches parseImageInfo.
        if (imageView(name) && attrs != null) {
            parseImageInfo(attrs);
        }
        // The timed span covers logging, the class lookup and the store, so apiCost measures this
        // factory's whole overhead per tag.
        apiCost += (System.currentTimeMillis() - start);
        ++apiCount;
        return null;
    }

    private boolean imageView(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2465967)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2465967);
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // A name with no dot is matched only by exact text, so "ImageView" passes but a bare
        // "ImageButton" does not.
        if (!name.contains(".")) {
            return "ImageView".equals(name);
        }

        // A qualified name is loaded and passes if it is ImageView or a subclass; any load failure
        // is logged and treated as not an image view.
        try {
            return ImageView.class.isAssignableFrom(Class.forName(name));
        } catch (Throwable tr) {
            Logger.getLogger().d(activityId, " catch throwable from image view judge ", tr.getMessage());
            return false;
        }
    }

    private void parseImageInfo(AttributeSet attrs) {
        Object[] args = {attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11039612)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11039612);
            return;
        }
        int idValue = attrs.getAttributeResourceValue(ANDROID_NAME_SPACE, "id", IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE);
        int srcValue = attrs.getAttributeResourceValue(ANDROID_NAME_SPACE, "src", IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE);
        // Both attributes must be resource references; a view with an id but no src, or the
        // reverse, is not recorded.
        if (idValue == IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE || srcValue == IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE) {
            return;
        }
        Logger.getLogger().d(activityId, " ImageView idValue:", idValue, ", srcValue:", srcValue);
        // A later view with the same id value in the same activity replaces the earlier src.
        ViewInfoManager.getInstance().putImageInfo(activityId, idValue, srcValue);
    }

    /**
     * Reports the totals gathered so far without clearing them, so repeated calls show cumulative
     * figures.
     */
    public void logCost() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9577642)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9577642);
            return;
        }
        Logger.getLogger().d(activityId, " FFPFactory.onCreateView apiCount:", apiCount, ", apiCost:", apiCost);
    }
}
