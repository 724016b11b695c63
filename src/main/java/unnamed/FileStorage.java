package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * The EH engine's disk cache: its configs, skeletons and scripts under eh/eh_config/,
 * eh/eh_skeleton/ and eh/eh_js/ of the app's files folder, and its small stored values. A cached
 * file's name may hold '/' (a normalized path), so each name is stored URL-encoded and listed
 * decoded. Files reach the disk through the cache-update events that the manager posts.
 */
public final class FileStorage {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String SKELETON_DIR = "eh/eh_skeleton/";
    private static final String JSON = ".json";

    static {
        EventBus2.getInstance().observe(CacheUpdateEvent.class).subscribe(new Action1<CacheUpdateEvent>() {
            @Override
            public void call(CacheUpdateEvent event) {
                EhCacheManager.saveFile(event.getPath(), event.getJson());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                com.sankuai.eh.component.service.tools.a.c(throwable);
            }
        });
    }

    private FileStorage() {
    }

    private static Context context() {
        Context context = com.sankuai.eh.component.service.a.a();
        if (context == null) {
            throw new IllegalStateException("EH engine not initialised");
        }
        return context;
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File dir(String dir) {
        return new File(context().getFilesDir(), dir);
    }

    /** The file of a name inside one of the cache folders ("eh/eh_js/" and the like). */
    private static File file(String name, String dir) {
        return new File(dir(dir), encode(name));
    }

    /** The file of a cache path: its first two segments are the folder, the rest the name. */
    private static File file(String path) {
        int first = path.indexOf('/');
        int second = first < 0 ? -1 : path.indexOf('/', first + 1);
        if (second < 0) {
            return new File(context().getFilesDir(), encode(path));
        }
        return file(path.substring(second + 1), path.substring(0, second + 1));
    }

    /** True when no file of that name is cached in the folder yet. */
    public static boolean isNewFile(String name, String dir) {
        return TextUtils.isEmpty(name) || !file(name, dir).exists();
    }

    /** The names cached in a folder, null when it holds none. */
    public static String[] listFiles(String dir) {
        String[] files = dir(dir).list();
        if (files == null || files.length == 0) {
            return null;
        }
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = decode(files[i]);
        }
        return names;
    }

    /** The content of a cached file. */
    public static String readFile(String path) throws IOException {
        File file = file(path);
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } finally {
            in.close();
        }
    }

    /** Writes a cached file whole, making its folder if needed. */
    public static void write(String path, String content) {
        File file = file(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(content == null ? new byte[0] : content.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            com.sankuai.eh.component.service.tools.a.c(e);
        }
    }

    /** The cache path of a skeleton entry [scope, tag, force]: scope_tag.json. */
    public static String buildPath(String[] entry) {
        return SKELETON_DIR + entry[0] + "_" + entry[1] + JSON;
    }

    /** The scope of a cached skeleton's name (scope_tag.json). */
    public static String fileNameOf(String name) {
        String base = name.endsWith(JSON) ? name.substring(0, name.length() - JSON.length()) : name;
        int index = base.lastIndexOf('_');
        return index < 0 ? base : base.substring(0, index);
    }

    /** True when the skeleton of an entry [scope, tag, force] is not cached. */
    public static boolean allMissing(String[] entry) {
        return !file(buildPath(entry)).exists();
    }

    /**
     * Clears a folder of what is no longer wanted: every file whose name (for skeletons, whose
     * scope) is not among the names given is deleted.
     */
    public static void deleteFiles(String[] keep, String dir) {
        Set<String> wanted = new HashSet<>(Arrays.asList(keep));
        boolean skeletons = SKELETON_DIR.equals(dir);
        String[] names = listFiles(dir);
        if (names == null) {
            return;
        }
        List<String> stale = new ArrayList<>();
        for (String name : names) {
            if (!wanted.contains(skeletons ? fileNameOf(name) : name)) {
                stale.add(name);
            }
        }
        for (String name : stale) {
            file(name, dir).delete();
        }
    }

    /** The engine's stored values. */
    public static CIPStorageCenter preferences() {
        return CIPStorageCenter.instance(context(), "eh_cache", 2);
    }
}
