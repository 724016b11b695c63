/*
 * Maps a DeltaMethodEnum to a DeltaApplier, accepting only methods in a fixed supported list. That
 * list holds V1 alone, which yields a new FileDeltaApplier on each call. getSupportedMethods
 * reports the same list as the enum's string values, so callers can check what this build can
 * apply before they ask for an applier.
 */
package com.meituan.met.mercury.delta.apply;

import com.meituan.met.mercury.delta.shared.DeltaMethodEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeltaApplierFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read-only after class init. It is the single source both for validation in createApplier and
     * for the list that getSupportedMethods returns.
     */
    private static final List<DeltaMethodEnum> SUPPORTED_METHODS;

    static {
        com.meituan.android.paladin.b.a("d578c9156577184fe6769ccfccc6cc57");
        List<DeltaMethodEnum> supportedMethods = new ArrayList<>();
        supportedMethods.add(DeltaMethodEnum.V1);
        SUPPORTED_METHODS = Collections.unmodifiableList(supportedMethods);
    }

    /**
     * @brief 根据指定增量方式创建增量合并器
     * @param deltaMethod 增量差分方式
     * @return 对应的增量合并器
     */
    public static DeltaApplier createApplier(DeltaMethodEnum deltaMethod) throws IllegalArgumentException {
        Object[] objArr = {deltaMethod};
        ChangeQuickRedirect changeQuickRedirect = DeltaApplierFactory.changeQuickRedirect;
        DeltaApplier applier = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b53bbad08be9435210fa423282d4b949", 4611686018427387904L)) {
            return (DeltaApplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b53bbad08be9435210fa423282d4b949");
        }
        // Null or unlisted methods fail here, so the switch only sees listed ones. An enum added
        // to SUPPORTED_METHODS without a matching case falls to default and makes this method
        // return null.
        if(deltaMethod == null || !SUPPORTED_METHODS.contains(deltaMethod)){
            throw new IllegalArgumentException("not support deltaMethod!");
        }

        switch (deltaMethod){
            case V1:
                applier = new FileDeltaApplier();
                break;
            default:break;
        }
        return applier;
    }

    /**
     * @brief 查询当前版本增量合并器支持的差分方式
     * @return 支持的差分方式列表
     */
    public static List<String> getSupportedMethods(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeltaApplierFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "916327cc1a202775a72c8d19655be581", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "916327cc1a202775a72c8d19655be581");
        }
        // Builds a new mutable list on every call, in the order of SUPPORTED_METHODS, so changing
        // it leaves the factory's list untouched.
        List<String> methods = new ArrayList<>();
        for (DeltaMethodEnum item : SUPPORTED_METHODS){
            methods.add(item.getValue());
        }
        return methods;
    }
}
