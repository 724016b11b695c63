/*
 * Account record contract: an app id, a union id and a JSON form.
 */
package unnamed;

import org.json.JSONObject;

public interface AppAccountInfo {
    JSONObject toJson();
    String getAppId();
    String getUnionId();
}
