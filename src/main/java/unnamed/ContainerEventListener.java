/*
 * Callback interface with two hooks: one for container events carrying a type, a value and
 * activity text, and one for reporting a named metric with dimensions and a time.
 */
package unnamed;

import java.util.HashMap;

public interface ContainerEventListener {

    void onContainerEvent(MscPageHost container, int eventType, int eventValue, String activityInfo);

    void onEventReport(String eventName, HashMap<String, Object> metricDimentions, String metricName, int metricTime, boolean eventImme);
}
