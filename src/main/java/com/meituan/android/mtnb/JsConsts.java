/*
 * String and int constants shared across the bridge: host names, an authentication endpoint, three
 * result status codes, module names, and the method names that bridge calls are addressed by. The
 * only non-constant member is the static patch redirect field. Every other value is a compile-time
 * constant, so Java inlines it into the classes that use it, and changing one means rebuilding
 * those classes.
 */
package com.meituan.android.mtnb;

import com.meituan.robust.ChangeQuickRedirect;

public class JsConsts {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String SanKuaiURL = "company-two.example";

    public static final String Ping51URL = "company-three.example";
    public static final String AlphaDpURL = "alpha.company-four.example";

    public static final String SanKuaiInfoURL = "company-five.example";
    public static final String DianPingURL = "company-four.example";

    public static final String MaoYanURL = "company-six.example";
    public static final String MeituanURL = "company-one.example";
    /**
     * AuthenticationUrl repeats AuthorityHost's value as a literal prefix instead of concatenating
     * it, so changing the host means editing both lines.
     */
    public static final String AuthorityHost = "https://bridge.company-one.example";
    public static final String AuthenticationUrl = "https://bridge.company-one.example/api/v1/auth";

    /**
     * Status codes take the values 10 to 12, and OK is the lowest even though FAIL is declared
     * first. A new code needs a value outside this range to stay distinguishable.
     */
    public static final int FAIL = 11;
    public static final int OK = 10;
    public static final int WAITING = 12;


    //模块
    public static final String AccountModule = "account";
    /**
     * Module names are short lowercase strings, and the fourteen in this group are all distinct.
     * The constant for basic is named BasicBusiness, without the Module suffix.
     */
    public static final String BasicBusiness = "basic";
    public static final String CoreModule = "core";
    public static final String GeoModule = "geo";
    public static final String MediaModule = "media";
    public static final String MessageModule = "message";
    public static final String PayModule = "pay";
    public static final String ProxyModule = "proxy";
    public static final String ShareModule = "share";
    public static final String StatModule = "stat";
    public static final String StorageModule = "storage";
    public static final String SystemModule = "system";
    public static final String FingerprintModule = "fingerprint";
    public static final String NetworkModule = "network";


    //bridge方法常量
    public static final String BridgeAlertMethod = "alert";
    /**
     * Values often differ from the constant names: BridgeCheckAuthenticationMethod is init,
     * BridgeGopayMethod is go, BridgeShareMethod is invoke and BridgeLogMethod is bridgeLog.
     * Search by the string value when tracing a call. Every value in this group is distinct, so no
     * string maps to two constants.
     */
    public static final String BridgeBackgroundColorMethod = "setBackgroundColor";
    public static final String BridgeCloseWebviewMethod = "close";
    public static final String BridgeOpenWebviewMethod = "open";
    public static final String BridgeConfirmMethod = "confirm";
    public static final String BridgePromptMethod = "prompt";
    public static final String BridgeScrollEnableMethod = "setScrollEnabled";
    public static final String BridgeSendSMSMethod = "sendSMS";
    public static final String BridgeSetBouncesEnableMethod = "setBouncesEnabled";
    public static final String BridgeSetNavigationBarMethod = "setNavigationBarHidden";
    public static final String BridgeSetStatusBarStyleMethod = "setStatusBarStyle";
    public static final String BridgeGetUserInfoMethod = "getUserInfo";
    public static final String BridgeGetCityMethod = "getCity";
    public final static String BridgeGetLocationMethod = "getLocation";
    /**
     * The plain string init belongs to the authentication check, not to a general initializer.
     */
    public static final String BridgeCheckAuthenticationMethod = "init";
    public static final String BridgeCheckVerisionMethod = "checkVersion";
    public static final String BridgePublishMethod = "publish";
    public static final String BridgeSubscribeMethod = "subscribe";
    public static final String BridgeUnSubscribeMethod = "unsubscribe";
    public static final String BridgeGetContactListMethod = "getContactList";
    public static final String BridgeImagePreviewMethod = "previewImage";
    public static final String BridgeImageMethod = "chooseImage";
    public static final String BridgeIsAppInstalledMethod = "isInstalledApp";
    public static final String BridgeDelayMethod = "delay";
    public static final String BridgeLogoutMethod = "logout";
    public static final String BridgeImageDownloadMethod = "downloadImage";
    public static final String BridgeStorageMethod = "store";
    public static final String BridgeRetrieveMethod = "retrieve";
    public static final String BridgeLoginMethod = "login";
    public static final String BridgeImageUploadMethod = "uploadImage";
    public static final String BridgeGetUAMethod = "getUA";
    public static final String BridgeLogMethod = "bridgeLog";
    public static final String BridgeGomapMethod = "bridgeGomap";
    public static final String BridgeGopayMethod = "go";
    public static final String BridgeGetFingerprintMethod = "getFingerprint";
    public static final String BridgeShareMethod = "invoke";
    public static final String BridgeGetNetworkMethod = "getNetworkType";
    public static final String BridgeSendMethod = "send";
    public static final String BridgeSetSearchBarMethod = "setSearchBar";
    public static final String BridgeSetHtmlTitleMethod = "setHtmlTitle";
    public static final String BridgeSetTitleMethod = "setTitle";
    public static final String BridgeSetIconMethod = "setIcon";
    public static final String BridgeSetLLButtonMethod = "setLLButton";


    //获取信息method
    public static final String getInfoMethod = "getInfo";

    //webview方法常量
    public static final String WebviewModule = "webview";
    /**
     * webviewInit differs from the init string above, so the two never collide.
     */
    public static final String WebviewInitMethod = "webviewInit";
}
