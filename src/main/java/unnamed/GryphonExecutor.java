/*
 * Holds a process-wide GryphonExecutor singleton that stores an application context and a worker
 * pool named gryphon-async. getInstance returns the one instance. init must run before context or
 * executor are used, because both stay null until then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GryphonExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public ThreadPoolExecutor executor;

    static {
        com.meituan.android.paladin.a.c(-174934559502904158L);
    }

    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = GryphonExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11512886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11512886);
            return;
        }
        // An Application is kept as is; any other context is swapped for its application context,
        // so the singleton holds no reference to a shorter-lived component.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        this.executor = Jarvis.newThreadPoolExecutor("gryphon-async", 2, 5, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialised, on the first getInstance call; class
         * initialisation makes this happen once, even across threads.
         */
        public static final GryphonExecutor INSTANCE = new GryphonExecutor();

        public SingletonHolder() {
        }
    }

    public static GryphonExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
