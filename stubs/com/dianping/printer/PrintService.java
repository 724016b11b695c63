/*
 * Stand-in for the maker's print-service SDK (com.dianping.printer), which drives receipt printers
 * and is not served. It only keeps the resource-service setting the app starts it with; no printer
 * is driven here: tasks handed to addTask run on a ResServiceImpl of that setting.
 */
package com.dianping.printer;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;
import com.dianping.resservice.impl.ResServiceImpl;

public final class PrintService {

    private static volatile PrintService instance;

    private final ResService.ResServiceType resServiceType;
    private final int workerCount;
    private final ResServiceImpl<ResTask> resService;

    private PrintService(ResService.ResServiceType resServiceType, int workerCount) {
        this.resServiceType = resServiceType;
        this.workerCount = workerCount;
        this.resService = new ResServiceImpl<>(resServiceType, workerCount);
    }

    /** Queues a print task; SINGLE_SYNC runs the tasks one after another on a worker thread. */
    public void addTask(ResTask task) {
        resService.submit(task);
    }

    /** Sets the service up once; later calls keep the first setting. */
    public static synchronized void initResService(ResService.ResServiceType type, int workerCount) {
        if (instance == null) {
            instance = new PrintService(type, workerCount);
        }
    }

    /** Null until initResService has run. */
    public static PrintService getInstance() {
        return instance;
    }
}
