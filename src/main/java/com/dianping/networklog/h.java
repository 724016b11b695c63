package com.dianping.networklog;

import java.io.File;

/**
 * Logan's log sender, under its shrunk name: {@link a} is one log file as it is handed over to be
 * sent.
 */
public class h {

    private h() {
    }

    /**
     * A log file made ready to send: the copy that is sent, the process (or log type) it was
     * written by, and the name it is sent under.
     */
    public static class a {
        public final File file;
        public final String processName;
        public final String fileName;

        public a(File file, String processName, String fileName) {
            this.file = file;
            this.processName = processName;
            this.fileName = fileName;
        }
    }
}
