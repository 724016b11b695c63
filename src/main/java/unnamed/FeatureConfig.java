/*
 * Holds a business name, a table key and a JSON object of features, mapped from same-named JSON
 * fields by Gson's SerializedName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class FeatureConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("bizName")
    public String bizName;

    @SerializedName("tableKey")
    public String tableKey;

    @SerializedName("features")
    public JSONObject features;

    static {
        com.meituan.android.paladin.a.c(-9129796860906814482L);
    }
}
