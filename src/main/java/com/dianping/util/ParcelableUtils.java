package com.dianping.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * An utility to marshall and unmarshall an Object to/from an array of bytes
 *
 */
public class ParcelableUtils {
    /**
     * When a redirect is installed and PatchProxy.isSupport accepts a call, each method hands it
     * to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ParcelableUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "739d22c3e77154d2f469e967a9cbf131", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "739d22c3e77154d2f469e967a9cbf131", new Class[0], Void.TYPE);
        }
    }

    /**
     * Marshall a Parcelable to an array of bytes.
     * This can then be unmarshalled with {@link #unmarshall(byte[])} to a Parcel
     */
    public static byte[] marshall(Parcelable parcelable) {
        if (PatchProxy.isSupport(new Object[]{parcelable}, null, changeQuickRedirect, true, "40f9e171d64621c581ee7001682eb8eb", 4611686018427387904L, new Class[]{Parcelable.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{parcelable}, null, changeQuickRedirect, true, "40f9e171d64621c581ee7001682eb8eb", new Class[]{Parcelable.class}, byte[].class);
        }
        // Flags 0 writes the object as a plain value, not as a return value. marshall() copies the
        // data out, so the Parcel can be recycled right after. The bytes follow the platform's
        // Parcel layout, and marshalling fails if the object holds binders or file descriptors.
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Marshall an array of Parcelables to an array of bytes.
     * Should be unmarshalled to a List.
     */
    public static byte[] marshallArray(Parcelable[] parcelables) {
        if (PatchProxy.isSupport(new Object[]{parcelables}, null, changeQuickRedirect, true, "1a7236d4dde8a1057b96b202b670ec77", 4611686018427387904L, new Class[]{Parcelable[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{parcelables}, null, changeQuickRedirect, true, "1a7236d4dde8a1057b96b202b670ec77", new Class[]{Parcelable[].class}, byte[].class);
        }
        Parcel parcel = Parcel.obtain();
        // writeArray stores the element count, then each element tagged with its class. This is
        // the layout that readList in unmarshallArray expects.
        parcel.writeArray(parcelables);
        parcel.setDataPosition(0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Convert the array of bytes to a Parcel
     * The Parcel needs to be recycled once used by calling {@link Parcel#recycle()}
     */
    public static Parcel unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "3d2bb9383111d2f19d0058412652fa43", 4611686018427387904L, new Class[]{byte[].class}, Parcel.class)) {
            return (Parcel) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "3d2bb9383111d2f19d0058412652fa43", new Class[]{byte[].class}, Parcel.class);
        }
        Parcel parcel = Parcel.obtain();
        // A null array fails on bytes.length. unmarshall leaves the position at the end of the
        // data, so the rewind below is required or the first read finds nothing. The caller owns
        // the returned Parcel.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);

        return parcel;
    }

    /**
     * Helper to convert an array of bytes to a Parcelable
     *
     * @param bytes   the bytes to convert
     * @param creator the creator to call to create the instance
     * @param <T>     the type of object to create
     */
    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        if (PatchProxy.isSupport(new Object[]{bytes, creator}, null, changeQuickRedirect, true, "967d8449a5ee7c992518e0b9edc9b6f5", 4611686018427387904L, new Class[]{byte[].class, Parcelable.Creator.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{bytes, creator}, null, changeQuickRedirect, true, "967d8449a5ee7c992518e0b9edc9b6f5", new Class[]{byte[].class, Parcelable.Creator.class}, Object.class);
        }
        Parcel parcel = unmarshall(bytes);
        // The Parcel is recycled right after creation, so the result must not keep a reference to
        // it.
        T result = creator.createFromParcel(parcel);
        parcel.recycle();

        return result;
    }

    /**
     * Helper to convert an array of bytes to a List
     *
     * @param bytes   the bytes to convert
     * @param creator the creator to call to create the list instance
     * @param <T>     the type of object to create the list
     */
    public static <T> List<T> unmarshallArray(byte[] bytes, Parcelable.Creator<T> creator) {
        if (PatchProxy.isSupport(new Object[]{bytes, creator}, null, changeQuickRedirect, true, "36a3b878844b93797395c704b05f6c3b", 4611686018427387904L, new Class[]{byte[].class, Parcelable.Creator.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{bytes, creator}, null, changeQuickRedirect, true, "36a3b878844b93797395c704b05f6c3b", new Class[]{byte[].class, Parcelable.Creator.class}, List.class);
        }
        List<T> list = new ArrayList<>();
        Parcel parcel = unmarshall(bytes);
        // Element classes named in the bytes are resolved through the class loader of the
        // creator's class. The creator itself is never called here.
        parcel.readList(list, creator.getClass().getClassLoader());
        parcel.recycle();

        return list;
    }

}
