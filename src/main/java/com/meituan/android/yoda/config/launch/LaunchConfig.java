package com.meituan.android.yoda.config.launch;

import com.meituan.android.yoda.YodaResponseListener;

/**
 * How the verification that runs now was launched: who hears its outcome and the page theme. A
 * follow-up verification that a page starts (a new request code from the server) reports to the
 * same listener, in the same theme.
 */
public final class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private volatile YodaResponseListener verifyListener;
    private volatile int theme = -1;

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    /** Records the launch of a verification (theme -1: the default look). */
    public void setLaunch(YodaResponseListener listener, int theme) {
        this.verifyListener = listener;
        this.theme = theme;
    }

    public YodaResponseListener getVerifyListener() {
        return verifyListener;
    }

    public int getTheme() {
        return theme;
    }

    /** The launch parameters of the current verification (this configuration). */
    public LaunchConfig getLaunchParam() {
        return this;
    }
}
