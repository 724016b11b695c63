package com.dianping.imagemanager.utils;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ContentResolverWrapper;
import unnamed.ImageConfig2;

/**
 * Local image files given as a path, a file:// address or a content:// address; content is read
 * through the privacy layer's resolver for the caller's token.
 */
public class b {

    /** Whether the image can be uploaded: an existing file, or content the resolver opens. */
    public static boolean c(String path, String token) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        ImageUri uri = new ImageUri(path);
        if (uri.b() == ImageUri.Type.CONTENT) {
            try (InputStream in = openContent(path, token)) {
                return true;
            } catch (IOException | SecurityException e) {
                return false;
            }
        }
        if (uri.b() != ImageUri.Type.FILE) {
            return false;
        }
        File file = new File(uri.a());
        return file.exists() && file.isFile();
    }

    /** Opens the image for reading. */
    public static InputStream a(String path, String token) throws IOException {
        ImageUri uri = new ImageUri(path);
        if (uri.b() == ImageUri.Type.CONTENT) {
            return openContent(path, token);
        }
        return new FileInputStream(uri.a());
    }

    private static InputStream openContent(String path, String token) throws IOException {
        Context context = ImageConfig2.getInstance().appContext;
        ContentResolverWrapper resolver = Privacy.createContentResolver(context, token);
        if (resolver == null) {
            throw new FileNotFoundException("no content resolver for " + path);
        }
        InputStream in = resolver.k(Uri.parse(path));
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
