package com.meituan.android.aurora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /**
     * The tasks of a type (all types, in type order, for -1), with those bound to this process: a
     * task comes after the tasks it names, otherwise the higher priority first.
     */
    public synchronized List<q> s(int type) {
        List<Integer> types = new ArrayList<>(tasks.keySet());
        Map<Integer, LinkedHashMap<String, q>> own = processName == null ? null : processTasks.get(processName);
        if (own != null) {
            types.addAll(own.keySet());
        }
        Collections.sort(types);
        LinkedHashMap<String, q> pending = new LinkedHashMap<>();
        for (Integer t : types) {
            if (type != -1 && t != type) {
                continue;
            }
            List<q> ofType = new ArrayList<>();
            if (tasks.containsKey(t)) {
                ofType.addAll(tasks.get(t).values());
            }
            if (own != null && own.containsKey(t)) {
                ofType.addAll(own.get(t).values());
            }
            Collections.sort(ofType, (x, y) -> y.getPriority() - x.getPriority());
            for (q task : ofType) {
                if (!pending.containsKey(task.getId())) {
                    pending.put(task.getId(), task);
                }
            }
        }
        List<q> order = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        for (q task : pending.values()) {
            place(task, pending, placed, order);
        }
        return order;
    }

    private static void place(q task, Map<String, q> pending, Set<String> placed, List<q> order) {
        if (!placed.add(task.getId())) {
            return;
        }
        List<String> before = task.a();
        if (before != null) {
            for (String name : before) {
                if (pending.containsKey(name)) {
                    place(pending.get(name), pending, placed, order);
                }
            }
        }
        order.add(task);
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
