package com.meituan.doraemon.sdk.prerender;

import com.meituan.android.mrn.config.MRNErrorType;

/**
 * Why a pre-render ended without a cached view: the pre-render's own failures, or the MRN error
 * (bundle fetch, instance creation) that stopped it, under the MRN error's code.
 */
public final class MCPreRenderErrorType {

    public static final MCPreRenderErrorType ERROR_PRE_RENDER_DISABLE =
            new MCPreRenderErrorType(2000, "pre-render is disabled");
    public static final MCPreRenderErrorType ERROR_PRE_RENDER_MC_NON_INIT =
            new MCPreRenderErrorType(2001, "doraemon is not initialized");
    public static final MCPreRenderErrorType ERROR_PRE_RENDER_URL_INVALID =
            new MCPreRenderErrorType(2002, "invalid pre-render url");
    public static final MCPreRenderErrorType ERROR_PRE_RENDER_BUNDLE_REPEAT =
            new MCPreRenderErrorType(2003, "bundle is already being pre-rendered");
    public static final MCPreRenderErrorType ERROR_PRE_RENDER_BUNDLE_RUNNING =
            new MCPreRenderErrorType(2004, "bundle is already running");
    public static final MCPreRenderErrorType ERROR_PRE_RENDER_RENDERING_THROWABLE =
            new MCPreRenderErrorType(2005, "pre-render threw");

    private final int errorCode;
    private final String errorMsg;

    private MCPreRenderErrorType(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The MRN error under its own code and name; a null type gives MRN's default error.
     */
    public static MCPreRenderErrorType getType(MRNErrorType mrnErrorType) {
        MRNErrorType type = mrnErrorType == null ? MRNErrorType.ERROR_DEFAULT_CODE : mrnErrorType;
        return new MCPreRenderErrorType(type.getErrorCode(), type.name());
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMsg;
    }
}
