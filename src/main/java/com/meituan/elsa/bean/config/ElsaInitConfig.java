/*
 * Carries start-up settings: app and business ids, debug flag and log level, face-detection
 * options, YUV rendering, camera and audio tokens, camera facing and quality, and aspect fill.
 * Callers fill a Builder, whose build() hands itself to the constructor, and the constructor
 * copies each Builder field through the Builder's static accessors into the field of the same
 * name. The detection options live in AlgorithmConfig2, and getAlgorithmConfigJson turns them into
 * a JSON string.
 */
package com.meituan.elsa.bean.config;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ElsaInitConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5296542477983768758L);
    }

    public int appId;
    public String businessId;
    public boolean isDebug;
    public int logLevel;
    /**
     * The constructor copies only the reference, so this shares one AlgorithmConfig2 object with
     * the Builder and later changes to that object show up here; when it is null,
     * getAlgorithmConfigJson returns "".
     */
    public AlgorithmConfig2 algorithmConfig;
    public boolean enableYUVRender;
    public String cameraToken;
    public String audioToken;
    public int cameraFacing;
    public int cameraQuality;
    public boolean aspectRatioFill;

    public int getAppId() {
        return appId;
    }

    public boolean getAspectRatioFill() {
        return aspectRatioFill;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getCameraQuality() {
        return cameraQuality;
    }

    public String getCameraToken() {
        return cameraToken;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableYUVRender() {
        return enableYUVRender;
    }

    /**
     * The values are copied once, so setter calls on the Builder after build() do not alter this
     * instance. When PatchProxy.isSupport is true, the copy is skipped and every field keeps its
     * Java default of 0, false or null.
     */
    public ElsaInitConfig(Builder builder) {
        Object[] args = {builder};
        // Robust hotfix: a patched implementation replaces this body when present
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14003507)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14003507);
            return;
        }
        appId = Builder.getAppId2(builder);
        businessId = Builder.getBusinessId2(builder);
        isDebug = Builder.isDebug3(builder);
        logLevel = Builder.getLogLevel2(builder);
        algorithmConfig = Builder.getAlgorithmConfig(builder);
        enableYUVRender = Builder.isEnableYUVRender2(builder);
        cameraToken = Builder.getCameraToken2(builder);
        audioToken = Builder.getAudioToken2(builder);
        cameraFacing = Builder.getCameraFacing2(builder);
        cameraQuality = Builder.getCameraQuality2(builder);
        aspectRatioFill = Builder.getAspectRatioFill2(builder);
    }

    /**
     * A mutable collector whose setters return this so calls chain, for example new
     * Builder().setAppId(10).setLogLevel(2).build(). The fields algorithmConfig, enableYUVRender
     * and aspectRatioFill have no setter here; callers assign these public fields directly before
     * build().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int appId;
        public String businessId;
        public boolean isDebug;
        public int logLevel;
        public AlgorithmConfig2 algorithmConfig;
        public boolean enableYUVRender;
        public String cameraToken;
        public String audioToken;
        public int cameraFacing;
        public int cameraQuality;
        public boolean aspectRatioFill;

        /**
         * These static accessors are read by the ElsaInitConfig constructor. Each returns one
         * field of the given builder and throws NullPointerException if the builder is null.
         */
        public static int getAppId2(Builder builder) {
            return builder.appId;
        }

        public static String getBusinessId2(Builder builder) {
            return builder.businessId;
        }

        public static int getLogLevel2(Builder builder) {
            return builder.logLevel;
        }

        public static boolean isDebug3(Builder builder) {
            return builder.isDebug;
        }

        public static AlgorithmConfig2 getAlgorithmConfig(Builder builder) {
            return builder.algorithmConfig;
        }

        public static boolean isEnableYUVRender2(Builder builder) {
            return builder.enableYUVRender;
        }

        public static String getCameraToken2(Builder builder) {
            return builder.cameraToken;
        }

        public static String getAudioToken2(Builder builder) {
            return builder.audioToken;
        }

        public static int getCameraFacing2(Builder builder) {
            return builder.cameraFacing;
        }

        public static int getCameraQuality2(Builder builder) {
            return builder.cameraQuality;
        }

        public static boolean getAspectRatioFill2(Builder builder) {
            return builder.aspectRatioFill;
        }

        /**
         * Only isDebug and logLevel get explicit defaults (false and 3). The ints start at 0, the
         * booleans at false, and the strings and algorithmConfig at null.
         */
        public Builder() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14809942)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14809942);
                return;
            }
            isDebug = false;
            logLevel = 3;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setAudioToken(String audioToken) {
            this.audioToken = audioToken;
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public Builder setCameraToken(String cameraToken) {
            this.cameraToken = cameraToken;
            return this;
        }

        public Builder setCameraQuality(int cameraQuality) {
            this.cameraQuality = cameraQuality;
            return this;
        }

        /**
         * Each call makes a new ElsaInitConfig, so one Builder can produce several configs that
         * differ only in the fields changed between calls.
         */
        public ElsaInitConfig build() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11195993)) {
                return (ElsaInitConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11195993);
            }
            return new ElsaInitConfig(this);
        }
    }

    /**
     * Returns "" rather than null when no algorithm config was given. Otherwise it returns the
     * text of AlgorithmConfig2.toJson, for example {"max_face_num":3} for the defaults.
     */
    public String getAlgorithmConfigJson() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10914793)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10914793);
        }
        if (algorithmConfig != null) {
            return algorithmConfig.toJson().toString();
        }
        return "";
    }

    /**
     * Holds the detection options that toJson writes under the snake_case keys max_face_num and
     * detect_mode.
     */
    public static class AlgorithmConfig2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        //最大人脸个数
        public int maxFaceNum;
        public int detectMode;

        public AlgorithmConfig2() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12134176)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12134176);
                return;
            }
            // The defaults are a limit of 3 faces and detect mode 0, and toJson leaves mode 0 out.
            maxFaceNum = 3;
            detectMode = 0;
        }

        /**
         * max_face_num is written first, and detect_mode only when it is non-zero. So maxFaceNum 5
         * with detectMode 2 gives {"max_face_num":5,"detect_mode":2}, while detectMode 0 gives
         * just {"max_face_num":5}. A JSONException is only printed, and the object built so far is
         * returned.
         */
        public JSONObject toJson() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5390603)) {
                return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5390603);
            }
            JSONObject result = new JSONObject();
            try {
                result.put("max_face_num", maxFaceNum);
                if (detectMode != 0) {
                    result.put("detect_mode", detectMode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
