/*
 * Validates one entry of an IModuleMethodArgumentMap against presence, declared type,
 * non-emptiness and an optional caller-supplied Checker, and logs the map and the rules whenever
 * the entry fails. The six-argument checkParamsValid holds all the logic. The five-argument form
 * passes a null Checker, and getSceneToken uses that form to read a required, non-empty
 * "sceneToken" string. Every method first hands its arguments to PatchProxy with its own numeric
 * id, and returns the dispatched result instead when isSupport reports true.
 */
package com.meituan.doraemon.api.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataFormatChecker {
    /**
     * Static handle passed to PatchProxy.isSupport and accessDispatch at the top of every method
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(922224440871752578L);
    }

    public static <T> boolean checkParamsValid(IModuleMethodArgumentMap argumentMap, String keyName, boolean isValueRequired, ModuleArgumentType valueType, boolean isNotEmpty, Checker<T> checker) {
        boolean isLegal = true;
        Object[] objArr = {argumentMap, keyName, new Byte(isValueRequired ? (byte) 1 : (byte) 0), valueType, new Byte(isNotEmpty ? (byte) 1 : (byte) 0), checker};
        ChangeQuickRedirect changeQuickRedirect = DataFormatChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9196053)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9196053)).booleanValue();
        }
        // A null map or an empty key fails at once and, unlike the later failures, is not logged.
        if (argumentMap == null || TextUtils.isEmpty(keyName)) {
            return false;
        }
        // Each later rule runs only while isLegal is still true, so the first failing rule decides
        // the result. isStringType looks at the value actually stored, not at valueType, so the
        // notEmpty rule below applies only to entries that really hold a String.
        boolean key = argumentMap.hasKey(keyName);
        boolean isStringType = key && argumentMap.getType(keyName) == ModuleArgumentType.String;
        if (isValueRequired) {
            isLegal = key;
        }
        if (isValueRequired && isLegal && valueType != null) {
            isLegal = valueType == argumentMap.getType(keyName);
        }
        if (isValueRequired && isLegal && isNotEmpty && isStringType) {
            isLegal = argumentMap.getType(keyName) == ModuleArgumentType.String && !TextUtils.isEmpty(argumentMap.getString(keyName));
        }
        // An optional key that is absent stays legal. When it is present, Boolean and Number must
        // match exactly, while any other expected type also accepts a stored Null: an optional
        // String key holding Null passes, but an optional Number key holding Null fails.
        if (!isValueRequired && isLegal && key && valueType != null) {
            ModuleArgumentType realValueType = argumentMap.getType(keyName);
            isLegal = valueType == ModuleArgumentType.Boolean || valueType == ModuleArgumentType.Number ? valueType == realValueType : valueType == realValueType || ModuleArgumentType.Null == realValueType;
        }
        if (isLegal && key && checker != null) {
            ModuleArgumentType realValueType2 = argumentMap.getType(keyName);
            Object t = null;
            // The value is fetched by its stored type, so T should be String for String entries,
            // Integer for Number entries (read through getInt) and Boolean for Boolean entries;
            // any other stored type reaches the Checker as null.
            switch (realValueType2) {
                case String:
                    t = argumentMap.getString(keyName);
                    break;
                case Number:
                    t = Integer.valueOf(argumentMap.getInt(keyName));
                    break;
                case Boolean:
                    t = Boolean.valueOf(argumentMap.getBoolean(keyName));
                    break;
                default:
                    break;
            }
            isLegal = checker.check((T) t);
        }
        if (!isLegal) {
            String desc = "参数检验不通过：" + argumentMap.toString() + ", key: " + keyName + ", required: " + isValueRequired + ", type: " + valueType + ", notEmpty: " + isNotEmpty;
            MCLog.logan(desc);
        }
        return isLegal;
    }

    public static boolean checkParamsValid(IModuleMethodArgumentMap argumentMap, String keyName, boolean isValueRequired, ModuleArgumentType valueType, boolean isNotEmpty) {
        Object[] objArr = {argumentMap, keyName, new Byte(isValueRequired ? (byte) 1 : (byte) 0), valueType, new Byte(isNotEmpty ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DataFormatChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4683176)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4683176)).booleanValue();
        }
        return checkParamsValid(argumentMap, keyName, isValueRequired, valueType, isNotEmpty, null);
    }

    public static String getSceneToken(IModuleMethodArgumentMap argumentMap) {
        Object[] objArr = {argumentMap};
        ChangeQuickRedirect changeQuickRedirect = DataFormatChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4102630)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4102630);
        }
        String sceneToken = "";
        // Returns the stored string only when the key is present, typed String and non-empty;
        // otherwise it returns the empty default, and checkParamsValid has already logged the
        // failure.
        if (checkParamsValid(argumentMap, "sceneToken", true, ModuleArgumentType.String, true)) {
            return argumentMap.getString("sceneToken");
        }
        return sceneToken;
    }

    /**
     * Caller-supplied extra rule that runs after the built-in ones; returning false fails the
     * check and triggers the log.
     */
    public interface Checker<T> {
        boolean check(T value);
    }
}
