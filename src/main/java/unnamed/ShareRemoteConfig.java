package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

/**
 * Switches shared by the KNB container, loaded under the config key android_knb_share. A fresh
 * instance holds the defaults used when no config has been served.
 */
@KnbConfig(key = "android_knb_share")
public class ShareRemoteConfig {

    static {
        Paladin.record(-2918446120573319914L);
    }

    /** StandardKnbActivity closes at once when this is off. */
    @SerializedName("router_enable")
    @Expose
    public boolean routerEnabled = true;

    /** Read the page request from the intent's data Uri instead of its extras. */
    @SerializedName("use_uri_params")
    @Expose
    public boolean useUriParams = false;

    /** Overview mode, DOM storage and single-window settings for each web view. */
    @SerializedName("apply_extra_settings")
    @Expose
    public boolean applyExtraSettings = true;

    /** Build the error page on its first use instead of with the web view. */
    @SerializedName("lazy_error_page")
    @Expose
    public boolean lazyErrorPage = false;

    /** Hand web permission requests to the bridge; otherwise they are denied. */
    @SerializedName("handle_permission_request")
    @Expose
    public boolean handlePermissionRequest = true;

    /** Load the url as soon as the startup task is done instead of waiting for the page. */
    @SerializedName("load_url_without_waiting")
    @Expose
    public boolean loadUrlWithoutWaiting = false;

    /** Process the url on the caller's thread. */
    @SerializedName("process_url_sync")
    @Expose
    public boolean processUrlSync = false;

    /** Append the common query parameters to page urls. */
    @SerializedName("enable_append_common_params")
    @Expose
    public boolean enableAppendCommonParams = true;

    /** Send the device id as loc_ci with the common parameters. */
    @SerializedName("append_loc_city")
    @Expose
    public boolean appendLocCity = false;
}
