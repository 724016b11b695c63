package unnamed;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.ApiContext;

/**
 * The call context of an MSI API as a container builds it: one object under every name APIs take it by
 * ({@link MsiContext2}, {@link MsiCustomContext}, {@link MsiCallback}, {@link ApiContext}, {@link ApiCallback}).
 */
public class MsiContext extends ApiCallback {
    public MsiContext(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public MsiContext(MsiContext2 other) {
        super(other);
    }
}
