package unnamed;

import com.google.gson.JsonObject;

/**
 * The name under which part of the MSI APIs take their call context; see {@link MsiContext2}.
 */
public class MsiCallback extends MsiCustomContext {
    public MsiCallback(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public MsiCallback(MsiContext2 other) {
        super(other);
    }
}
