package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The environment a Recce bundle asks for through the env bridge: platform, device, app and Recce
 * versions, display size (dp) and pixel ratio, user and device ids, layout direction and the
 * network environment its offline resources come from.
 */
public class EnvironmentInfoBuilder {

    private final Context context;

    public EnvironmentInfoBuilder(Context context) {
        this.context = context;
    }

    public JSONObject build() {
        JSONObject env = new JSONObject();
        try {
            env.put("os", "ANDROID");
            env.put("osVersion", ReccePlatform.getOsVersion());
            env.put("device", ReccePlatform.getDeviceModel());
            env.put("appName", ReccePlatform.getAppName());
            env.put("appVersion", ReccePlatform.getAppVersion());
            env.put("recceVersion", ReccePlatform.getRecceVersion());
            env.put("userId", ReccePlatform.getUserId());
            AppEnvProvider provider = ReccePlatform.getAppEnvProvider();
            env.put("uuid", provider != null ? provider.getUnionId() : "");
            if (context != null) {
                env.put("displayWidth", ScreenUtils6.getScreenWidthDp(context));
                env.put("displayHeight", ScreenUtils6.getScreenHeightDp(context));
                env.put("pixelRatio", ScreenUtils6.getDensity(context));
                Configuration configuration = context.getResources().getConfiguration();
                env.put("appLayoutDirection",
                        configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr");
            }
            env.put("recceNetEnv", com.meituan.met.mercury.load.core.b.q("jinrong_wasai").u() ? "test" : "prod");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return env;
    }
}
