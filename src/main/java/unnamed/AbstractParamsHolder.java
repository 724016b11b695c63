/*
 * Abstract node-render listener that also supplies a map of named parameters.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractParamsHolder implements NodeRenderListener {

    public abstract Map<String, Object> getParams();

}
