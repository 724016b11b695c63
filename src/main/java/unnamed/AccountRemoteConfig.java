package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

/**
 * Account parameter exclusions, loaded under the config key android_knb_account.
 */
@KnbConfig(key = "android_knb_account")
public class AccountRemoteConfig {

    static {
        Paladin.record(2247118009215846713L);
    }

    /** Primary urls that never get the business (account) parameters. */
    @SerializedName("exclude_urls")
    @Expose
    public List<String> excludeUrls = new ArrayList<>();

    /** Exact membership of url in excludeUrls; an empty url is never excluded. */
    public boolean isExcluded(String url) {
        return excludeUrls != null && !TextUtils.isEmpty(url) && excludeUrls.contains(url);
    }
}
