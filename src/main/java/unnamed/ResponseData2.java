/*
 * Gson model holding one string under the JSON key "data", marked @Expose.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseData2 {
    @Expose
    @SerializedName("data")
    public String data;

    public ResponseData2(String str) {
        this.data = str;
    }
}
