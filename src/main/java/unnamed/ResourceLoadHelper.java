/*
 * Loads a named resource through the loader obtained for the business name, using a local-first
 * strategy, and hands the outcome to an optional listener along with the caller's EffectGLView.
 * Both outcomes log the elapsed time and report it as elsa_download_resource_cost_time, tagged
 * with the resource name and a status of 0 or 1. Call setTestEnv before loadResource for it to
 * affect a load. The listener is read only when the callback fires.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;

import java.util.HashMap;

// 通过资源加载器加载资源，回调监听器并上报加载耗时
public class ResourceLoadHelper {
    private static String bizName = "edfu";
    private static String logTag = "ResourceLoadHelper";

    private Context context;
    /**
     * May be null, in which case the callbacks only log and report timing.
     */
    private ResourceLoadListener listener;
    private boolean testEnv = false;

    public interface ResourceLoadListener {
        void onLoadSuccess(String fileName, String filePath, EffectGLView effectGLView);

        void onLoadFailed(String filePath, EffectGLView effectGLView);
    }

    public ResourceLoadHelper(Context context) {
        this.context = context;
    }

    public void loadResource(final EffectGLView effectGLView, final String resourceName) {
        // Timing starts before the loader is obtained, so the reported cost includes loader setup
        // as well as the load.
        final long startTime = System.currentTimeMillis();
        com.meituan.met.mercury.load.core.a assetManager = com.meituan.met.mercury.load.core.b.q(ResourceLoadHelper.bizName);
        assetManager.K(testEnv);
        ElsaRemoteLog.logLocal(logTag, "testEnv: " + testEnv);
        assetManager.B(resourceName, DDLoadStrategy.LOCAL_FIRST, new ResourceLoadCallback2() {
            @Override
            public void onSuccess(DDResource resource) {
                // A null resource still counts as a success: the listener is skipped, but the time
                // is still reported with status 0.
                if (resource != null && listener != null) {
                    listener.onLoadSuccess(resourceName, resource.getLocalPath(), effectGLView);
                }
                long costTime = System.currentTimeMillis() - startTime;
                ElsaRemoteLog.logInfo(logTag, "onLoadSuccess cost time " + costTime);
                //上报资源下载耗时
                HashMap<String, String> map = new HashMap<>();
                map.put("RESOURCE_NAME", resourceName);
                map.put("RESULT_STATUS", "0");   //成功上报0
                ElsaPerfReporter.getInstance(context).reportTimeWithTags("elsa_download_resource_cost_time", costTime, map);

            }

            @Override
            public void onFail(Exception throwable) {
                // Only DDLoaderException failures have their message logged, while the listener is
                // notified of every failure.
                if (throwable instanceof DDLoaderException) {
                    int error_code = ((DDLoaderException) throwable).getErrCode();
                    ElsaRemoteLog.logDebug(logTag, "ddLoaderException err: " + throwable.getLocalizedMessage());
                }
                if (listener != null) {
                    listener.onLoadFailed(resourceName, effectGLView);
                }
                long costTime = System.currentTimeMillis() - startTime;
                ElsaRemoteLog.logLocal(logTag, "onLoadFailed cost time " + costTime);
                //上报资源下载耗时
                HashMap<String, String> map = new HashMap<>();
                map.put("RESOURCE_NAME", resourceName);
                map.put("RESULT_STATUS", "1");   //失败上报1
                ElsaPerfReporter.getInstance(context).reportTimeWithTags("elsa_download_resource_cost_time", costTime, map);
            }
        });
    }

    public void setListener(ResourceLoadListener listener) {
        this.listener = listener;
    }

    public void setTestEnv(boolean testEnv){
        this.testEnv = testEnv;
    }
}
