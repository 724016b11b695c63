package unnamed;

import org.json.JSONObject;

/**
 * Transforms a json body.
 */
@Deprecated
public interface JsonTransformer {

    /**
     * Name of this transformer. The whole interface is deprecated.
     */
    String getName();

    /**
     * transforms a json body
     * @param content the json body
     * @param ctx the context of the json body
     * @return the new data
     */
    JSONObject transform(final JSONObject content, final JSONObject ctx);
}
