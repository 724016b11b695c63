package unnamed;

import java.util.HashMap;

public class RequestParams {

    /**
     * name
     */
    public String name;

    public String type;

    /**
     * extras
     */
    public HashMap<String, Object> extras;

    /**
     * A null extras map throws NullPointerException here.
     */
    public RequestParams(String type, String name, HashMap<String, Object> extras) {
        this.type = type;
        this.name = name;
        // defensive copy
        this.extras = new HashMap<>(extras);
    }

    /**
     * Shallow copy: the map is new, but its values are the same objects.
     */
    public RequestParams copy() {
        return new RequestParams(this.type, this.name, new HashMap<>(extras));
    }

    /**
     * Returns the live map, so changes made by callers show up in this object.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The name is the trace id of the page whose global tags these are. */
    public String getTraceId() {
        return name;
    }

    public HashMap<String, Object> getGlobalTags() {
        return extras;
    }
}
