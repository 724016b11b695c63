/*
 * A response message whose fields map to one-letter JSON keys through Gson annotations and which
 * reports command code 14. updatePayload replaces the raw payload bytes and also passes them to
 * setPayloadCache inherited from BaseResponse, so the field and that cache receive the same array.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayloadMessage extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-3153597099825354118L);
    }

    @SerializedName("s")
    @Expose
    public String sessionId;
    @SerializedName("m")
    @Expose
    public String module;
    @Expose
    @SerializedName("o")
    public long sequence;
    @Expose
    @SerializedName("c")
    public byte[] payload;
    @Expose
    @SerializedName("b")
    public String bizType;
    @Expose
    @SerializedName("t")
    public long timestamp;


    @Override
    public int command() {
        return 14;
    }

    @Override
    public void updatePayload(byte[] payload) {
        Object[] args = {payload};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1006836)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1006836);
            return;
        }
        // A null argument is ignored, so the current payload and the cache keep their earlier
        // contents.
        if (payload != null) {
            this.payload = payload;
            this.setPayloadCache(payload);
        }
    }

}
