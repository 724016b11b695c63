/*
 * Forwards every IMerchantSkinService call, with its arguments unchanged, to the shared
 * SkinLogicManager.INSTANCE, and for resolveResource returns that manager's result. Before
 * forwarding, each method asks PatchProxy whether a replacement is registered for its own numeric
 * id. If one is, the argument array is dispatched there and the SkinLogicManager call is skipped.
 * Apart from the static patch hook, the class holds nothing, so the manager owns all skin state.
 */
package com.sankuai.merchant.platform.base.skin;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.protocol.skin.IMerchantSkinService;
import com.sankuai.merchant.protocol.skin.model.SkinBundle;
import com.sankuai.merchant.protocol.skin.model.SkinBundleResource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.TtsSynthesisCallback;

/**
 * 换肤框架接入标准层
 */

public class MerchantSkinServiceImpl implements IMerchantSkinService {
    /**
     * Static hook read by every method in this class. PatchProxy.isSupport uses it, the method's
     * argument array and the method's numeric id to decide whether the normal body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4466027065748686965L);
    }

    @Override
    public void bindPage(@NotNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        // Each method has its own numeric id, and the same id is passed to accessDispatch so the
        // dispatched call matches the check that allowed it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14995310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14995310);
        } else {
            // All real work is in the shared SkinLogicManager.INSTANCE. This class keeps no state,
            // so any instance behaves the same.
            SkinLogicManager.INSTANCE.bindPage(str);
        }
    }

    @Nullable
    @Override
    public SkinBundleResource resolveResource(@NotNull SkinBundle skinBundle, @NotNull String str) {
        Object[] objArr = {skinBundle, str};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        // Returns whatever the dispatched replacement or SkinLogicManager gives back, cast to
        // SkinBundleResource. The return is marked @Nullable, so callers must handle a null
        // result.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4890842) ? (SkinBundleResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4890842) : SkinLogicManager.INSTANCE.resolveResource(skinBundle, str);
    }

    @Override
    public void unbindPage(@NotNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12118857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12118857);
        } else {
            // Same forwarding pattern as bindPage: the page string goes to the manager untouched.
            SkinLogicManager.INSTANCE.unbindPage(str);
        }
    }

    @Override
    public void warmUpSkin(@NotNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8135578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8135578);
        } else {
            // Only forwards; this class does no work of its own with the skin string.
            SkinLogicManager.INSTANCE.warmUpSkin(str);
        }
    }

    @Override
    public void refreshSkin(@NotNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6980195)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6980195);
        } else {
            SkinLogicManager.INSTANCE.refreshSkin(str);
        }
    }

    @Override
    public void bindView(@NotNull String str, @Nullable TtsSynthesisCallback ttsSynthesisCallback) {
        Object[] objArr = {str, ttsSynthesisCallback};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13659362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13659362);
        } else {
            // The second argument may be null, as its annotation allows, and is passed on as is.
            // The array built above holds both arguments in call order, so a dispatched
            // replacement receives them the same way.
            SkinLogicManager.INSTANCE.bindView(str, ttsSynthesisCallback);
        }
    }

    @Override
    public void unbindView(@NotNull String str, @Nullable TtsSynthesisCallback ttsSynthesisCallback) {
        Object[] objArr = {str, ttsSynthesisCallback};
        ChangeQuickRedirect changeQuickRedirect = MerchantSkinServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1312945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1312945);
        } else {
            // Mirrors bindView: both arguments, including a possibly null second one, go straight
            // to the manager.
            SkinLogicManager.INSTANCE.unbindView(str, ttsSynthesisCallback);
        }
    }
}
