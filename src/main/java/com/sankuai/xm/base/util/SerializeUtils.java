/*
 * Saves one object to a named file in the platform's files directory using Java serialization, and
 * reads it back. Both methods build the path from the same directory and name, so a name written
 * by serializeObject is the name to pass to deSerializeObject. I/O failures are logged and
 * reported as false or null instead of thrown.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.log.BaseLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4586382369971098947L);
    }

    public static boolean serializeObject(final Object object, final String name) {
        Object[] objArr = {object, name};
        ChangeQuickRedirect changeQuickRedirect = SerializeUtils.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the call is dispatched to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4815345)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4815345)).booleanValue();
        }
        // Bad arguments throw here instead of returning false, so callers only get false for I/O
        // errors.
        if (object == null || TextUtils.isEmpty(name)) {
            throw new NullPointerException("object or name is null/empty");
        }
        ObjectOutputStream out = null;
        try {
            // FileOutputStream replaces any existing file with the same name, so the last write
            // wins.
            out = new ObjectOutputStream(new FileOutputStream(new File(ServiceManager.platformService().getFilesSaveDir(), name)));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            BaseLog.e(e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public static <T> T deSerializeObject(final String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = SerializeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4351469)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4351469);
        }
        T t = null;
        // The name is not validated here: a null name makes the File constructor throw
        // NullPointerException.
        File diskCacheFile = new File(ServiceManager.platformService().getFilesSaveDir(), name);
        // A missing file returns null without logging, the same result as a failed read.
        if (diskCacheFile.exists()) {
            ObjectInputStream in = null;
            FileInputStream fileIn = null;
            try {
                fileIn = new FileInputStream(diskCacheFile);
                in = new ObjectInputStream(fileIn);
                // The cast is unchecked, so a stored object of another type fails with
                // ClassCastException at the caller's assignment, not in this catch.
                t = (T) in.readObject();
            } catch (Exception e) {
                BaseLog.e(e);
            } finally {
                IOUtils.closeQuietly(in);
                // The file stream is closed separately because if the ObjectInputStream
                // constructor fails on a bad header, in stays null and only fileIn is open.
                IOUtils.closeQuietly(fileIn);
            }
        }
        return t;
    }
}
