package com.dianping.parrot.kit.utils;

import android.content.Context;

import com.dianping.parrot.kit.commons.BellEmotionKit;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Finds the classes generated for the chat kit's plug-ins (package
 * com.dianping.parrot.kit.generate): in the app's dex files on a device, else on the class path.
 */
public class ClassUtils {

    public static final String GENERATE_PACKAGE = "com.dianping.parrot.kit.generate";

    /** Fully qualified names of the top-level classes of the generate package. */
    public static Set<String> getFileNameByPackageName() {
        Set<String> names = new HashSet<>();
        Context context = BellEmotionKit.getContext();
        if (context != null && context.getApplicationInfo() != null) {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk != null && new File(apk).isFile()) {
                try {
                    DexFile dexFile = new DexFile(apk);
                    Enumeration<String> entries = dexFile.entries();
                    while (entries.hasMoreElements()) {
                        add(names, entries.nextElement());
                    }
                    dexFile.close();
                } catch (Throwable ignored) {
                    // not a dex file: fall back to the class path
                }
            }
        }
        if (names.isEmpty()) {
            scanClassPath(names);
        }
        return names;
    }

    private static void add(Set<String> names, String className) {
        if (className.startsWith(GENERATE_PACKAGE + ".") && className.indexOf('$') < 0
                && className.lastIndexOf('.') == GENERATE_PACKAGE.length()) {
            names.add(className);
        }
    }

    private static void scanClassPath(Set<String> names) {
        String path = GENERATE_PACKAGE.replace('.', '/');
        try {
            ClassLoader loader = ClassUtils.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        String name = file.getName();
                        if (name.endsWith(".class")) {
                            add(names, GENERATE_PACKAGE + "." + name.substring(0, name.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            add(names, name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // an unreadable entry leaves what was found so far
        }
    }
}
