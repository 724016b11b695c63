package com.meituan.ssologin.entity.response;

/**
 * The key the password is encrypted with: passwordMode 1 encrypts it as typed, 2 its MD5 hex.
 */
public class EncryptionKeyResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String encryptionKey;
        private String encryptionSecret;
        private int passwordMode;

        public String getEncryptionKey() {
            return encryptionKey;
        }

        public String getEncryptionSecret() {
            return encryptionSecret;
        }

        public int getPasswordMode() {
            return passwordMode;
        }
    }
}
