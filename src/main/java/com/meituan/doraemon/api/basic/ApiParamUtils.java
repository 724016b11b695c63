/*
 * Validates module-method arguments by checking that a key is present in an
 * IModuleMethodArgumentMap and that the type reported by getType matches the expected one. The two
 * checks differ in strictness: one distinguishes absent, present and mistyped values, and the
 * other only reports a pass or fail.
 */
package com.meituan.doraemon.api.basic;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * API参数验证工具
 */
public class ApiParamUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1418525271907340668L);
    }

    /**
     * 检查可选参数
     * @Function "检查是否存在key及value的类型是否正确"
     *
     * @param dataMap
     * @param key
     * @param valueType
     *
     * @return -1 exist but type error!
     * 0 not exist!
     * 1 existed!
     */
    public static int checkOptionalParam( IModuleMethodArgumentMap dataMap, String key, ModuleArgumentType valueType) {

        if (PatchProxy.isSupport(new Object[]{dataMap, key, valueType}, null, changeQuickRedirect, 16530281)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{dataMap, key, valueType}, null, changeQuickRedirect, 16530281)).intValue();
        }

        // A null map counts as "key absent" (0), so an optional parameter is never rejected just
        // because no arguments were passed.
        if (dataMap == null) {
            return 0;
        }

        if (!dataMap.hasKey(key)) {
            return 0;
        }

        ModuleArgumentType typeReal = dataMap.getType(key);
        // Identity compare on the type enum: for example, a key holding a string when a number is
        // expected gives -1. This lets callers tell a mistyped value apart from an omitted one.
        if (typeReal == valueType) {

            return 1;
        } else {
            return -1;
        }
    }

    public static boolean checkApiParam(IModuleMethodArgumentMap dataMap, String key, ModuleArgumentType dataType) {
        if (PatchProxy.isSupport(new Object[]{dataMap, key, dataType}, null, changeQuickRedirect, 13311820)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dataMap, key, dataType}, null, changeQuickRedirect, 13311820)).booleanValue();
        }

        // Required-parameter variant: a null map, a missing key or a type mismatch all give false.
        // This is the 1 result of checkOptionalParam mapped to true, with both 0 and -1 mapped to
        // false.
        return dataMap != null && dataMap.hasKey(key) && dataMap.getType(key) == dataType;
    }

}
