package com.meituan.android.aurora;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Aurora launcher's task registry, one a process (d()). Tasks are kept by type (-1 stands for
 * every type) and by name; tasks bound to a named process are kept apart from the general ones.
 */
public final class a {

    private static volatile a instance;

    /** type -> (task name -> task), in the order the tasks were added. */
    private final Map<Integer, LinkedHashMap<String, q>> tasks = new HashMap<>();
    /** process name -> type -> (task name -> task). */
    private final Map<String, Map<Integer, LinkedHashMap<String, q>>> processTasks = new HashMap<>();
    private volatile boolean enabled;
    private volatile String processName;

    public static a d() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a task under a type; a task of the same name already there stays.
     */
    public synchronized void l(q task, int type) {
        if (task == null) {
            return;
        }
        LinkedHashMap<String, q> byName = byType(tasks, type);
        if (!byName.containsKey(task.getId())) {
            byName.put(task.getId(), task);
        }
    }

    /**
     * Puts a task under a type, replacing a task of the same name.
     */
    public synchronized void m(q task, int type) {
        if (task == null) {
            return;
        }
        byType(tasks, type).put(task.getId(), task);
    }

    /**
     * Puts a task under a type for the named process only.
     */
    public synchronized void n(q task, String process, int type) {
        if (task == null || process == null) {
            return;
        }
        Map<Integer, LinkedHashMap<String, q>> map = processTasks.get(process);
        if (map == null) {
            map = new HashMap<>();
            processTasks.put(process, map);
        }
        byType(map, type).put(task.getId(), task);
    }

    /**
     * Removes a task of that name from a type (every type for -1), general and per process.
     */
    public synchronized void o(q task, int type) {
        if (task == null) {
            return;
        }
        remove(tasks, task.getId(), type);
        for (Map<Integer, LinkedHashMap<String, q>> map : processTasks.values()) {
            remove(map, task.getId(), type);
        }
    }

    public void p(String processName) {
        this.processName = processName;
    }

    public void q(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Drops every task of a type (all of them for -1).
     */
    public synchronized void r(int type) {
        if (type == -1) {
            tasks.clear();
            processTasks.clear();
            return;
        }
        tasks.remove(type);
        for (Map<Integer, LinkedHashMap<String, q>> map : processTasks.values()) {
            map.remove(type);
        }
    }

    private static LinkedHashMap<String, q> byType(Map<Integer, LinkedHashMap<String, q>> map, int type) {
        LinkedHashMap<String, q> byName = map.get(type);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            map.put(type, byName);
        }
        return byName;
    }

    private static void remove(Map<Integer, LinkedHashMap<String, q>> map, String name, int type) {
        Iterator<Map.Entry<Integer, LinkedHashMap<String, q>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, LinkedHashMap<String, q>> entry = iterator.next();
            if (type == -1 || entry.getKey() == type) {
                entry.getValue().remove(name);
                if (entry.getValue().isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }
}
