/*
 * A startup task, always enabled, that builds a DownloadRequest3 from the application with a
 * logger that forwards each message to ShieldLogger at verbose level under the tag DttDownloader.
 * It then passes that request, together with downloaderName, to DttDownloader.c.
 */
package unnamed;

import android.app.Application;

import com.sankuai.meituan.ditto.base.platform.download.DttDownloader;

public class DttDownloadInitTask extends BaseLoader {

    static {
        com.meituan.android.paladin.a.c(-3526000507160195102L);
    }

    public DttDownloadInitTask() {
        super("DttDownloadInitTask");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void execute(Application application) {
        DownloadRequest3 drs = new DownloadRequest3.Builder(application)
                .setLogger(new com.sankuai.meituan.retrofit2.q.b() {
                    @Override
                    public void a(String msg) {
                        ShieldLogger.instance.logVerbose("DttDownloader", msg);
                    }
                })
                .build();

        String downloaderName = "";
        DttDownloader.c(drs, downloaderName);
    }
}
