package com.meituan.epassport.base;

/**
 * The server environment (host index, as EPassportManager.setEnvironment takes it) that risk
 * verification runs against, kept in step with the passport's own environment.
 */
public class YodaEnvConfig {

    private static volatile int netEnv;

    public static void setNetEnv(int index) {
        netEnv = index;
    }

    public static int getNetEnv() {
        return netEnv;
    }
}
