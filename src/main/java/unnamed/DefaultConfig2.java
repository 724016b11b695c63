/*
 * Supplies fixed thread pool and task settings through JarvisConfig: 20 core and 24 maximum
 * threads, idle threads kept 10 seconds, a queue of 200, priority 1, no delay and 10 retries.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultConfig2 extends JarvisConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2481035718193119178L);
    }

    /**
     * 线程池配置：核心线程数。
     */
    @Override
    public int getCoreThreads() {
        return 20;
    }

    /**
     * 线程池配置：最大线程数。
     */
    @Override
    public int getMaxThreads() {
        return 24;
    }

    /**
     * 线程池配置：非核心线程空闲时间。
     */
    @Override
    public long getKeepAliveSeconds() {
        // Only this getter checks PatchProxy. If PatchProxy reports support through
        // changeQuickRedirect, the dispatched Long is returned instead of 10.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16598558)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16598558)).longValue();
        }
        return 10;
    }

    /**
     * 线程池配置：阻塞队列容量。
     */
    @Override
    public int getQueueCapacity() {
        return 200;
    }

    /**
     * 任务配置：优先级。
     */
    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * 任务配置：延迟多久被执行。
     */
    @Override
    public long getDelayMillis() {
        return 0;
    }

    /**
     * 任务配置：重试次数。
     */
    @Override
    public int getRetryCount() {
        return 10;
    }

}
