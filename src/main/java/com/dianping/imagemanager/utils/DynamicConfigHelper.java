/*
 * Holds one shared Gson instance, built once in the static initializer, and three @Keep parameter
 * classes whose public fields start at fixed default values. The classes have no methods, and
 * nothing in them links the three groups; each is a plain holder of flags, counts and limits.
 */
package com.dianping.imagemanager.utils;

import android.support.annotation.Keep;

import com.google.gson.Gson;

/**
 * Parameter holders for dynamic image configs, with their default values.
 */
public class DynamicConfigHelper {
    /**
     * Public and static, so every user shares this one instance.
     */
    public static Gson gson;

    static {
        gson = new Gson();
    }
    @Keep
    static class ApplyOnNextInitParams {
        public boolean monitorExternalStorageAvailable = false;
        public boolean monitorMaxTextureSize = false;
        public int lruSizeDenominator = 32;

        public int altmanThreadNum = 4;
        public boolean monitorAltmanThreadNum = false;

        /**
         * Both timeouts default to 15 * 1000, which is 15000.
         */
        public int altmanNetworkConnectTimeout = 15 * 1000;
        public int altmanNetworkReadTimeout = 15 * 1000;
        public boolean dnsIPv4First = false;
        public boolean useHttpDns = true;
        public boolean useCdnRecovery = true;

        public int staticTunnelThreadNum = 16;
        public int staticTunnelNetworkConnectTimeout = 15 * 1000;
        public int staticTunnelNetworkReadTimeout = 15 * 1000;
        public boolean staticTunnelDnsIPv4First = false;
        public boolean monitorStaticTunnelThreadNum = false;

        /**
         * Both local loader thread counts default to -1, unlike the positive defaults of the other
         * thread counts.
         */
        public int localLoaderCoreThreadNum = -1;
        public int localLoaderMaxThreadNum = -1;
    }

    @Keep
    static class ApplyImmediatelyParams {
        public int urlTransformFlag = 4;
        public boolean useExternalCache = true;
        public int downloadChannel = 2;
        public int autoDiagnoseThreshold = 10;
        public boolean decodeGifByJNI = true;
        public boolean enableRegionDecode = true;
    }


    @Keep
    static class PicMonitorParams {
        public int absoluteSizeLimit = 1441;
        public int staticImageFileSizeLimit = 300;
        public int animatedImageFileSizeLimit = 500;
        public int relativeSizeUpperLimitMultiplier = 3;
        /**
         * Starts as an empty array rather than null, so it can be iterated without a null check
         * until it is reassigned.
         */
        public String[] noSamplingList = new String[0];

        public boolean picFmpSdkEnable = false;
        public boolean raptorReportToggle = false;
    }
}
