/*
 * Shares an android.os.SharedMemory region between processes through the SharedMemoryAccessor
 * interface. The owner constructor creates the region and maps it read-write. getBinder() exposes
 * a stub whose getShareFile returns the SharedMemory itself, which is Parcelable and so can be
 * passed over Binder. The attaching constructor receives it, reads its size, and maps it read-only
 * when prot is 1. read and write copy through the mapped ByteBuffer, and release() tells the
 * remote side, then unmaps and closes.
 */
package com.sankuai.meituan.multiprocess.memory;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.system.ErrnoException;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IMCMemoryFile;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import unnamed.MPLogger;
import unnamed.SharedMemoryAccessor;

@RequiresApi(api = Build.VERSION_CODES.O_MR1)
public class MPMemoryFileV27 implements SharedMemoryAccessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4337674277864263359L);
    }

    public static String tag = "MCMemoryFile";
    /**
     * Stays null until creating or attaching succeeds; isReady() and getSize() test it.
     */
    public SharedMemory sharedMemory;
    public IMCMemoryFile remoteFile;
    public int length;
    /**
     * Holds the mapping of the whole region. While it is null, read returns 0 and write does
     * nothing.
     */
    public ByteBuffer buffer;


    public MPMemoryFileV27(@NonNull String shareId, int length) {
        Object[] args = {shareId, new Integer(length)};
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 249834)) {
            PatchProxy.accessDispatch(args, this, redirect, 249834);
            return;
        }
        try {
            // If create throws, nothing has been assigned yet. If mapReadWrite throws, the region
            // already exists and is closed before the error is logged.
            sharedMemory = SharedMemory.create(shareId, length);
            buffer = sharedMemory.mapReadWrite();
            this.length = length;
        } catch (ErrnoException e) {
            if (null != sharedMemory) {
                sharedMemory.close();
            }
            MPLogger.infoError(tag, e.getCause() == null ? new Throwable(shareId + "匿名内存创建失败了") : e.getCause());
        }
    }


    public MPMemoryFileV27(IBinder remoteFd, @NonNull String shareId, int prot) {
        Object[] args = {remoteFd, shareId, new Integer(prot)};
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8525493)) {
            PatchProxy.accessDispatch(args, this, redirect, 8525493);
            return;
        }
        try {

            remoteFile = IMCMemoryFile.Stub.asInterface(remoteFd);
            sharedMemory = remoteFile.getShareFile();
            if (null == sharedMemory) {
                return;
            }
            // The size comes from the received SharedMemory, not from another Binder call.
            length = sharedMemory.getSize();
            // A failed mapping is ignored and leaves buffer null, so isReady() can be true while
            // reads return 0.
            try {
                // prot 为 1 时只读映射
                if (prot == 1) {
                    buffer = sharedMemory.mapReadOnly();
                } else {
                    buffer = sharedMemory.mapReadWrite();
                }
            } catch (ErrnoException e) {

            }

        } catch (RemoteException e) {
            // getShareFile is the only Binder call, so a failure here leaves sharedMemory null.
            MPLogger.infoError(tag, e);
        }
    }

    @Override
    public int getSize() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10730161)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10730161);
        }
        // Asks the SharedMemory directly and returns 0 when there is none. The bounds checks use
        // the length field instead.
        return null != sharedMemory ? sharedMemory.getSize() : 0;
    }

    @Override
    public boolean isReady() {
        return null != sharedMemory;
    }

    @Override
    public int read(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        Object[] args = {buffer, new Integer(srcOffset), new Integer(dstOffset), new Integer(count)};
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12629662)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 12629662);
        }

        // A request out of range returns 0. For example, with length 64, srcOffset 0 and count 64
        // pass, because 64 > 64 - 0 is false, and the whole region is copied.
        if (count < 0 || count > buffer.length
                || dstOffset < 0 || dstOffset > buffer.length - count || srcOffset < 0 || srcOffset > length || count > length - srcOffset) {
            return 0;
        }
        int readed = 0;
        // The position is set absolutely before each bulk get, so a position left over from an
        // earlier call has no effect. The cast binds the call to Buffer.position(int).
        if (this.buffer != null) {
            ((Buffer) this.buffer).position(srcOffset);
            this.buffer.get(buffer, dstOffset, count);
            readed = count;
        }
        return readed;

    }

    @Override
    public void write(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        Object[] args = {buffer, new Integer(srcOffset), new Integer(dstOffset), new Integer(count)};
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11007336)) {
            PatchProxy.accessDispatch(args, this, redirect, 11007336);
            return;
        }

        if (srcOffset < 0 || srcOffset > buffer.length
                || count < 0 || count > buffer.length - srcOffset
                || dstOffset < 0 || dstOffset > length || count > length - dstOffset) {
            return;
        }
        // When the region was mapped read-only (prot 1), put on that buffer throws
        // ReadOnlyBufferException.
        if (this.buffer != null) {
            ((Buffer) this.buffer).position(dstOffset);
            this.buffer.put(buffer, srcOffset, count);
        }

    }


    @Override
    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MPMemoryFileV27.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15333051)) {
            PatchProxy.accessDispatch(args, this, redirect, 15333051);
            return;
        }
        // The remote side is told first and any failure is ignored. Unmapping and closing are
        // separate steps, so both run.
        if (remoteFile != null) {
            try {
                remoteFile.release();
            } catch (RemoteException e) {

            }
        }
        if (null != buffer) {
            SharedMemory.unmap(buffer);
        }

        if (null != sharedMemory) {
            sharedMemory.close();
        }
    }

    @Override
    public IBinder getBinder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16012010)) {
            return (IBinder) PatchProxy.accessDispatch(args, this, redirect, 16012010);
        }
        // Each call builds a new stub tied to this object. A remote release() runs this object's
        // release().
        return new IMCMemoryFile.Stub() {
            @Override
            public int fileLength() throws RemoteException {
                return getSize();
            }

            @Override
            public SharedMemory getShareFile() throws RemoteException {
                return (SharedMemory) getSharedMemory();
            }

            @Override
            public void release() throws RemoteException {
                MPMemoryFileV27.this.release();
            }
        };
    }


    /**
     * Returned as a Parcelable; the stub casts it back to SharedMemory for getShareFile.
     */
    public Parcelable getSharedMemory() {
        return sharedMemory;

    }
}
