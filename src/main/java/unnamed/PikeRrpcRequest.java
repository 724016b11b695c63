/*
 * Request message that takes a freshly generated value from IdGenerator as its inherited value and
 * keeps the caller's rrpcId separately. The payload bytes are attached afterwards through
 * setPayload.
 */
package unnamed;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeRrpcRequest extends BaseNamedValue {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(3548631683760530018L);
    }

    public byte[] payload;
    public String rrpcId;

    public PikeRrpcRequest(String id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2623454)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2623454);
            return;
        }
        // The generated value is taken before the id check, so a constructor that throws has still
        // called nextId.
        super.setValue(IdGenerator.nextId());
        // Empty ids are rejected only while PikeCoreConfig.H() is true; otherwise they are stored
        // as given.
        if (PikeCoreConfig.H()) {
            if (StringUtils6.isEmpty(id)) {
                throw new IllegalArgumentException("rrpcId must not be empty");
            }
        }
        this.rrpcId = id;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getRrpcId() {
        return rrpcId;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
