/*
 * Builds MRNError payloads and reports them through an MsiContext. Each shorter onError overload
 * fills its missing arguments with null and calls the five-argument onError. That method builds
 * the error with reject, then passes it to msiContext.onError with the fixed MSI error number -1
 * and the error's resolved message.
 */
package com.meituan.android.mrn.msi.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MsiContext;

public class MsiErrorUtils {
    /**
     * The MSI error number used for every error reported here; MRNError.getErrno also returns it.
     */
    public static final int ERROR_DEFAULT_CODE_MSI = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-4505051998260134617L);
    }

    /**
     * Reports a throwable with no code, so reject sets the code to EUNSPECIFIED and takes the
     * message from e, or uses the default text when e is null.
     */
    public static void onError(@NonNull MsiContext msiContext, Throwable e) {
        Object[] objArr = {msiContext, e};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3395811)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3395811);
        } else {
            onError(msiContext, null, e, null);
        }
    }

    /**
     * Builds an MRNError without reporting it. A null code becomes EUNSPECIFIED. The message comes
     * from errorMessage, else from nativeError.getMessage(), which may itself be null, else the
     * fixed default. For example, reject(null, null, new IOException("disk"), null) gives code
     * EUNSPECIFIED and message disk.
     */
    public static MRNError reject(@Nullable String errorCode, @Nullable String errorMessage, @Nullable Throwable nativeError, @Nullable Map<String, Object> userInfo) {
        Object[] objArr = {errorCode, errorMessage, nativeError, userInfo};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14120646)) {
            return (MRNError) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14120646);
        }
        MRNError error = new MRNError();
        if (errorCode == null) {
            error.code = "EUNSPECIFIED";
        } else {
            error.code = errorCode;
        }
        if (errorMessage != null) {
            error.message = errorMessage;
        } else if (nativeError != null) {
            error.message = nativeError.getMessage();
        } else {
            error.message = "Error not specified.";
        }
        error.userInfo = userInfo;
        // With no native error, the stack comes from a new Throwable, so it records where reject
        // was called, with reject as the top frame.
        StackTraceElement[] allStackElements = nativeError == null ?
                new Throwable(errorMessage).getStackTrace() : nativeError.getStackTrace();
        List<Map<Object, Object>> stack = new ArrayList<>();
        // Only the first 50 frames from the top are kept: a 120-frame trace yields 50 entries, and
        // a 10-frame trace yields all 10.
        int maxStackSize = 50;
        for (int i = 0; i < allStackElements.length && i < maxStackSize; i++) {
            StackTraceElement stackTraceElement = allStackElements[i];
            Map<Object, Object> mapTemp = new HashMap<>();
            // Each frame becomes a map with keys class, file, lineNumber and methodName; file is
            // null when the frame has no source file name.
            mapTemp.put("class", stackTraceElement.getClassName());
            mapTemp.put("file", stackTraceElement.getFileName());
            mapTemp.put("lineNumber", stackTraceElement.getLineNumber());
            mapTemp.put("methodName", stackTraceElement.getMethodName());
            stack.add(mapTemp);
        }
        error.nativeStackAndroid = stack;
        return error;
    }

    /**
     * The message is left null so that reject falls back to the throwable's message.
     */
    public static void onError(@NonNull MsiContext msiContext, String errorCode, Throwable error) {
        Object[] objArr = {msiContext, errorCode, error};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15956151)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15956151);
        } else {
            onError(msiContext, errorCode, null, error, null);
        }
    }

    /**
     * Reports msg with no throwable, so the stack is taken from the point where reject is called.
     */
    public static void onError(@NonNull MsiContext msiContext, String errorCode, String msg) {
        Object[] objArr = {msiContext, errorCode, msg};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 519086)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 519086);
        } else {
            onError(msiContext, errorCode, msg, null, null);
        }
    }

    public static void onError(@NonNull MsiContext msiContext, String errorCode, Throwable error, Map<String, Object> userInfo) {
        Object[] objArr = {msiContext, errorCode, error, userInfo};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9331600)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9331600);
        } else {
            onError(msiContext, errorCode, null, error, userInfo);
        }
    }

    public static void onError(@NonNull MsiContext msiContext, String errorCode, String message, Throwable nativeError, Map<String, Object> userInfo) {
        Object[] objArr = {msiContext, errorCode, message, nativeError, userInfo};
        ChangeQuickRedirect changeQuickRedirect = MsiErrorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12381312)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12381312);
            return;
        }
        MRNError errorResponse = reject(errorCode, message, nativeError, userInfo);
        // The resolved message is sent both as the error text and inside the MRNError payload;
        // msiContext must be non-null here.
        msiContext.onError(ERROR_DEFAULT_CODE_MSI, errorResponse.message, errorResponse);
    }
}
