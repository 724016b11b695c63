/*
 * Declares the Room database that stores the statistics log data locally. It exposes one abstract
 * accessor for each of the OptionLog, TraceLog and AnalysisResult tables, and a concrete subclass
 * supplies the schema and the DAO instances.
 */
package com.sankuai.merchant.coremodule.analyze.statisticsanalyze;

import android.arch.persistence.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统计日志服务的本地存储统计数据的数据库
 */
public abstract class LogDatabase extends RoomDatabase {
    public static ChangeQuickRedirect patchRedirect;

    public LogDatabase(){
        // When PatchProxy reports a replacement through patchRedirect, the call goes to
        // accessDispatch and returns early; otherwise the normal constructor body, which is empty,
        // runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f7607fe730dc457e2bf7630dbb516782", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f7607fe730dc457e2bf7630dbb516782", new Class[0], Void.TYPE);

            return;
        }
    }

    /**
     * 获取OptionLogDao来操作OptionLog表
     */
    public abstract OptionLogDao optionLogDao();

    /**
     * 获取TraceLogDao来操作TraceLog表
     */
    public abstract TraceLogDao traceLogDao();

    /**
     * 获取AnalysisResultDao来操作AnalysisResult表
     */
    public abstract AnalysisResultDao analysisResultDao();
}
