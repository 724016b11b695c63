package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Registry entry for the CIPS storage runtime: its root is the "cips" folder under the app's
 * data directory, made on init.
 */
public class CipsRuntime implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public File root;

    public CipsRuntime(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        root = new File(context.getFilesDir(), "cips");
        if (!root.exists() && !root.mkdirs()) {
            root = null;
        }
    }

    @Override
    public String getName2() {
        return "cips";
    }

    @Override
    public boolean isReady() {
        return root != null && root.isDirectory();
    }

    @Override
    public boolean isEnabled() {
        return isReady() && root.canWrite();
    }

    @Override
    public Object getPayload() {
        return root;
    }

    @Override
    public String getUrl() {
        return root == null ? null : root.getAbsolutePath();
    }
}
