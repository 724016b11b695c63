/*
 * String constants for a user-config store: keys for the stored version numbers, keys for chat
 * settings, and the string forms of boolean values.
 */
package com.sankuai.xm.uinfo;

/**
 * UConfig常量.
 *
 */
public class UConfigConst {

    /**
     * 通用的key.
     *
     */
    public class CommonKey {

        /**
         * 版本.
         */
        public static final String UINFO_VERSION = "uinfo_version";

        /**
         * 通讯录版本.
         */
        public static final String UCONF_VERSION = "uconf_version";

        /**
         * Key for the ulist version, kept next to the other version keys.
         */
        public static final String ULIST_VERSION = "ulist_version";

        /**
         * Key for the ginfo version.
         */
        public static final String GINFO_VERSION = "ginfo_version";
    }

    /**
     * 配置key.
     *
     */
    public class ConfigKey {
        /**
         * 新消息通知.
         */
        public static final String DX_NOTIFY = "notify";

        /**
         * 对方是否接受新消息通知.
         */
        public static final String DX_PUB_NOTIFY = "notify";

        /**
         * 聊天置顶.
         */
        public static final String DX_TOP_DIALOG = "TopDialog";
    }

    /**
     * 配置值.
     *
     */
    public class ConfigValue {
        /**
         * Settings are stored as text, so these strings take the place of boolean values.
         */
        public static final String TRUE = "true";

        public static final String FALSE = "false";
    }
}
