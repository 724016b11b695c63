package unnamed;

import com.google.gson.JsonObject;

/**
 * The name under which business-supplied (custom) MSI APIs take their call context; see {@link MsiContext2}.
 */
public class MsiCustomContext extends MsiContext2 {
    public MsiCustomContext(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public MsiCustomContext(MsiContext2 other) {
        super(other);
    }
}
