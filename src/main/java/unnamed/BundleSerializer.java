/*
 * Converts Parcelable objects to and from raw Parcel bytes and measures how many bytes they write.
 * Each method takes a pooled Parcel and recycles it before returning.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BundleSerializer {

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    public static int maxBundleBytes = 3 * 1024 * 1024;

    public static int limitBytes = 500000;

    public static Bundle bytesToBundle(byte[] data) {
        android.os.Bundle bundle=new Bundle();
        // Null or empty input yields a new empty Bundle, never null.
        if (data==null || data.length==0) {
            return bundle;
        }
        Parcel parcel=Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end, so it must be reset to 0 or readBundle
        // would read nothing.
        parcel.setDataPosition(0);
        bundle=parcel.readBundle(bundle.getClass().getClassLoader());
        parcel.recycle();
        return bundle;
    }

    public static Intent bytesToIntent(byte[] data) {
        // Unlike bytesToBundle, empty input gives null here, so callers must check.
        if (data==null || data.length==0) {
            return null;
        }
        Parcel parcel=Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        Intent intent=Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    public static int parcelDataSize(Parcelable p) {
        if (p==null) {
            return 0;
        }
        Parcel parcel=Parcel.obtain();
        // A fresh Parcel already starts at 0, so the size covers exactly what writeToParcel
        // writes.
        parcel.setDataPosition(0);
        p.writeToParcel(parcel, 0);
        int dataSize = parcel.dataSize();
        parcel.recycle();
        return dataSize;
    }

    public static byte[] parcelToBytes(Parcelable p) {
        if (p==null) {
            return new byte[0];
        }
        Parcel parcel=Parcel.obtain();
        p.writeToParcel(parcel, 0);
        byte[] data=parcel.marshall();
        parcel.recycle();
        return data;
    }


    public static int bundleDataSize(Bundle bundle) {
        return parcelDataSize(bundle);
    }

}
