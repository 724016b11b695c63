package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Files of a container for the MSI apis: its own folder under the app's files, with "usr" for
 * files the pages keep and "temp" for files they make for a while. Subclasses map the
 * container's file URIs to real paths.
 */
public abstract class BaseFileProvider implements MiniAppFileApi {

    @Override
    public abstract String getRealPath(String uri);

    /** The container's folder, made when it is missing. */
    @Override
    public File getMiniAppDir() {
        Context context = AppContext.getContext();
        File dir = new File(context.getFilesDir(), "msi");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public String getUsrDir() {
        return subDir("usr");
    }

    @Override
    public String getTmpDir() {
        return subDir("temp");
    }

    /** The path of a temporary file of the given name, in the temp folder. */
    @Override
    public String getContainerTmpFile(String name) {
        return getTmpDir() + name;
    }

    /** Temporary files (type 0) are told apart by a "tmp_" prefix; other names stay as they are. */
    @Override
    public String getTempFileName(String name, int type) {
        return type == 0 ? "tmp_" + name : name;
    }

    /** Readable when the path resolves to a file that can be read. */
    @Override
    public boolean canRead(String uri) {
        String path = getRealPath(uri);
        return path != null && new File(path).canRead();
    }

    /** Writable only inside the container's own folder. */
    @Override
    public boolean canWrite(String uri) {
        String path = getRealPath(uri);
        if (path == null) {
            return false;
        }
        try {
            String base = getMiniAppDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** A sub-folder of the container's folder, made when missing, with a trailing separator. */
    private String subDir(String name) {
        File dir = new File(getMiniAppDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
