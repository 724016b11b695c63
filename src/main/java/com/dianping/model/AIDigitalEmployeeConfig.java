/*
 * Holds four strings read from one config item. from turns a non-empty item into a key-value map
 * with KeyValueParser and picks out four fixed keys, and getConfigKeys returns those same four
 * keys so callers can ask for them. After construction the fields are only read through the
 * getters.
 */
package com.dianping.model;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;

import java.util.Map;

import unnamed.KeyValueParser;

public class AIDigitalEmployeeConfig {
    static {
        Paladin.record(3278081874216918850L);
    }

    private String fixedAvatarImageUrl;
    private String switchAvatarImageUrl;
    private String clickUrl;
    private String title;

    public AIDigitalEmployeeConfig(String fixedAvatarImageUrl, String switchAvatarImageUrl, String clickUrl, String title) {
        this.fixedAvatarImageUrl = fixedAvatarImageUrl;
        this.switchAvatarImageUrl = switchAvatarImageUrl;
        this.clickUrl = clickUrl;
        this.title = title;
    }

    /**
     * Returns null for a null or empty item, so callers must null-check. Otherwise each field
     * takes the map value for its key, and a key missing from the map leaves that field null.
     */
    public static AIDigitalEmployeeConfig from(String configItem) {
        if (TextUtils.isEmpty(configItem)) {
            return null;
        }
        Map<String, String> extMap = KeyValueParser.parse(configItem);
        return new AIDigitalEmployeeConfig(
                extMap.get("homeAIFixedAvatarImageUrl"),
                extMap.get("homeAISwitchAvatarImageUrl"),
                extMap.get("homeAIClickUrl"),
                extMap.get("homeAITitle"));
    }

    public static String[] getConfigKeys() {
        return new String[]{"homeAIFixedAvatarImageUrl",
                "homeAISwitchAvatarImageUrl",
                "homeAIClickUrl",
                "homeAITitle"};
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getFixedAvatarImageUrl() {
        return fixedAvatarImageUrl;
    }

    public String getSwitchAvatarImageUrl() {
        return switchAvatarImageUrl;
    }

    public String getTitle() {
        return title;
    }
}
