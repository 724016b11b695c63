/*
 * Error payload that MsiErrorUtils builds and passes to MsiContext.onError, holding the MRN code,
 * message, user info and a trimmed native stack in public fields.
 */
package com.meituan.android.mrn.msi.api;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.IError;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

@Keep
public class MRNError implements IError {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String message;
    public Map<String, Object> userInfo;
    public List<Map<Object, Object>> nativeStackAndroid;

    static {
        Paladin.register(-4277258992739602700L);
    }

    /**
     * MSI's error number; the MRN error code travels as text in {@link #code}.
     */
    @Override
    public int getErrno() {
        return MsiErrorUtils.ERROR_DEFAULT_CODE_MSI;
    }

    /**
     * Every MRNError reports the general level, whatever its code.
     */
    @Override
    public int getErrorLevel() {
        return ErrLevel.GENERAL;
    }
}
