/*
 * Holds share-module constants in a holder class that cannot be instantiated; its nested enum
 * lists the reasons a share can fail, from unknown and data errors to cancellation and failed
 * requests.
 */
package com.sankuai.android.share.constant;

/**
 * Constants of the share module.
 */
public final class Constant {

    /**
     * Private, so the constant holder is never instantiated.
     */
    private Constant() {
    }

    /** Why a share failed. */
    public enum ErrorCode {
        Unknown,
        Data,
        Uninstalled,
        NotSupportApi,
        Cancelled,
        FailedAwakeApp,
        FailedShared,
        FailedApplyPermission,
        FailedApplyPrvicyAPI,
        ErrorFailedSystem,
        ErrorFailedSavePoster,
        ErrorFailedDisabledChannel,
        ErrorRequestFailException,
        ErrorResponseParseException,
        DefaultCustomShareFailed,
        VoteShareFailed
    }
}
