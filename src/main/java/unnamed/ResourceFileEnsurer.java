/*
 * Blocks the caller until every requested resource path has a loaded package. ensureFiles prefixes
 * and normalizes the paths and turns a failure into an exception; ensureResources resolves each
 * path through the update manager and hands packages with no local file to launchPackage. A
 * one-count CountDownLatch and an AtomicInteger of pending paths join the synchronous and callback
 * routes: each settled path decrements the counter, a failure sets it to -1, and countDownIfDone
 * releases the wait at zero or below.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msc.modules.page.render.webview.WebViewFileFilter;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ResourceFileEnsurer {
    public com.meituan.msc.modules.update.a updateManager;

    static {
        com.meituan.android.paladin.a.c(4587879357997055467L);
    }

    public ResourceFileEnsurer(@NonNull com.meituan.msc.modules.update.a updateManager) {
        this.updateManager = updateManager;
    }

    /**
     * Reports failure only through result.errorMessage, never by throwing. Example: keys of one
     * empty path, one with an existing local file and one needing a load take the counter 3, 2, 1
     * in the loop; the load callback brings it to 0 and releases the latch.
     */
    public void ensureResources(boolean ensureResources, @NonNull TransferState transferState, @NonNull ResultHolder2 result) {
        if (!ensureResources) {
            return;
        }
        String[] filePaths = transferState.keys;
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicInteger mAtomicInteger = new AtomicInteger(filePaths.length);
        for (final String filePath : filePaths) {
            if (TextUtils.isEmpty(filePath)) {
                mAtomicInteger.decrementAndGet();
                countDownIfDone(latch, mAtomicInteger);
                continue;
            }
            final PackageInfoWrapper packageInfoWrapper = updateManager.s3(filePath, false);
            if (packageInfoWrapper == null) {
                result.errorMessage = "path is not illegal.";
                // Forcing -1 releases the latch even with paths still pending; the method returns
                // here without reaching the await below.
                mAtomicInteger.set(-1);
                countDownIfDone(latch, mAtomicInteger);
                return;
            }

            String localPath = packageInfoWrapper.h();
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                mAtomicInteger.decrementAndGet();
                countDownIfDone(latch, mAtomicInteger);
            } else {
                // The path settles only when launchPackage reports back, which can happen inside
                // the call or later; the loop does not wait for it.
                launchPackage(packageInfoWrapper, new StringErrorCallback() {
                    @Override
                    public void onReceiveValue(String value) {
                        mAtomicInteger.decrementAndGet();
                        countDownIfDone(latch, mAtomicInteger);
                    }

                    @Override
                    public void onError(Exception e) {
                        result.errorMessage = e.getMessage();
                        mAtomicInteger.set(-1);
                        countDownIfDone(latch, mAtomicInteger);
                    }
                });
            }

            Logger11.info("AppService", "importScripts: ", filePath, " -> ", packageInfoWrapper);

        }
        // an empty path list never counts down inside the loop
        countDownIfDone(latch, mAtomicInteger);


        try {
            // An interrupt ends the wait early, is logged and reported as an error, and the
            // interrupt flag is restored.
            latch.await();
        } catch (InterruptedException e) {
            Logger11.warn("ResFilesEnsure", e.getMessage());
            if (TextUtils.isEmpty(result.errorMessage)) {
                result.errorMessage = "interrupted while waiting for resources.";
            }
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Zero means all paths settled and -1 means a failure; either releases the single latch count,
     * and the getCount check makes later calls do nothing.
     */
    private void countDownIfDone(@NonNull CountDownLatch latch, @NonNull AtomicInteger mAtomicInteger) {
        if (mAtomicInteger.get() <= 0 && latch.getCount() > 0) {
            latch.countDown();
        }
    }

    public void ensureFiles(boolean ensureResources, String prefix, String[] filePaths) throws WebViewFileFilter.IllegalPathAccessException {
        if (!ensureResources) {
            return;
        }
        TransferState transferState = new TransferState();
        if (!TextUtils.isEmpty(prefix)) {
            String[] data = new String[filePaths.length];
            int idx = 0;
            for (String filePath : filePaths) {
                // Each path is trimmed and loses one leading slash, so prefix "pkg/" and " /a.js"
                // give "pkg/a.js"; without a prefix the paths pass through untrimmed.
                filePath = filePath.trim();

                if (filePath.startsWith("/")) {
                    filePath = filePath.substring(1);
                }

                data[idx++] = prefix + filePath;
            }
            transferState.keys = data;
        } else {
            transferState.keys = filePaths;
        }
        ResultHolder2 resultHolder = new ResultHolder2(null);
        ensureResources(true, transferState, resultHolder);

        // Any message left by ensureResources, including the interrupt message, becomes the
        // exception.
        if (!TextUtils.isEmpty(resultHolder.errorMessage)) {
            Logger11.error("ResFilesEnsure", "ensure result fail. => " + resultHolder.errorMessage);
            throw new WebViewFileFilter.IllegalPathAccessException(resultHolder.errorMessage);
        }
    }


    private void launchPackage(@NonNull PackageInfoWrapper packageInfoWrapper, @NonNull final StringErrorCallback callback) {
        // With no runtime, onError runs synchronously, before launchPackage returns.
        if (updateManager.q2() == null || updateManager.q2().g0() == null) {
            callback.onError(new Exception("runtime is not suitable."));
        } else {
            // Only onPackageLoaded, with a null value, and onLoadFailed settle the callback;
            // onPackagesLoaded does nothing.
            updateManager.q2().g0().n(packageInfoWrapper, "launch", new PackageUpdateListener() {
                @Override
                public void onPackagesLoaded(List<PackageInfoWrapper> wrappers) {

                }

                @Override
                public void onLoadFailed(String pkgName, Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onPackageLoaded(PackageInfoWrapper packageInfoWrapper) {
                    callback.onReceiveValue(null);
                }
            });
        }
    }
}
