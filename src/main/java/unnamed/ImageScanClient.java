/*
 * Sends an image scan request through a ScanService built when the client is constructed, and
 * returns the reply as an RxJava Observable; getInstance lazily creates one shared client for
 * callers.
 */
package unnamed;

import com.meituan.android.edfu.mbar.netservice.ScanService;
import com.meituan.android.edfu.mbar.netservice.bean.BaseResult;
import com.meituan.android.edfu.mbar.netservice.bean.CodeResult;
import com.meituan.android.edfu.mbar.netservice.bean.ImageScanRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片扫码请求
 **/
public class ImageScanClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that sees a non-null instance also sees the scanService its
     * constructor assigned.
     */
    public static volatile ImageScanClient instance;

    public ScanService scanService;

    static {
        com.meituan.android.paladin.a.c(-5161711675918654244L);
    }

    public static ImageScanClient getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14048512)) {
            return (ImageScanClient)PatchProxy.accessDispatch(args, null, redirect, 14048512);
        }
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageScanClient.class) {
                if (instance == null) {
                    instance = new ImageScanClient();
                }
            }
        }
        return instance;
    }

    public ImageScanClient() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8780571)) {
            PatchProxy.accessDispatch(args, this, redirect, 8780571);
            return;
        }
        // Built once per client and reused by every scanImage call on it.
        scanService = new ServiceFactory().create(ScanService.class);
    }

    public Observable<BaseResult<CodeResult>> scanImage(ImageScanRequest imageScanRequest) {
        Object[] args = {imageScanRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 508357)) {
            return (Observable)PatchProxy.accessDispatch(args, this, redirect, 508357);
        }

        // The request is subscribed on the io scheduler and results arrive on the Android main
        // thread, so subscribers can touch views directly.
        return scanService.scanCodeImage(imageScanRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
