package unnamed;

import com.meituan.android.loader.DynLoader;

/**
 * Told how a DynLoader download of native libraries ended.
 */
public interface DownloadListener2 {
    void onDynDownloadSuccess();

    void onDynDownloadFailure();

    /**
     * Handles the download that InitFinishListener.Loader starts. Codes are 2 for the load after
     * download and 3 for a failed download.
     */
    final class Loader implements DownloadListener2 {
        final InitFinishListener.Loader outer;

        Loader(InitFinishListener.Loader outer) {
            this.outer = outer;
        }

        @Override
        public void onDynDownloadSuccess() {
            LogUtils.d("DynLoader", "toggleDownload 下载 SUCCESS");
            if (DynLoader.load(this.outer.libName)) {
                this.outer.callback.onSuccess(2);
                LogUtils.d("DynLoader", "toggleDownload 加载 lib" + this.outer.libName + ".so SUCCESS ");
                return;
            }
            this.outer.callback.onFailure(2);
            LogUtils.d("DynLoader", "toggleDownload 加载 lib" + this.outer.libName + ".so failed");
            // Base 20 makes these retry codes 21, 22 and up, apart from the init path's 11, 12 and up.
            MquicLoader.retryLoad(this.outer.libName, this.outer.callback, 20);
        }

        @Override
        public void onDynDownloadFailure() {
            // A failed download is reported once and is never retried here.
            this.outer.callback.onFailure(3);
            LogUtils.d("DynLoader", "下载 ERROR");
        }
    }
}
