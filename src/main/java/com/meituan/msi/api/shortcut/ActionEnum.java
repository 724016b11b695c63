package com.meituan.msi.api.shortcut;

/**
 * What a shortcut opens, by the request's "action" value.
 */
public enum ActionEnum {
    NONE(""),
    /** An MMP mini program, protocol = its app id. */
    MMP_APPID("mmpAppId"),
    /** An MSC mini program, protocol = its app id. */
    MSC_APPID("mscAppId"),
    /** A web page, protocol = its url. */
    URL("url");

    public final String env;

    ActionEnum(String env) {
        this.env = env;
    }

    /** The action of a request value (any case); NONE for an unknown one. */
    public static ActionEnum getEnv(String value) {
        if (value != null) {
            for (ActionEnum action : values()) {
                if (action != NONE && action.env.equalsIgnoreCase(value)) {
                    return action;
                }
            }
        }
        return NONE;
    }
}
