/*
 * Compares the priorities of two scripts using maps supplied through setMaps.
 */
package unnamed;

import com.sankuai.wme.asg.event.Priority;
import com.sankuai.wme.asg.event.ScriptInfo;

import java.util.Map;

public class ScriptPriorityFilter {

    public Map<String, ScriptInfo> scriptInfos;

    public Map<String, Priority> priorities;

    /**
     * Returns false only when script2 ranks below script1. A missing priority counts as 1, so
     * p1=3, p2=2 gives false, while p1=1 with p2 absent gives true. A null map always gives true.
     */
    public boolean checkPriority(String script1, String script2) {
        if (priorities == null) { return true; }
        Priority p1 = priorities.get(script1);
        Priority p2 = priorities.get(script2);
        int priority1 = p1 == null ? 1 : p1.priority, priority2 = p2 == null ? 1 : p2.priority;
        SmartGuideLog.errorMessage(script1 + priority1 + script2 + priority2);
        return priority2 < priority1 ? false : true;
    }

    /**
     * Stores the given map references. Until this is called, checkPriority returns true.
     */
    public void setMaps(final Map<String, ScriptInfo> scriptInfos, final Map<String, Priority> priorities2) {
        this.scriptInfos = scriptInfos;
        this.priorities = priorities2;
    }


}
