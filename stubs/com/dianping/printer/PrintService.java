/*
 * Stand-in for the maker's print-service SDK (com.dianping.printer), which drives receipt printers
 * and is not served. It only keeps the resource-service setting the app starts it with; no printer
 * is driven.
 */
package com.dianping.printer;

import com.dianping.resservice.ResService;

public final class PrintService {

    private static volatile PrintService instance;

    private final ResService.ResServiceType resServiceType;
    private final int workerCount;

    private PrintService(ResService.ResServiceType resServiceType, int workerCount) {
        this.resServiceType = resServiceType;
        this.workerCount = workerCount;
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
