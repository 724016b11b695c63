package com.meituan.elsa.effect.constants;

/**
 * Results of the effect renderer's calls: 0 for success, a negative code for each failure.
 */
public enum ElsaErrorCode {
    ELSA_ERROR_SUCCESS(0),
    ELSA_ERROR_INVALID_HANDLE(-1),
    ELSA_ERROR_INVALID_ARGUMENT(-2);

    private final int code;

    ElsaErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
