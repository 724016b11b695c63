/*
 * An image view that switches its picture in response to skin-state events. On an active skin, it
 * resolves its skin tag through the skin service to an image file and shows it; on idle, it goes
 * back to its default image. The tag and default resource come from XML attributes read in the
 * constructor, or from setSkinConfig afterwards. Events arrive through onSynthesisEvent, and the
 * view ignores them while its tag is empty. Lookup failures are logged and leave the current image
 * in place, except for an undecodable file, which falls back to the default.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.protocol.skin.IMerchantSkinService;
import com.sankuai.merchant.protocol.skin.model.ResourceAsset;
import com.sankuai.merchant.protocol.skin.model.ResourceType;
import com.sankuai.merchant.protocol.skin.model.SkinBundleResource;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils8;
import unnamed.ServiceLocator2;
import unnamed.SkinState;
import unnamed.TtsSynthesisCallback;

/**
 * 支持皮肤包的ImageView
 * XML用法：
 * <com.sankuai.merchant.home.view.SkinnableImageView
 * app:skinTag="boot_ad"
 *.... />
 */
public class SkinnableImageView extends AppCompatImageView
        implements TtsSynthesisCallback {

    static {
        a.c(4997317827813717113L);
    }

    // 皮肤标签，标识图片资源
    public String skinTag;

    // 默认资源ID
    public int defaultSrcResId = 0;

    public SkinnableImageView(Context context) {
        this(context, null);
    }

    public SkinnableImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取XML属性
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The indices below follow this array's order: 0 is skinDefaultSrc and 1 is skinTag.
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.skinDefaultSrc, R.attr.skinTag});
            // Null when the attribute is absent, which makes onSynthesisEvent ignore every event
            // until setSkinConfig supplies a tag.
            skinTag = ta.getString(1);
            // 0 when absent, which makes restoreDefaultSkin clear the image instead of setting a
            // resource.
            defaultSrcResId = ta.getResourceId(0, 0);
            // Returns the TypedArray for reuse; it must not be read after this.
            ta.recycle();
        }
    }

    /**
     * 通过皮肤标签名获取皮肤资源
     *
     */
    private void applySkinResource(SkinState.Active activeState) {
        // Only reached from onSynthesisEvent after skinTag was checked to be non-empty.
        try {
            IMerchantSkinService skinService = ServiceLocator2.INSTANCE.getSkinService();
            // A missing service, resource or image asset returns early and keeps whatever image is
            // currently shown.
            if (skinService == null) {
                return;
            }

            // 使用 skinTag 获取资源
            SkinBundleResource bundleResource = skinService.resolveResource(
                    activeState.getSkinBundle(),
                    skinTag
            );
            if (bundleResource == null) {
                return;
            }

            ResourceAsset imageAsset = bundleResource.getResourceAssetByType(ResourceType.IMAGE);
            if (imageAsset == null) {
                return;
            }

            // Decodes the file on the calling thread and returns null if it cannot be decoded,
            // which is the only failure that restores the default image.
            Drawable drawable = Drawable.createFromPath(imageAsset.getPath());
            if (drawable != null) {
                LogUtils8.debugFormat("%s %s", "SkinnableImageView", "Apply skin image: " + imageAsset.getPath() + " for tag: " + skinTag);
                setImageDrawable(drawable);
            } else {
                LogUtils8.debugWithFormat("%s %s", "SkinnableImageView", "createFromPath returned null, path: " + imageAsset.getPath());
                restoreDefaultSkin();
            }
        } catch (Exception e) {
            // Any exception is only logged, so the current image stays.
            LogUtils8.debugWithFormat("%s %s", "SkinnableImageView", "applySkin error: " + e.getMessage());
        }
    }

    /**
     * 恢复默认皮肤
     */
    private void restoreDefaultSkin() {
        LogUtils8.debugFormat("%s %s", "SkinnableImageView", "Restore default skin for tag: " + skinTag);
        // 0 means no default was given, in XML or in setSkinConfig.
        if (defaultSrcResId != 0) {
            setImageResource(defaultSrcResId);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void onSynthesisEvent(@NotNull SkinState skinState) {
        if (TextUtils.isEmpty(skinTag)) {
            LogUtils8.debugWithFormat("%s %s", "SkinnableImageView", "onSkinUpdate: skinTag is empty, cannot apply skin");
            return;
        }
        // Any state other than Active or Idle leaves the image as it is.
        if (skinState instanceof SkinState.Active) {
            applySkinResource((SkinState.Active) skinState);
        } else if (skinState instanceof SkinState.Idle) {
            restoreDefaultSkin();
        }
    }


    /**
     * 设置皮肤标签名
     *
     * @param skinTag 皮肤标签名
     */
    public void setSkinConfig(String skinTag, int defaultSrcResId) {
        // Nothing is applied here; the new tag and default take effect on the next
        // onSynthesisEvent call.
        this.skinTag = skinTag;
        this.defaultSrcResId = defaultSrcResId;
    }
}
