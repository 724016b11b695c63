package com.dianping.titansmodel;

import org.json.JSONObject;

/**
 * Hook for writing model classes out as org.json objects.
 */
public interface JsonWritable {
    /**
     * Create a copy of this item as JSON accessible data.
     * @return JSONObject representing the data contained in the class
     */
    JSONObject writeToJSON();
}
