/*
 * Holds the settings for opening one database: its version, file directory, worker thread count,
 * write-ahead logging flag, and the error handler and open listener callbacks. Each field is
 * public and also has a plain getter and setter. Unset fields keep Java defaults (0, false, null),
 * except the directory, which starts empty.
 */
package com.sankuai.xm.base.db;

import com.meituan.android.paladin.Paladin;

/**
 * 数据库配置
 *
 */
public class DBConfig {
    static {
        Paladin.record(9204546337860177685L);
    }
    public int mVersion; // 数据库版本
    /**
     * Starts empty rather than null, and setDir keeps it that way.
     */
    public String mDir = ""; // 数据库文件目录
    public int mCoreThread; // 针对当前库操作线程数
    public boolean mUseWAL; // 是否使用WAL write ahead log
    public DBErrorHandler mErrorHandler; // 发生错误的处理
    public DBOpenListener mOpenListener; // 数据库打开的监听

    /**
     * 构造方法
     *
     * @param version      数据库版本
     * @param openListener 数据库打开的监听器
     */
    public DBConfig(int version, DBOpenListener openListener) {
        mVersion = version;
        mOpenListener = openListener;
    }

    /**
     * Leaves the version at 0 and the open listener null until their setters are called.
     */
    public DBConfig() {

    }

    public int getCoreThread() {
        return mCoreThread;
    }

    public void setCoreThread(int coreThread) {
        this.mCoreThread = coreThread;
    }

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        // A null argument is stored as an empty string, so code reading the directory through this
        // setter's value never sees null.
        mDir = (dir == null) ? "" : dir;
    }

    public DBErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public void setErrorHandler(DBErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    public DBOpenListener getOpenListener() {
        return mOpenListener;
    }

    public void setOpenListener(DBOpenListener openListener) {
        mOpenListener = openListener;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public boolean isUseWAL() {
        return mUseWAL;
    }

    public void setUseWAL(boolean useWAL) {
        mUseWAL = useWAL;
    }
}
