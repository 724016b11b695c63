package com.dianping.shield.framework;

/**
 * The host app the shield components run in, which picks their look: MODE_MEITUAN uses the
 * Meituan assets (loading icon, progress bar), MODE_DIANPING the Dianping ones. This app is a
 * Meituan app.
 */
public class FileWalker {
    public static final int MODE_DIANPING = 0;
    public static final int MODE_MEITUAN = 1;

    public static final FileWalker instance = new FileWalker();

    public int mode = MODE_MEITUAN;

    public int getMode() {
        return mode;
    }
}
