/*
 * Carries the anti-cheat settings for taking a photo, gathered through the nested Builder. build()
 * hands the builder to a private constructor that copies mode, enabled, level, sessionId and token
 * through the builder's static getters. createDefault() sets mode 0 and keeps the builder
 * defaults, giving enabled false, level 1, and null sessionId and token. The fields here and on
 * Builder are public and non-final, so callers can still change them after construction.
 */
package com.meituan.poi.camera.anticheat;

/**
 * Poi反作弊
 * 决定拍照时的反作弊配置需求
 */
public class AntiCheatOptions {

    static {
        com.meituan.android.paladin.b.a("f2abaec3db4edc076ac0dc9253b52339");
    }

    public int mode;

    public boolean enabled;

    public int level;

    public String sessionId;

    public String token;

    /**
     * Reached only through Builder.build(); values are copied at that moment, so later builder
     * changes leave this instance untouched.
     */
    private AntiCheatOptions(Builder builder) {
        this.mode = Builder.getMode(builder);
        this.enabled = Builder.isEnabled(builder);
        this.level = Builder.getLevel(builder);
        this.sessionId = Builder.getSessionId(builder);
        this.token = Builder.getToken(builder);
    }

    public static AntiCheatOptions createDefault() {
        Builder builder = new Builder();
        builder.setMode(0);

        return builder.build();
    }

    @SuppressWarnings("WeakerAccess")
    public int getMode() {
        return mode;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isEnabled() {
        return enabled;
    }

    @SuppressWarnings("WeakerAccess")
    public int getLevel() {
        return level;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    /**
     * 外部用 builder 设置 AntiCheatOptions 的属性值
     */
    public static class Builder {
        public boolean enabled;
        public int level;
        public int mode;
        public String sessionId;
        public String token;

        /**
         * Mode falls back to the int default 0 and both strings to null.
         */
        public Builder() {
            enabled = false;
            level = 1;
        }

        /**
         * Returns this so calls can be chained before build().
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public AntiCheatOptions build() {
            return new AntiCheatOptions(this);
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

    }

}
