/*
 * Collects EXIF attribute writes for the image file at dstPath and applies them all in save(). The
 * setters record tag/value strings in keyMap and return this for chaining, and copyFrom names a
 * second file to copy attributes from. save opens the destination, copies every non-empty
 * attribute of the source found through the ExifInterface TAG_ constants, then applies keyMap, so
 * explicit setter values override copied ones, and finally writes the file. Failures are caught
 * and handed to a.a instead of being thrown.
 */
package com.dianping.util;

import android.media.ExifInterface;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ExifModifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * File whose EXIF data save() rewrites.
     */
    private String dstPath;
    /**
     * Optional file to copy attributes from; null skips the copy step.
     */
    private String srcPath;
    /**
     * Tag name to value; a later put for the same tag replaces the earlier one.
     */
    private HashMap<String, String> keyMap;

    public ExifModifier(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "14df512f25de3af7b75808e5ebd060ab", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "14df512f25de3af7b75808e5ebd060ab", new Class[]{String.class}, Void.TYPE);
            return;
        }
        keyMap = new HashMap<String, String>();
        dstPath = path;
    }

    /**
     * Only records the path; the source file is read when save() runs.
     */
    public ExifModifier copyFrom(String path) {
        srcPath = path;
        return this;
    }

    public ExifModifier setWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "39516aa759f0512722b3988c72d168fa", 4611686018427387904L, new Class[]{Integer.TYPE}, ExifModifier.class)) {
            return (ExifModifier) PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "39516aa759f0512722b3988c72d168fa", new Class[]{Integer.TYPE}, ExifModifier.class);
        }
        // Stored as decimal text, e.g. 1080 becomes "1080", since ExifInterface.setAttribute takes
        // string values.
        keyMap.put(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
        return this;
    }

    public ExifModifier setLength(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "0902e41ad45f2c435b87cf7069856a1a", 4611686018427387904L, new Class[]{Integer.TYPE}, ExifModifier.class)) {
            return (ExifModifier) PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "0902e41ad45f2c435b87cf7069856a1a", new Class[]{Integer.TYPE}, ExifModifier.class);
        }
        // The height argument goes into the image length tag.
        keyMap.put(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
        return this;
    }

    public ExifModifier setOrientation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, "a19adb139b34a01509fccd7b31411019", 4611686018427387904L, new Class[]{Integer.TYPE}, ExifModifier.class)) {
            return (ExifModifier) PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, "a19adb139b34a01509fccd7b31411019", new Class[]{Integer.TYPE}, ExifModifier.class);
        }
        keyMap.put(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        return this;
    }

    public ExifModifier setExifAttribute(String tag, String val) {
        if (PatchProxy.isSupport(new Object[]{tag, val}, this, changeQuickRedirect, false, "91e3fae0c5af2ff28e1ba375f34d86c1", 4611686018427387904L, new Class[]{String.class, String.class}, ExifModifier.class)) {
            return (ExifModifier) PatchProxy.accessDispatch(new Object[]{tag, val}, this, changeQuickRedirect, false, "91e3fae0c5af2ff28e1ba375f34d86c1", new Class[]{String.class, String.class}, ExifModifier.class);
        }
        // A null value is ignored rather than stored, so it cannot clear a tag; an empty string is
        // stored as given.
        if (val != null)
            keyMap.put(tag, val);
        return this;
    }

    public void save() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2ca40f3990e32ff398645db9965c119", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2ca40f3990e32ff398645db9965c119", new Class[0], Void.TYPE);
            return;
        }
        ExifInterface exif = null;
        try {
            // If the destination cannot be opened, nothing is copied or written.
            exif = new ExifInterface(dstPath);
        } catch (IOException e) {
            a.a(e);
            return;
        }

        try {
            if (srcPath != null) {
                ExifInterface oldExif = new ExifInterface(srcPath);
                // copy every TAG_* attribute present in the source file
                Field[] fields = oldExif.getClass().getFields();
                for (int i = 0, size = fields.length; i < size; i++) {
                    Field field = fields[i];
                    if (field.getName().startsWith("TAG_")) {
                        // For these constants the field value is the tag name string passed to
                        // getAttribute.
                        String tagName = field.get(oldExif).toString();
                        String attribute = oldExif.getAttribute(tagName);
                        // Missing or empty source values are skipped so they don't blank tags
                        // already present in the destination.
                        if (attribute != null && attribute.length() > 0) {
                            exif.setAttribute(tagName, attribute);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the copy midway, but attributes already copied stay set and the
            // keyMap writes below still run.
            a.a(e);
        }

        // Runs after the copy, so e.g. setOrientation(6) wins over an orientation copied from
        // srcPath.
        for (Map.Entry<String, String> entry : keyMap.entrySet()) {
            exif.setAttribute(entry.getKey(), entry.getValue());
        }

        try {
            // Changes reach dstPath only here; before this call the file on disk is untouched.
            exif.saveAttributes();
        } catch (Exception e) {
            a.a(e);
        }
    }
}
