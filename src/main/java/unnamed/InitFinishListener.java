/*
 * Loads a named native library with DynLoader and reports the outcome to a
 * MquicLoader.LoadCallback. When the library is available, the listener loads it directly, reports
 * code 1 and sends failures to MquicLoader.retryLoad with base 10. Otherwise it asks for a
 * download, and DownloadListener2.Loader carries on with codes 2 and 3 and a retry base of 20.
 */
package unnamed;

import com.meituan.android.loader.DynLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback with no arguments or result, run once DynLoader has finished its init; the event
 * carries no data.
 */
public interface InitFinishListener {
    void onInitFinish();

    final class Loader implements InitFinishListener {
        final MquicLoader.LoadCallback callback;
        final String libName;

        Loader(String str, MquicLoader.LoadCallback loadCallback) {
            this.libName = str;
            this.callback = loadCallback;
        }

        @Override
        public void onInitFinish() {
            LogUtils.d("DynLoader", "registerInitListener finish");
            if (DynLoader.available(this.libName, 1)) {
                if (DynLoader.load(this.libName)) {
                    this.callback.onSuccess(1);
                    LogUtils.d("DynLoader", "加载 lib" + this.libName + ".so SUCCESS ");
                    return;
                }
                this.callback.onFailure(1);
                LogUtils.d("DynLoader", "加载 lib" + this.libName + ".so failed");
                MquicLoader.retryLoad(this.libName, this.callback, 10);
                return;
            }
            // Library not available locally yet: download it first
            LogUtils.d("DynLoader", "准备下载..");
            List<String> libNames = new ArrayList<>();
            libNames.add(this.libName);
            // The request lists only this library; DownloadListener2.Loader keeps this object to
            // reach its libName and callback.
            DownloadRequest2 request = new DownloadRequest2.Builder().libNames(libNames).build();
            DynLoader.toggleDownload(new DownloadListener2.Loader(this), request, false);
        }
    }
}
