package unnamed;

import android.content.Context;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Registry entry for the app's internal storage: ready when the data directory is writable,
 * payload the bytes still free there.
 */
public class StorageService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public File dir;
    public long freeBytes = -1;

    public StorageService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        dir = context.getFilesDir();
        try {
            freeBytes = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
        } catch (Exception e) {
            ErrorReporter3.c(e);
        }
    }

    @Override
    public String getName2() {
        return "storage";
    }

    @Override
    public boolean isReady() {
        return dir != null && dir.canWrite();
    }

    @Override
    public boolean isEnabled() {
        return freeBytes > 0;
    }

    @Override
    public Object getPayload() {
        return freeBytes;
    }

    @Override
    public String getUrl() {
        return dir == null ? null : dir.getAbsolutePath();
    }
}
