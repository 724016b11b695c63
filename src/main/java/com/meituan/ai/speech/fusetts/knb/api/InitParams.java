/*
 * Key names the init handler reads from the bridge argument JSON. uuid and appId are required; the
 * rest are optional, with defaults applied in FuseTTSInitJsHandler.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class InitParams {
    public static final String PARAM_UUID = "uuid";
    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_DEFAULT_LANGUAGE = "defaultLanguage";
    /**
     * Both list keys hold comma-separated strings, which stringToList splits.
     */
    public static final String PARAM_LANGUAGE_LIST = "languageList";
    public static final String PARAM_DEFAULT_OFFLINE_VOICE_NAME = "defaultOfflineVoiceName";
    public static final String PARAM_OFFLINE_VOICE_NAME_LIST = "offlineVoiceNameList";
    public static final String PARAM_CACHE_MAX_SIZE = "cacheMaxSize";
    public static final String PARAM_USE_DYNLOADER = "shouldUseDyLoader";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8959455260531786373L);
    }
}
