/*
 * Contract for a stats configuration: id, parameter map, item filter and enabled flag.
 */
package unnamed;

import java.util.HashMap;

public interface StatsConfig {
    String getId();

    HashMap<ParamKey, ParamValue> getParams();


    ItemFilter getSettings();


    boolean isEnabled();

    void setEnabled(boolean enable);
}
