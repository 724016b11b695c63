/*
 * Holds one process-wide executor, a cached thread pool named "dppush" built through Jarvis when
 * the class loads. getExecutor returns that same instance every time.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

public class PushExecutors {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Executor executor;

    static {
        com.meituan.android.paladin.a.c(5715752046975726306L);
        executor = Jarvis.newCachedThreadPool("dppush");
    }

    public static Executor getExecutor() {
        return executor;
    }
}
