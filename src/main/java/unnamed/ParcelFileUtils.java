/*
 * File and Parcel helpers. ParcelCodec turns a Parcelable into bytes and rebuilds objects from
 * bytes through a Creator. The outer methods read or write whole files as bytes, as Parcelables
 * through ParcelCodec, or as UTF-8 text. Read failures give null and write failures give false,
 * and the stack trace is printed instead of being thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ParcelFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4831394459823088343L);
    }

    /**
     * Uppercase hex digit characters, indexed by nibble value 0 to 15.
     */
    public static final char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static class ParcelCodec {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 把Parcelable序列化成byte[]
         */

        public static byte[] marshall(Parcelable parcelable) {
            if (PatchProxy.isSupport(new Object[]{parcelable}, null, ParcelCodec.changeQuickRedirect, 1533124)) {
                return (byte[]) PatchProxy.accessDispatch(new Object[]{parcelable}, null, ParcelCodec.changeQuickRedirect, 1533124);
            }
            // Parcels come from a pool, so each one is recycled once its bytes have been taken
            // out.
            Parcel parcel = Parcel.obtain();
            // A flags value of 0 means no special write options.
            parcelable.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            return bytes;
        }

        /**
         * byte[]反序列化成Parcel
         */

        public static Parcel unmarshall(byte[] bytes) {
            if (PatchProxy.isSupport(new Object[]{bytes}, null, ParcelCodec.changeQuickRedirect, 13664618)) {
                return (Parcel) PatchProxy.accessDispatch(new Object[]{bytes}, null, ParcelCodec.changeQuickRedirect, 13664618);
            }
            Parcel parcel = Parcel.obtain();
            // Unmarshalling leaves the read position at the end of the data, so the reset below is
            // needed or the first read would find nothing.
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel;
        }

        /**
         * The creator must match the type that was written, since it reads fields in the order
         * writeToParcel stored them. The parcel is recycled after the object is built, so the
         * returned object must not keep it.
         */
        public static <T> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
            if (PatchProxy.isSupport(new Object[]{bytes, creator}, null, ParcelCodec.changeQuickRedirect, 9458804)) {
                return (T) PatchProxy.accessDispatch(new Object[]{bytes, creator}, null, ParcelCodec.changeQuickRedirect, 9458804);
            }
            Parcel parcel = unmarshall(bytes);
            T t = creator.createFromParcel(parcel);
            parcel.recycle();
            return t;
        }
    }

    public static byte[] readBytes(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, 4737757)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, 4737757);
        }
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            // The buffer is sized from the file length cast to int and filled by a single read
            // call.
            byte[] bytes = new byte[(int) accessFile.length()];
            accessFile.read(bytes);

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static <T> T readParcelable(File file, Parcelable.Creator<T> creator) {
        if (PatchProxy.isSupport(new Object[]{file, creator}, null, changeQuickRedirect, 509462)) {
            return (T) PatchProxy.accessDispatch(new Object[]{file, creator}, null, changeQuickRedirect, 509462);
        }
        byte[] data = readBytes(file);
        // A null from readBytes means the read failed, and that is passed on as null without
        // calling the creator.
        if (data == null) {
            return null;
        }
        return ParcelCodec.fromBytes(data, creator);
    }

    public static boolean writeBytes(File file, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{file, data}, null, changeQuickRedirect, 9922997)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, data}, null, changeQuickRedirect, 9922997);
        }
        FileOutputStream fos = null;
        try {
            // FileOutputStream replaces any existing content of the file.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            // true is decided before the finally block runs, so a failure in close is printed but
            // the result stays true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean writeParcelable(File file, Parcelable parcelable) {
        if (PatchProxy.isSupport(new Object[]{file, parcelable}, null, changeQuickRedirect, 15838876)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, parcelable}, null, changeQuickRedirect, 15838876);
        }
        // Marshalled fully in memory before the file is opened; a failed write leaves the target
        // file already truncated.
        byte[]  bytes = ParcelCodec.marshall(parcelable);
        return writeBytes(file, bytes);
    }

    /** The file's text as UTF-8; null when it can't be read. */
    public static String readString(File file) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Writes the text as UTF-8 over the file; false when it fails. */
    public static boolean writeString(File file, String value) {
        // A null value returns false and leaves the file untouched.
        return value != null && writeBytes(file, value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

}
