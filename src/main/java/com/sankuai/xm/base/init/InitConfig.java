/*
 * Holds the two hooks InitManager uses during startup: an executor that runs the asynchronous init
 * task and a statistic sink that receives timing maps. DefaultInitConfig sets both fields in its
 * constructor, sending tasks to ThreadPoolWrapper and timing maps to DataReporterWrapper as
 * "execute_time" events. InitManager dereferences both fields without null checks, so both must be
 * set before a config is used.
 */
package com.sankuai.xm.base.init;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.ThreadPoolWrapper;

import java.util.Map;

public class InitConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a7696bfd0b80dbff73283f8b01856aaa");
    }

    /**
     * Receives the Runnable built by InitManager.doAsyncInit; the task may run later, so callers
     * cannot assume it has finished when execute returns.
     */
    public IInitExecutor executor;
    /**
     * Receives a map with the total sync time under "time" plus one entry per module tag holding
     * that module's sync run time.
     */
    public IInitStatistic statistic;

    public interface IInitExecutor {
        void execute(Runnable runnable);
    }

    public interface IInitStatistic {
        void report(Map<String, Object> params);
    }

    public static final class DefaultInitConfig extends InitConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each hook is an anonymous class with its own PatchProxy guard, so either one can be
         * redirected without the other.
         */
        public DefaultInitConfig() {
            executor = new IInitExecutor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute(Runnable runnable) {
                    Object[] args = {runnable};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "fbb6b80ea8cb03e9e6dad96a782f0835",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "fbb6b80ea8cb03e9e6dad96a782f0835");
                        return;
                    }
                    // Delegates to ThreadPoolWrapper.runOnQueueThread with the queue argument 11;
                    // how and when the task runs is up to that wrapper.
                    ThreadPoolWrapper.getInstance().runOnQueueThread(11, runnable);
                }
            };
            statistic = new IInitStatistic() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void report(Map<String, Object> params) {
                    Object[] args = {params};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "a15a063e45238dcb9857299a84b10da3",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "a15a063e45238dcb9857299a84b10da3");
                        return;
                    }
                    // A null map is dropped silently instead of reaching the reporter.
                    if (params == null) {
                        return;
                    }
                    // The map is passed on unchanged, so its keys are "time" plus the module tags.
                    DataReporterWrapper.getInstance().reportEventWithThread("execute_time", params);
                }
            };
        }
    }
}
