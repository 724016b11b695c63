/*
 * Process-wide logger that forwards every LogHandler call to its delegate, which starts as a
 * DefaultLogHandler. initializeAt takes effect only on its first call: it turns verbose logging on
 * for debuggable apps, works out a log directory path when none is given and passes that path to
 * info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class PushLogger extends DelegateWrapper<LogHandler> implements LogHandler {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PushLogger instance;
    /**
     * Makes initializeAt one-shot; a later call with a different path is ignored.
     */
    private boolean initialized = false;


    private PushLogger(LogHandler iPushExternalLogger) {
        super(iPushExternalLogger);
    }

    public static PushLogger getInstance() {
        if (instance == null) {
            synchronized (PushLogger.class) {
                if (instance == null) {
                    instance = new PushLogger(new DefaultLogHandler());
                }
            }
        }
        return instance;
    }

    @Override
    public void info(String message) {
        getDelegate().info(message);
    }

    @Override
    public void info(String tag, String message) {
        getDelegate().info(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable e) {
        getDelegate().error(tag, message, e);
    }

    @Override
    public void setDebug(boolean debug) {
        getDelegate().setDebug(debug);
    }

    @Override
    public boolean isDebug() {
        return getDelegate().isDebug();
    }

    @Override
    public void warn(String tag, String message) {
        getDelegate().warn(tag, message);
    }

    @Override
    public void setVerbose(boolean verbose) {
        getDelegate().setVerbose(verbose);
    }

    @Override
    public void verbose(String tag, String message) {
        getDelegate().verbose(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        getDelegate().debug(tag, message);
    }

    public void initialize(Context context) {
        initializeAt(context, null);
    }

    public void initializeAt(Context context, String path) {
        if (initialized) {
            return;
        }
        initialized = true;

        // True when the app's FLAG_DEBUGGABLE bit is set, so verbose output follows the build
        // type.
        boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        setVerbose(isDebug);
        if (path == null) {
            // On Android 10 and later the base comes from MzSystemUtils; for example, package pkg
            // gives documents/pushSdk/pkg. Earlier releases use external storage with
            // /Android/data/pushSdk/pkg.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String documentsPath = MzSystemUtils.getDocumentsPath(context);
                path = documentsPath + "/pushSdk" + "/" + context.getPackageName();
            } else {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                path = rootPath + "/Android/data/pushSdk" + "/" + context.getPackageName();
            }
        }
        // The path is only logged, not stored in any field here.
        info(path);
    }
}
