/*
 * Builds a report of init tasks for the current process: each ClipTask contributes a
 * "name:summary" line from its FailableInitTask, and the lines are sorted and placed after a
 * header naming the process kind. The same loop also collects the names of before-tasks and a
 * name-to-task map.
 */
package unnamed;

import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessTaskLogger {
    static {
        com.meituan.android.paladin.a.c(8051038789078951181L);
    }

    /**
     * Collects a sorted "name:summary" list of the given tasks for the current process.
     * The assembled text is not output anywhere.
     */
    public static void logBeforeTasks(Map<String, ClipTask> taskMap) {
        // The main process is tested first, then the push process; any other process is labeled
        // "CreateOtherProcess".
        String processName = ProcessUtils.isMainProcess(DttEnv.getInstance().getContext()) ? "CreateMainProcess" : ProcessHelper.isPushProcess(DttEnv.getInstance().getContext()) ? "CreatePushProcess" : "CreateOtherProcess";
        //所有的tasks
        List<String> tasks = new ArrayList<>();
        List<String> processingTasks = new ArrayList<>();
        Map<String, FailableInitTask> mapStringFailableInitTask = new HashMap<>();
        for (Map.Entry<String, ClipTask> entry : taskMap.entrySet()) {
            ClipTask clipTask = entry.getValue();
            FailableInitTask initTask = clipTask.getInitTask();
            // Sorting compares whole lines, so order follows the name first; for example "a:x"
            // comes before "b:y".
            tasks.add(initTask.getName() + ":" + initTask.getSummary() + "\n");
            if (initTask.isBeforeTask()) {
                processingTasks.add(initTask.getName());
            }

            // If two entries share a task name, the later one overwrites the earlier one in the
            // map.
            mapStringFailableInitTask.put(initTask.getName(), initTask);
        }
        Collections.sort(tasks);
        StringBuilder sb = new StringBuilder();
        sb.append(processName).append(" ===============  beforeTasks ===============\n");
        // List.toString wraps the lines in brackets and separates them with ", ", after each
        // line's own newline.
        sb.append(tasks.toString());
    }


}
