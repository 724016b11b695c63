/*
 * Wraps an Android MemoryFile so that two processes can share one region through the
 * SharedMemoryAccessor interface. The owning process creates the region with the (shareId, length)
 * constructor and hands out getBinder(). The other process passes that binder to the (IBinder,
 * shareId, prot) constructor. That constructor fetches a duplicated descriptor and the length,
 * then maps them into a MemoryFile by setting its hidden fields. Both sides copy bytes with
 * bounds-checked read and write, and release() tells the remote side before closing the local
 * file.
 */
package com.sankuai.meituan.multiprocess.memory;

import android.os.IBinder;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.MPLogger;
import unnamed.ReflectUtils7;
import unnamed.SharedMemoryAccessor;

public class MPMemoryFileV26 implements SharedMemoryAccessor {
    /**
     * This is the patch hook checked at the top of most methods. When PatchProxy.isSupport accepts
     * a call, accessDispatch runs in its place and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6337694933296093687L);
    }

    public static String tag = "MCMemoryFile";
    public MemoryFile memoryFile;
    public int length;
    /**
     * Only the attaching constructor sets this. release() uses it to pass the release on to the
     * process that owns the region.
     */
    public IMCMemoryFileDescriptor remoteDescriptor = null;

    //创建共享内存文件
    public MPMemoryFileV26(@NonNull String shareId, int length) {
        Object[] args = {shareId, new Integer(length)};
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6888258)) {
            PatchProxy.accessDispatch(args, this, redirect, 6888258);
            return;
        }
        // If the MemoryFile constructor throws, memoryFile stays null and length stays 0, so
        // isReady() returns false.
        try {
            memoryFile = new MemoryFile(shareId, length);
            this.length = length;
        } catch (IOException e) {
            MPLogger.infoError(tag, e.getCause() == null ? new Throwable(shareId + "匿名内存创建失败了") : e.getCause());
        }
    }


    /**
     * Finds the public getFileDescriptor method by reflection and invokes it on the current
     * MemoryFile. It returns null when there is no file, and reflective exceptions go to the
     * caller.
     */
    private FileDescriptor getMemoryFileDescriptor()
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6236027)) {
            return (FileDescriptor) PatchProxy.accessDispatch(args, this, redirect, 6236027);
        }
        if (memoryFile == null) {
            return null;
        }
        Method memoryFileMethod = memoryFile.getClass().getMethod("getFileDescriptor");
        return (FileDescriptor) memoryFileMethod.invoke(memoryFile);
    }


    /**
     * 包装通过 Binder 共享的匿名内存文件
     *
     * @param fd       文件标识
     * @param shareId  唯一标识
     * @param prot     内存映射的保护标志
     */
    public MPMemoryFileV26(IBinder fd, @NonNull String shareId, int prot) {
        Object[] args = {fd, shareId, new Integer(prot)};
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4155671)) {
            PatchProxy.accessDispatch(args, this, redirect, 4155671);
            return;
        }
        try {
            remoteDescriptor = IMCMemoryFileDescriptor.Stub.asInterface(fd);
            ParcelFileDescriptor fileDescriptor = remoteDescriptor.getShareFile();
            // A null descriptor leaves this object unready, with memoryFile null and length 0.
            if (fileDescriptor == null) {
                return;
            }
            length = remoteDescriptor.fileLength();
            try {
                // This one-byte MemoryFile only serves as a shell; its internals are replaced
                // below.
                memoryFile = new MemoryFile(shareId, 1);
            } catch (IOException e) {
                MPLogger.infoError(tag, e.getCause() == null ? new Throwable("匿名内存创建失败了") : e.getCause());
            }

            FileDescriptor descriptor = fileDescriptor.getFileDescriptor();
            if (memoryFile != null) {
                // 关闭自身的映射，改用远端的文件描述符重新映射
                memoryFile.close();
                // The shell's own mapping is closed first. Then mFD, mLength and mAddress are
                // pointed at the remote descriptor and at a new native_mmap of length bytes with
                // the given prot, so readBytes and writeBytes work on the owner's memory. mAddress
                // is set last because the mmap needs the descriptor and length first.
                ReflectUtils7.setFieldValue(memoryFile, "mFD", descriptor);
                ReflectUtils7.setFieldValue(memoryFile, "mLength", length);
                long address = (long) ReflectUtils7.invokeMethod(memoryFile, "native_mmap", descriptor, length, prot);
                ReflectUtils7.setFieldValue(memoryFile, "mAddress", address);
            }
        } catch (RemoteException e) {
            // Both Binder calls happen before any MemoryFile is created, so a RemoteException
            // always leaves memoryFile null and isReady() false.
            MPLogger.infoError(tag, e);
        }
    }

    @Override
    public int getSize() {
        return length;
    }

    @Override
    public boolean isReady() {
        return memoryFile != null;
    }

    @Override
    public int read(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        Object[] args = {buffer, new Integer(srcOffset), new Integer(dstOffset), new Integer(count)};
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4614942)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 4614942);
        }

        // A request out of range returns 0 and copies nothing. For example, with length 100,
        // srcOffset 90 and count 20 fail on count > length - srcOffset, because 20 > 10. Comparing
        // against differences instead of sums keeps the checks from overflowing.
        if (count < 0 || count > buffer.length
                || dstOffset < 0 || dstOffset > buffer.length - count || srcOffset < 0 || srcOffset > length || count > length - srcOffset) {
            return 0;
        }

        // memoryFile is used here without a null check, so isReady() must be true before calling.
        return memoryFile.readBytes(buffer, srcOffset, dstOffset, count);
    }

    @Override
    public void write(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        Object[] args = {buffer, new Integer(srcOffset), new Integer(dstOffset), new Integer(count)};
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16146128)) {
            PatchProxy.accessDispatch(args, this, redirect, 16146128);
            return;
        }
        // The same rules apply in mirror form: srcOffset and count must fit the caller's array,
        // and dstOffset and count must fit the shared region. A rejected write returns silently;
        // for example, with length 100, dstOffset 95 and count 10 is dropped.
        if (srcOffset < 0 || srcOffset > buffer.length
                || count < 0 || count > buffer.length - srcOffset
                || dstOffset < 0 || dstOffset > length || count > length - dstOffset) {
            return;
        }

        memoryFile.writeBytes(buffer, srcOffset, dstOffset, count);
    }

    /**
     * Returns a dup of the file's descriptor, so the copy can be sent to another process while
     * this object keeps its own. It returns null when there is no file or when any step throws.
     */
    public Parcelable getParcelFileDescriptor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1381955)) {
            return (Parcelable) PatchProxy.accessDispatch(args, this, redirect, 1381955);
        }

        ParcelFileDescriptor parcel = null;
        if (memoryFile != null) {
            try {
                FileDescriptor descriptor = getMemoryFileDescriptor();
                if (descriptor != null) {
                    parcel = ParcelFileDescriptor.dup(descriptor);
                }
            } catch (Exception e) {
                MPLogger.infoError(tag, e.getCause() == null ? new Throwable("getParcelFileDescriptor") : e.getCause());
            }
        }
        return parcel;
    }

    @Override
    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MPMemoryFileV26.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7420125)) {
            PatchProxy.accessDispatch(args, this, redirect, 7420125);
            return;
        }
        // The remote side is told first. A RemoteException is ignored so that the local file still
        // gets closed.
        if (remoteDescriptor != null) {
            try {
                remoteDescriptor.release();
            } catch (RemoteException e) {

            }
        }
        if (memoryFile != null) {
            memoryFile.close();
        }
    }


    @Override
    public IBinder getBinder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3014675)) {
            return (IBinder) PatchProxy.accessDispatch(args, this, redirect, 3014675);
        }
        // Each call builds a new stub tied to this object. Its methods run in this process and map
        // to getSize, getParcelFileDescriptor and release, so a remote release() closes this
        // owner's file.
        return new IMCMemoryFileDescriptor.Stub() {
            @Override
            public int fileLength() throws RemoteException {
                return getSize();
            }

            @Override
            public ParcelFileDescriptor getShareFile() throws RemoteException {
                return (ParcelFileDescriptor) getParcelFileDescriptor();
            }

            @Override
            public void release() throws RemoteException {
                MPMemoryFileV26.this.release();
            }
        };
    }
}
