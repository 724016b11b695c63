package com.sankuai.xm.imui.localconfig;

import com.sankuai.xm.base.util.JsonLocalConfig;

/**
 * The online switches of the IM kit's secondary pages (the @-member page, the file download page and the web view
 * page). A page stays off until the loaded config turns it on.
 */
public class SecondPageConfig extends JsonLocalConfig {

    private static final SecondPageConfig INSTANCE = new SecondPageConfig();

    public static SecondPageConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAtPageOpen() {
        return mJSONObject.optBoolean("atPage", false);
    }

    public boolean isFileDownloadPageOpen() {
        return mJSONObject.optBoolean("fileDownloadPage", false);
    }

    public boolean isWebViewPageOpen() {
        return mJSONObject.optBoolean("webViewPage", false);
    }
}
