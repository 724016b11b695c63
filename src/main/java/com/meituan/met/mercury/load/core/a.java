package com.meituan.met.mercury.load.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;

import unnamed.ResourceLoadCallback;
import unnamed.ResourceLoadCallback2;

/**
 * Resource loader of one business. Stand-in for the dynamic delivery (DDD) service client, whose
 * server is not part of this app: a resource is found only where it already lies on the device,
 * under {@code <files dir>/ddd/<business>/<name>/<version>/}; network loads fail with
 * {@link DDLoaderException} code 5 ("network resource service not available").
 */
public class a {
    public static final short ERR_NOT_FOUND = 4;
    public static final short ERR_NO_NETWORK_SERVICE = 5;

    private final String business;
    private volatile boolean testEnv;

    a(String business) {
        this.business = business;
    }

    /** Sets whether requests go to the test environment. */
    public void K(boolean testEnv) {
        this.testEnv = testEnv;
    }

    /** Whether requests go to the test environment. */
    public boolean u() {
        return testEnv;
    }

    /** Loads each named resource; the callback hears once per name. */
    public void h(Set<String> names, DDLoadStrategy strategy, ResourceLoadCallback2 callback) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            B(name, strategy, callback);
        }
    }

    /** Loads one resource by name with the given strategy. */
    public void B(String name, DDLoadStrategy strategy, ResourceLoadCallback2 callback) {
        C(name, strategy, null, callback);
    }

    /** Loads one resource by name with the given strategy and parameters. */
    public void C(String name, DDLoadStrategy strategy, DDLoadParams params, ResourceLoadCallback2 callback) {
        if (callback == null) {
            return;
        }
        if (strategy == DDLoadStrategy.NET_ONLY) {
            callback.onFail(new DDLoaderException(ERR_NO_NETWORK_SERVICE,
                    "network resource service not available", name, null));
            return;
        }
        DDResource resource = newestLocal(name);
        if (resource != null) {
            callback.onSuccess(resource);
        } else {
            callback.onFail(new DDLoaderException(ERR_NOT_FOUND, "resource not found on device", name, null));
        }
    }

    /** Loads the given version of a resource. */
    public void m(String name, String version, DDLoadParams params, ResourceLoadCallback2 callback) {
        if (callback == null) {
            return;
        }
        for (DDResource resource : local(name)) {
            if (version != null && version.equals(resource.getVersion())) {
                callback.onSuccess(resource);
                return;
            }
        }
        callback.onFail(new DDLoaderException(ERR_NOT_FOUND, "resource version not found on device", name, version));
    }

    /** Loads each given name and version; the callback hears once per entry. */
    public void g(List<ResourceNameVersion> nameVersions, DDLoadParams params, ResourceLoadCallback2 callback) {
        if (nameVersions == null) {
            return;
        }
        for (ResourceNameVersion nameVersion : nameVersions) {
            m(nameVersion.getName(), nameVersion.getVersion(), params, callback);
        }
    }

    /** Deletes the given versions of resources from the device. */
    public void j(List<ResourceNameVersion> nameVersions) {
        File root = businessDir();
        if (root == null || nameVersions == null) {
            return;
        }
        for (ResourceNameVersion nameVersion : nameVersions) {
            if (nameVersion.getName() == null || nameVersion.getVersion() == null) {
                continue;
            }
            delete(new File(new File(root, nameVersion.getName()), nameVersion.getVersion()));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Asks the delivery service for the newest information of the named resources. */
    public void z(Collection<String> names, DDLoadParams params, ResourceLoadCallback callback) {
        if (callback != null) {
            callback.onFail(new DDLoaderException(ERR_NO_NETWORK_SERVICE, "network resource service not available"));
        }
    }

    /** Lists the resources of this business that lie on the device. */
    public void w(ResourceLoadCallback callback) {
        if (callback == null) {
            return;
        }
        List<DDResource> all = new ArrayList<>();
        File root = businessDir();
        File[] names = root == null ? null : root.listFiles();
        if (names != null) {
            for (File dir : names) {
                all.addAll(local(dir.getName()));
            }
        }
        callback.onSuccess(all);
    }

    /** The versions of a resource on the device, newest first. */
    public List<DDResource> n(Context context, String name) {
        return local(name);
    }

    /** Same as {@link #n}. */
    public List<DDResource> p(Context context, String name) {
        return local(name);
    }

    private DDResource newestLocal(String name) {
        List<DDResource> list = local(name);
        return list.isEmpty() ? null : list.get(0);
    }

    private File businessDir() {
        Context context = b.context();
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "ddd"), business);
    }

    private List<DDResource> local(String name) {
        List<DDResource> list = new ArrayList<>();
        File root = businessDir();
        if (root == null || name == null) {
            return list;
        }
        File[] versions = new File(root, name).listFiles();
        if (versions == null) {
            return list;
        }
        for (File versionDir : versions) {
            if (!versionDir.isDirectory()) {
                continue;
            }
            File[] files = versionDir.listFiles();
            String localPath = files != null && files.length == 1 ? files[0].getAbsolutePath() : versionDir.getAbsolutePath();
            DDResource resource = new DDResource(business, name, versionDir.getName(), "", localPath);
            resource.setFromNet(false);
            list.add(resource);
        }
        Collections.sort(list, (x, y) -> compareVersion(y.getVersion(), x.getVersion()));
        return list;
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    static int compareVersion(String x, String y) {
        String[] xs = x.split("[._]");
        String[] ys = y.split("[._]");
        for (int i = 0; i < Math.max(xs.length, ys.length); i++) {
            String xp = i < xs.length ? xs[i] : "0";
            String yp = i < ys.length ? ys[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(xp), Long.parseLong(yp));
            } catch (NumberFormatException e) {
                c = xp.compareTo(yp);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
