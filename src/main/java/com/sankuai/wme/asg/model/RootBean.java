/*
 * Fills the public fields from a guide configuration JSON object with org.json's opt getters, so
 * absent or mistyped keys yield empty strings, 0, false or the stated defaults instead of
 * throwing. The nested backTitleTheme object is copied into a new ActionItemTheme. sumCount and
 * currentStep are never set here.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import org.json.JSONObject;

import unnamed.ActionItemTheme;
import unnamed.SmartGuideLog;

@Keep
public class RootBean {
    public String asgId;
    public String backTitle;
    public ActionItemTheme backTitleTheme;
    public String asgName;
    public String asgType;
    public String backUrl;
    public String finishUrl;
    public String version;
    public String entranceUrl;
    public int noResponseTimeout;
    public boolean showCover;
    public String sdkVersion;
    public int maxPlayCount;
    public String TAG = "RootBean";
    public boolean dynamicContent;
    public String dynamicContentURL;
    public int sumCount;
    public int currentStep;

    /**
     * A null obj throws on the first opt call, before any assignment; the catch logs it under TAG
     * and every field keeps its old value.
     */
    public void parseJSON(JSONObject obj){
        try {
            asgId = obj.optString("asgId");
            backTitle = obj.optString("backTitle");
            JSONObject backTitleThemeObj = obj.optJSONObject("backTitleTheme");
            // If backTitleTheme is missing or is not an object, the field keeps whatever it held
            // before, which is null on a new instance.
            if (backTitleThemeObj!=null){
                ActionItemTheme actionItemTheme = new ActionItemTheme();
                actionItemTheme.theme=backTitleThemeObj.optString("theme");
                actionItemTheme.bgColor=backTitleThemeObj.optString("bgColor");
                actionItemTheme.textColor=backTitleThemeObj.optString("textColor");
                actionItemTheme.borderColor=backTitleThemeObj.optString("borderColor");
                backTitleTheme = actionItemTheme;
            }

            asgName = obj.optString("asgName");
            asgType = obj.optString("asgType");
            backUrl = obj.optString("backUrl");
            finishUrl = obj.optString("finishUrl");
            version = obj.optString("version");
            sdkVersion = obj.optString("sdkVersion");
            entranceUrl = obj.optString("entranceUrl");
            noResponseTimeout = obj.optInt("noResponseTimeout");

            showCover = obj.optBoolean("showCover", false);
            // Falls back to -1 when maxPlayCount is absent, whereas noResponseTimeout above falls
            // back to 0.
            maxPlayCount = obj.optInt("maxPlayCount",-1);

            dynamicContent = obj.optBoolean("dynamicContent",false);
            dynamicContentURL = obj.optString("dynamicContentURL","");
        }catch (Exception e){
            SmartGuideLog.errorWithThrowable(TAG,e);
        }
    }
}
