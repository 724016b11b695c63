package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Loads script files of a mini program's packages into its JavaScript engine. The files given in one call are
 * read, joined and evaluated as one script on the engine's JS queue thread, and the call reports once: the
 * joined paths on success, the first failure otherwise.
 */
public class ScriptLoader {

    public static void loadScripts(String[] paths, AppEngine appEngine, JsEngine jsEngine, StringErrorCallback callback) throws IOException {
        StringBuilder script = new StringBuilder();
        for (String path : paths) {
            script.append(readScript(path, appEngine)).append('\n');
        }
        final String source = TextUtils.join(",", paths);
        final String code = script.toString();
        jsEngine.runOnJSQueueThreadSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    jsEngine.evaluate(code, source);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onReceiveValue(source);
            }
        });
    }

    /** The text of the script at path, in the package of the runtime that holds it. */
    private static String readScript(String path, AppEngine appEngine) throws IOException {
        PackageInfoWrapper packageInfo = appEngine.W().s3(path, false);
        String root = packageInfo != null ? packageInfo.getLocalPath() : null;
        if (TextUtils.isEmpty(root)) {
            throw new FileNotFoundException("no package holds " + path);
        }
        File file = new File(root, path.startsWith("/") ? path.substring(1) : path);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
