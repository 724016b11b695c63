/*
 * Serves as the RequestHandler2 for DownloadRequest by wrapping each request in a new
 * DownloadFetchTask, unless PatchProxy dispatch supplies the task.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.request.DownloadRequest;

/**
 * 下载任务工厂，用于根据下载请求创建下载任务。
 */
public class DownloadTaskFactory implements RequestHandler2<DownloadRequest> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-266965486322870389L);
    }

    /**
     * 下载任务工厂。
     *
     * @return 下载任务
     */
    @Override
    public AbstractFetchTask createTask(DownloadRequest downloadRequest) {
        // When PatchProxy reports support through changeQuickRedirect, its dispatched result is
        // returned and no DownloadFetchTask is built.
        if (PatchProxy.isSupport(new Object[]{downloadRequest}, this, changeQuickRedirect, 14614220)) {
            return (AbstractFetchTask) PatchProxy.accessDispatch(new Object[]{downloadRequest}, this, changeQuickRedirect, 14614220);
        }
        return new DownloadFetchTask(downloadRequest);
    }

}
