/*
 * Builds the launch data for a web verification page and turns a page URI's query parameters into
 * a JSON configuration for a face verification screen. buildPageBundle calls buildGeneralPageUrl,
 * which takes an environment name from getEnvName, appends fixed and optional theme query
 * parameters to a base URL from AppConfig5 and hands the string to ResourceUtil.processUrl.
 * parseFaceConfig reads each query parameter separately, fills in defaults where a value is absent
 * or unparsable, and writes the results into a JSONObject, using queryOrDefault for several text
 * defaults. Every method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect and, if so, returns that result instead of running its own body.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbPageHelper {
    /**
     * Shared by every PatchProxy check in this class; each method passes it with its own numeric
     * id, and when isSupport reports true the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8750208269013076688L);
    }

    /**
     * 构建通用验证页 URL
     *
     * @param requestCode    String
     * @param listIndex      String
     * @param workflowName   String
     * @param isUseKnbCenter boolean
     * @return String
     */
    public static String buildGeneralPageUrl(String requestCode, String listIndex, String workflowName, boolean isUseKnbCenter) {
        // The boolean is boxed as a Byte of 1 or 0 so every argument fits the Object array; the
        // identical array is built again for accessDispatch.
        if (PatchProxy.isSupport(new Object[]{requestCode, listIndex, workflowName, new Byte(isUseKnbCenter ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, 5570428)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestCode, listIndex, workflowName, new Byte(isUseKnbCenter ? (byte) 1 : (byte) 0)},
                    null, changeQuickRedirect, 5570428);
        }

        String envName = getEnvName();
        // The flag only changes which parameter name is appended with the value 1, never any other
        // part of the URL.
        String injectModel = (isUseKnbCenter ? "YodaKNB" : "YodaWeb");

        // The path is appended with no separator, so whether a slash sits between base and path
        // depends on the string getBaseUrl(true) returns.
        StringBuilder url = new StringBuilder(AppConfig5.getInstance().getBaseUrl(true));
        // v2/app/general_page?requestCode=XXX&env=XXX&listIndex=XXX&next=XXX
        url.append("v2/app/general_page?");
        // Values are appended as given, with no encoding here, and a null String appends the text
        // "null". Example: requestCode "abc", env "test", listIndex "0", next "1" and a false flag
        // give
        // "<base>v2/app/general_page?requestCode=abc&env=test&listIndex=0&next=1&YodaWeb=1&succCallbackKNBFun=yodaWebCallback".
        url.append("requestCode").append("=").append(requestCode);
        url.append("&").append("env").append("=").append(envName);
        url.append("&").append("listIndex").append("=").append(listIndex);
        url.append("&").append("next").append("=").append(workflowName);
        url.append("&").append(injectModel).append("=").append("1"); // YodaKNB=1 or YodaWeb=1
        url.append("&").append("succCallbackKNBFun").append("=").append("yodaWebCallback");
        // Each theme color is added only when ConfigManager2 reports it is set, formatted by
        // ResourceUtil.formatColor; parseFaceConfig reads these same two parameter names back and
        // prefixes "#" when missing.
        if (ConfigManager2.getInstance().hasCommonThemeColor()) {
            url.append("&").append("yodaCommonThemeColor").append("=").append(ResourceUtil.formatColor(ConfigManager2.getInstance().getCommonThemeColor()));
        }
        if (ConfigManager2.getInstance().hasButtonTextColor()) {
            url.append("&").append("yodaButtonTextColor").append("=").append(ResourceUtil.formatColor(ConfigManager2.getInstance().getButtonTextColor()));
        }
        // The finished string is not returned directly; ResourceUtil.processUrl gets the last say
        // on the result.
        return ResourceUtil.processUrl(url.toString());
    }

    private static String getEnvName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1423728)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1423728);
        }
        String envName;
        // Example: a server type of 3 returns "test", while a type of 1 falls to the default
        // branch and returns whatever ResourceUtil.getEnv() gives.
        int serverType = AppConfig5.getInstance().getServer().getType();
        switch (serverType) {
            case 2:
            case 3:
            case 4:
                // 这几类服务环境统一使用 test
                envName = "test";
                break;
            default:
                envName = ResourceUtil.getEnv();
        }
        return envName;
    }

    // 构建页面需要的参数
    public static Bundle buildPageBundle(@NonNull String pageSceneCode,
                                         int riskGroupIndex, int workflowType, boolean isUseKnbCenter) {
        if (PatchProxy.isSupport(new Object[]{pageSceneCode, new Integer(riskGroupIndex), new Integer(workflowType),
                new Byte(isUseKnbCenter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9206361)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{pageSceneCode, new Integer(riskGroupIndex), new Integer(workflowType),
                    new Byte(isUseKnbCenter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9206361);
        }
        // The bundle carries three string entries: request_code, listIndex and wenview_url, with
        // the keys spelled exactly as written here.
        Bundle bundle = new Bundle();
        bundle.putString("request_code", pageSceneCode);
        bundle.putString("listIndex", String.valueOf(riskGroupIndex));
        // pageSceneCode becomes requestCode, riskGroupIndex becomes listIndex and workflowType
        // becomes next, the two ints as decimal text; riskGroupIndex 2 and workflowType 5 give
        // listIndex=2 and next=5.
        String fromH5Url = buildGeneralPageUrl(pageSceneCode, String.valueOf(riskGroupIndex), String.valueOf(workflowType), isUseKnbCenter);
        Logger6.log("KNBUtil", "H5 url = " + fromH5Url, true);
        bundle.putString("wenview_url", fromH5Url);
        return bundle;
    }

    public static JSONObject parseFaceConfig(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 8903938)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 8903938);
        }
        // A null or empty URI yields null rather than an empty object, so callers must handle a
        // null result.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }
        // These thirteen reads have no defaults; an absent parameter stays null and, because
        // JSONObject.put with a null value stores no mapping, its key is simply missing from the
        // result.
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        String imgUrl = uri.getQueryParameter("imgUrl");
        String btnText = uri.getQueryParameter("btnText");
        String titleColor = uri.getQueryParameter("titleColor");
        String contentColor = uri.getQueryParameter("contentColor");
        // The names cross over: btnTextColor reads "btnColor" and btnColor reads "btnBgColor", and
        // both are written back under the same keys they were read from, so the output keeps the
        // URI's naming.
        String btnTextColor = uri.getQueryParameter("btnColor");
        String btnColor = uri.getQueryParameter("btnBgColor");
        String btnRadii = uri.getQueryParameter("btnCornerRadius");
        String pColor1 = uri.getQueryParameter("pColor1");
        String pColor2 = uri.getQueryParameter("pColor2");
        String pColor3 = uri.getQueryParameter("pColor3");
        String pColor4 = uri.getQueryParameter("pColor4");


        String commonThemeColor = "";
        String buttonTextColor = "";
        // Replacing "#" before reparsing keeps a color value from being taken as the start of a
        // fragment. Example: "...?yodaCommonThemeColor=#FF6200" becomes "...=%23FF6200", and
        // getQueryParameter then decodes "#FF6200". Other parameters are read from the unmodified
        // uri.
        String url = uri.toString().replace("#", "%23");
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri tempUri = Uri.parse(url);
                commonThemeColor = tempUri.getQueryParameter("yodaCommonThemeColor");
                // A value without its prefix gains one, so "FF6200" becomes "#FF6200"; null or
                // empty values are left alone and later omitted from the JSON.
                if (!TextUtils.isEmpty(commonThemeColor) && !commonThemeColor.startsWith("#")) {
                    commonThemeColor = "#" + commonThemeColor;
                }
                buttonTextColor = tempUri.getQueryParameter("yodaButtonTextColor");
                if (!TextUtils.isEmpty(buttonTextColor) && !buttonTextColor.startsWith("#")) {
                    buttonTextColor = "#" + buttonTextColor;
                }
            } catch (Exception ignored) {
                // Any failure while reparsing clears both theme colors, so neither appears in the
                // result.
                commonThemeColor = "";
                buttonTextColor = "";
            }
        }

        int imgWidth = 0, imgHeight = 0;
        // Integer.parseInt throws on a missing or non-numeric value, and one failure sets both
        // sides to 240. Example: imgWidth=300 with no imgHeight gives 240 by 240, not 300 by 240.
        try {
            imgWidth = Integer.parseInt(uri.getQueryParameter("imgWidth"));
            imgHeight = Integer.parseInt(uri.getQueryParameter("imgHeight"));
        } catch (Exception e) {
            e.printStackTrace();
            imgWidth = imgHeight = 240;
        }
        String imgColor = "";
        try {
            imgColor = uri.getQueryParameter("imgFilterColor");
        } catch (Exception ignored) {
        }
        String btnBgColor1 = "";
        try {
            btnBgColor1 = uri.getQueryParameter("btnBgColor1");
        } catch (Exception ignored) {
        }
        String btnBgColor2 = "";
        try {
            btnBgColor2 = uri.getQueryParameter("btnBgColor2");
        } catch (Exception ignored) {
        }
        // Title and button sizes start at 0, meaning left out of the JSON, while content starts at
        // 15. An explicit 0 becomes 15 for content and 19 for the button, but a missing or
        // non-numeric btnFontSize stays 0 and is omitted.
        int btnFontSize = 0, titleFontSize = 0, contentFontSize = 15;
        try {
            titleFontSize = Integer.parseInt(uri.getQueryParameter("titleFontSize"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            contentFontSize = Integer.parseInt(uri.getQueryParameter("contentFontSize"));
            if (contentFontSize == 0) {
                contentFontSize = 15;
            }
        } catch (Exception ignored) {
        }
        try {
            btnFontSize = Integer.parseInt(uri.getQueryParameter("btnFontSize"));
            if (btnFontSize == 0) {
                btnFontSize = 19;
            }
        } catch (Exception ignored) {
        }

        // naviConfig
        String naviBarColor = uri.getQueryParameter("naviBarColor");
        String naviBarTitle = uri.getQueryParameter("naviBarTitle");
        String naviBarTitleColor = uri.getQueryParameter("naviBarTitleColor");
        String naviBarItemColor = uri.getQueryParameter("naviBarItemColor");
        String naviBarRightItemColor = uri.getQueryParameter("naviBarRightItemColor");
        String naviBarRightItemText = uri.getQueryParameter("naviBarRightItemText");
        String backgroundColor = uri.getQueryParameter("backgroundColor");

        // ignoreFaceGuide 是否跳过人脸验证引导页
        boolean ignoreFaceGuide = Boolean.parseBoolean(uri.getQueryParameter("ignoreFaceGuide"));
        // queryOrDefault falls back only when the parameter is absent; "cancelActionTitle=" gives
        // an empty string, which is then dropped from the JSON instead of being replaced by the
        // default text.
        String cancelActionTitle = "返回";
        try {
            cancelActionTitle = queryOrDefault(uri, "cancelActionTitle", cancelActionTitle);
        } catch (Exception ignored) {
        }

        String cancelActionJumpUrl = "";
        try {
            cancelActionJumpUrl = uri.getQueryParameter("cancelActionJumpURL");
        } catch (Exception ignored) {
        }

        String errorActionJumpUrl = "";
        try {
            errorActionJumpUrl = uri.getQueryParameter("errorActionJumpURL");
        } catch (Exception ignored) {
        }

        String errorActionTitle = "退出";
        try {
            errorActionTitle = queryOrDefault(uri, "errorActionTitle", errorActionTitle);
        } catch (Exception ignored) {
        }

        String faceFaqActionTitle;
        try {
            // The same default is set in the catch block so the variable is always assigned before
            // it is used below.
            faceFaqActionTitle = queryOrDefault(uri, "faceFaqActionTitle", "人脸验证遇到问题");
        } catch (Exception e) {
            e.printStackTrace();
            faceFaqActionTitle = "人脸验证遇到问题";
        }

        String faceFaqActionTitleColor;
        try {
            faceFaqActionTitleColor = queryOrDefault(uri, "faceFaqActionTitleColor", "#FE8C00");
        } catch (Exception e) {
            e.printStackTrace();
            faceFaqActionTitleColor = "#FE8C00";
        }

        int faceFaqActionTitleFontSize;
        try {
            // Defaults to 14 when missing or non-numeric; an explicit 0 is accepted here but
            // omitted from the JSON.
            faceFaqActionTitleFontSize = Integer.parseInt(uri.getQueryParameter("faceFaqActionTitleFontSize"));
        } catch (Exception e) {
            e.printStackTrace();
            faceFaqActionTitleFontSize = 14;
        }

        String faceFaqActionRef;
        try {
            faceFaqActionRef = queryOrDefault(uri, "faceFaqActionRef", "http://verify.example/faceHelp");
        } catch (Exception e) {
            e.printStackTrace();
            faceFaqActionRef = "http://verify.example/faceHelp";
        }

        // No default exists; the key appears only when the URI supplies a non-empty value.
        String faceFaqContact = "";
        try {
            faceFaqContact = uri.getQueryParameter("faceFaqContact");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userProtocolUrlTextColor = "#FE8C00";
        try {
            userProtocolUrlTextColor = queryOrDefault(uri, "userProtocolUrlTextColor", userProtocolUrlTextColor);
        } catch (Exception ignored) {
        }

        String userProtocolUrl = "http://verify.example/faceProtocol";
        try {
            userProtocolUrl = queryOrDefault(uri, "userProtocolUrl", userProtocolUrl);
        } catch (Exception ignored) {
        }

        String userProtocolUrlText = "《人脸识别服务通用规则》";
        try {
            userProtocolUrlText = queryOrDefault(uri, "userProtocolUrlText", userProtocolUrlText);
        } catch (Exception ignored) {
        }

        String userProtocolBubbleText = "请先阅读法务协议";
        try {
            userProtocolBubbleText = queryOrDefault(uri, "userProtocolBubbleText", userProtocolBubbleText);
        } catch (Exception ignored) {
        }

        // faceFaqShowFaqEntry
        boolean faceFaqShowFaqEntry = true;
        // Stays true when the parameter is absent or empty; any other text sets it to
        // Boolean.parseBoolean's result, so only "true" in any letter case keeps it true.
        try {
            String faqShowFaqEntry = uri.getQueryParameter("faceFaqShowFaqEntry");
            if (!TextUtils.isEmpty(faqShowFaqEntry)) { // 不为空
                faceFaqShowFaqEntry = Boolean.parseBoolean(faqShowFaqEntry);
            }
        } catch (Exception ignored) {
        }
        //faceCollectShadeMode 默认值0
        int faceCollectShadeMode = 0;
        // A non-numeric value throws before the assignment, so the mode keeps its starting 0; the
        // same holds for the next three integer settings.
        try {
            String faceCollectShade = uri.getQueryParameter("faceCollectShadeMode");
            if (!TextUtils.isEmpty(faceCollectShade)) {
                faceCollectShadeMode = Integer.parseInt(faceCollectShade);
            }
        } catch (Exception ignored) {
        }
        //faceVoiceBroadcastMode
        int faceVoiceBroadcastMode = 0;
        try {
            String faceVoiceBroadcast = uri.getQueryParameter("faceVoiceBroadcastMode");
            if (!TextUtils.isEmpty(faceVoiceBroadcast)) { // 不为空
                faceVoiceBroadcastMode = Integer.parseInt(faceVoiceBroadcast);
            }
        } catch (Exception ignored) {
        }

        //faceAuthAlwaysTryAgain
        int faceAlwaysTryAgain = 0;
        try {
            String faceTryAgain = uri.getQueryParameter("faceAuthAlwaysTryAgain");
            if (!TextUtils.isEmpty(faceTryAgain)) { // 不为空
                faceAlwaysTryAgain = Integer.parseInt(faceTryAgain);
            }
        } catch (Exception ignored) {
        }

        //faceAuthTimeOutPeriod
        int faceAuthTimeOutPeriod = 0;
        try {
            String faceAuthTimeOutPeriodTime = uri.getQueryParameter("faceAuthTimeOutPeriod");
            if (!TextUtils.isEmpty(faceAuthTimeOutPeriodTime)) { // 不为空
                faceAuthTimeOutPeriod = Integer.parseInt(faceAuthTimeOutPeriodTime);
            }
        } catch (Exception ignored) {
            faceAuthTimeOutPeriod = 0;
        }

        // Every put shares one try block: a JSONException stops the remaining puts, and the object
        // filled so far is still returned.
        JSONObject config = new JSONObject();
        try {
            config.put("title", title);
            config.put("content", content);
            config.put("btnText", btnText);

            config.put("imgUrl", imgUrl);
            config.put("titleColor", titleColor);
            config.put("contentColor", contentColor);
            config.put("btnColor", btnTextColor);
            config.put("btnBgColor", btnColor);
            config.put("btnCornerRadius", btnRadii);
            if (!TextUtils.isEmpty(pColor1)) {
                config.put("pColor1", pColor1);
            }
            if (!TextUtils.isEmpty(pColor2)) {
                config.put("pColor2", pColor2);
            }
            if (!TextUtils.isEmpty(pColor3)) {
                config.put("pColor3", pColor3);
            }
            if (!TextUtils.isEmpty(pColor4)) {
                config.put("pColor4", pColor4);
            }

            // Only positive sizes are written, so a parsed width or height of 0 or below leaves
            // its key out.
            if (imgWidth > 0) {
                config.put("imgWidth", imgWidth);
            }
            if (imgHeight > 0) {
                config.put("imgHeight", imgHeight);
            }
            if (!TextUtils.isEmpty(imgColor)) {
                config.put("imgFilterColor", imgColor);
            }
            if (!TextUtils.isEmpty(btnBgColor1)) {
                config.put("btnBgColor1", btnBgColor1);
            }
            if (!TextUtils.isEmpty(btnBgColor2)) {
                config.put("btnBgColor2", btnBgColor2);
            }

            if (titleFontSize != 0) {
                config.put("titleFontSize", titleFontSize);
            }
            if (contentFontSize != 0) {
                config.put("contentFontSize", contentFontSize);
            }
            if (btnFontSize != 0) {
                config.put("btnFontSize", btnFontSize);
            }

            if (!TextUtils.isEmpty(naviBarColor)) {
                config.put("naviBarColor", naviBarColor);
            }
            if (!TextUtils.isEmpty(naviBarTitle)) {
                config.put("naviBarTitle", naviBarTitle);
            }
            if (!TextUtils.isEmpty(naviBarTitleColor)) {
                config.put("naviBarTitleColor", naviBarTitleColor);
            }
            if (!TextUtils.isEmpty(naviBarItemColor)) {
                config.put("naviBarItemColor", naviBarItemColor);
            }
            if (!TextUtils.isEmpty(naviBarRightItemColor)) {
                config.put("naviBarRightItemColor", naviBarRightItemColor);
            }
            if (!TextUtils.isEmpty(naviBarRightItemText)) {
                config.put("naviBarRightItemText", naviBarRightItemText);
            }
            if (!TextUtils.isEmpty(backgroundColor)) {
                config.put("backgroundColor", backgroundColor);
            }

            if (!TextUtils.isEmpty(cancelActionTitle)) {
                config.put("cancelActionTitle", cancelActionTitle);
            }
            if (!TextUtils.isEmpty(cancelActionJumpUrl)) {
                config.put("cancelActionJumpURL", cancelActionJumpUrl);
            }
            if (!TextUtils.isEmpty(errorActionJumpUrl)) {
                config.put("errorActionJumpURL", errorActionJumpUrl);
            }
            if (!TextUtils.isEmpty(errorActionTitle)) {
                config.put("errorActionTitle", errorActionTitle);
            }

            if (!TextUtils.isEmpty(faceFaqActionTitle)) {
                config.put("faceFaqActionTitle", faceFaqActionTitle);
            }
            if (!TextUtils.isEmpty(faceFaqActionTitleColor)) {
                config.put("faceFaqActionTitleColor", faceFaqActionTitleColor);
            }
            if (faceFaqActionTitleFontSize != 0) {
                config.put("faceFaqActionTitleFontSize", faceFaqActionTitleFontSize);
            }
            if (!TextUtils.isEmpty(faceFaqActionRef)) {
                config.put("faceFaqActionRef", faceFaqActionRef);
            }
            if (!TextUtils.isEmpty(faceFaqContact)) {
                config.put("faceFaqContact", faceFaqContact);
            }
            if (!TextUtils.isEmpty(userProtocolUrl)) {
                config.put("userProtocolUrl", userProtocolUrl);
            }
            if (!TextUtils.isEmpty(userProtocolUrlTextColor)) {
                config.put("userProtocolUrlTextColor", userProtocolUrlTextColor);
            }
            if (!TextUtils.isEmpty(userProtocolBubbleText)) {
                config.put("userProtocolBubbleText", userProtocolBubbleText);
            }
            if (!TextUtils.isEmpty(userProtocolUrlText)) {
                config.put("userProtocolUrlText", userProtocolUrlText);
            }
            // These six entries are written unconditionally, so they appear even at their default
            // values of true, false or 0.
            config.put("faceFaqShowFaqEntry", faceFaqShowFaqEntry);
            // ignoreFaceGuide is true only when the parameter equals "true" ignoring case; an
            // absent parameter gives false.
            config.put("ignoreFaceGuide", ignoreFaceGuide);
            config.put("faceCollectShadeMode", faceCollectShadeMode);
            config.put("faceVoiceBroadcastMode", faceVoiceBroadcastMode);
            config.put("faceAuthTimeOutPeriod", faceAuthTimeOutPeriod);
            config.put("faceAuthAlwaysTryAgain", faceAlwaysTryAgain);

            // Both theme colors here already carry the "#" prefix added during reparsing.
            if (!TextUtils.isEmpty(commonThemeColor)) {
                config.put("yodaCommonThemeColor", commonThemeColor);
            }
            if (!TextUtils.isEmpty(buttonTextColor)) {
                config.put("yodaButtonTextColor", buttonTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns the default only for a missing parameter; an empty value present in the query is
     * returned as the empty string.
     */
    private static String queryOrDefault(Uri uri, String key, String defaultValue) {
        String value = uri.getQueryParameter(key);
        return value != null ? value : defaultValue;
    }
}
