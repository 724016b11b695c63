package com.sankuai.meituan.tte;

/** A failure of the cipher kit: no key material, or data it cannot encrypt or decrypt. */
public class CipherException extends Exception {

    public CipherException(String message) {
        super(message);
    }

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
