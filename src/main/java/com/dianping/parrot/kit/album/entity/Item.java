/*
 * Holds one media entry from a MediaStore query: its id, MIME type, size, duration, stored width
 * and height, file path and a rotation angle. Construction picks the images, video or generic
 * files collection from the MIME type, builds the content URI from that collection and the id, and
 * reads the rotation from the file path. The getWidth and getHeight methods swap the stored sizes
 * for quarter-turn rotations. Items move between components as Parcelables, with writeToParcel and
 * the private Parcel constructor sharing one field order.
 */
package com.dianping.parrot.kit.album.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.dianping.parrot.kit.album.MimeType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ExifOrientationReader;

public class Item implements Parcelable {

    /**
     * Read by every PatchProxy.isSupport check in this class and never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int describeContents() {
        return 0;
    }
    static {
        // Runs once when the class loads, before any Item is built.
        a.c(-7509949990558989449L);
    }

    /**
     * A placeholder id that isCapture tests for, kept apart from ids read from a cursor row.
     */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    public long id;
    public String mimeType;
    public Uri uri;
    public long size;
    public long duration;

    /**
     * Kept as the strings read from the cursor, in the stored orientation; use getWidth and
     * getHeight for the rotated sizes.
     */
    public String width;
    public String height;

    public int orientation = 0;//例如0，90，180，270
    // 图片路径，方便查看orientation用
    public String path;
    /**
     * The cursor must already sit on a row whose projection includes _id, mime_type, _size,
     * duration, width, height and _data, each looked up by name. _data becomes the path, so each
     * row built here also triggers the orientation read in the constructor.
     */
    public static Item valueOf(Cursor cursor) {
        // When isSupport reports a redirect, the call goes to accessDispatch and its result is
        // returned in place of the body below.
        if (PatchProxy.isSupport(new Object[]{cursor}, null, changeQuickRedirect, 11940973)) {
            return (Item) PatchProxy.accessDispatch(new Object[]{cursor}, null, changeQuickRedirect, 11940973);
        }
        return new Item(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("mime_type")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("duration")),
                cursor.getString(cursor.getColumnIndex("width")),
                cursor.getString(cursor.getColumnIndex("height")),
                cursor.getString(cursor.getColumnIndex("_data")));
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 771880)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 771880);
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof Item)) {
            return false;
        }

        Item other = (Item) o;
        // Two null MIME types or two null URIs count as equal. Width, height, path and orientation
        // are not compared.
        return id == other.id
                && ((mimeType != null && mimeType.equals(other.mimeType))
                || (mimeType == null && other.mimeType == null))
                && ((uri != null && uri.equals(other.uri))
                || (uri == null && other.uri == null))
                && size == other.size
                && duration == other.duration;
    }
    public String getHeight() {
        // For stored width "4000", height "3000" and orientation 90, this returns "4000".
        if (orientation == 90 || orientation == 270) {
            return width;
        }
        return height;
    }

    public String getWidth() {
        if (orientation == 90 || orientation == 270) {
            return height;
        }
        return width;
    }
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6916388)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6916388);
        }
        // Mixes the same fields as equals with multiplier 31. A null MIME type adds no step.
        int result = 1;
        result = 31 * result + (Long.valueOf(id).hashCode());
        if (mimeType != null) {
            result = 31 * result + mimeType.hashCode();
        }
        result = 31 * result + uri.hashCode();
        result = 31 * result + (Long.valueOf(size).hashCode());
        result = 31 * result + (Long.valueOf(duration).hashCode());
        return result;
    }


    public boolean isGif() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4075007)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4075007);
        }
        // A null MIME type makes isGif, isImage and isVideo all return false.
        if (mimeType == null) {
            return false;
        }

        // This is an exact, case-sensitive match against the enum's string form.
        return mimeType.equals(MimeType.GIF.toString());
    }

    public boolean isImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12767332)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12767332);
        }
        if (mimeType == null) {
            return false;
        }

        // GIF is in this list as well, so a GIF item answers true to both isGif and isImage.
        return mimeType.equals(MimeType.JPEG.toString())
                || mimeType.equals(MimeType.PNG.toString())
                || mimeType.equals(MimeType.GIF.toString())
                || mimeType.equals(MimeType.BMP.toString())
                || mimeType.equals(MimeType.WEBP.toString());
    }

    public boolean isVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15240579)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15240579);
        }
        if (mimeType == null) {
            return false;
        }

        return mimeType.equals(MimeType.MPEG.toString())
                || mimeType.equals(MimeType.MP4.toString())
                || mimeType.equals(MimeType.QUICKTIME.toString())
                || mimeType.equals(MimeType.THREEGPP.toString())
                || mimeType.equals(MimeType.THREEGPP2.toString())
                || mimeType.equals(MimeType.MKV.toString())
                || mimeType.equals(MimeType.WEBM.toString())
                || mimeType.equals(MimeType.TS.toString())
                || mimeType.equals(MimeType.AVI.toString());
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public Uri getContentUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3851007)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3851007);
            return;
        }
        // The field order here must match the read order in Item(Parcel).
        dest.writeLong(id);
        dest.writeString(mimeType);
        // Flag 0 writes the Uri with no special write options.
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(path);
        // Orientation is written last and read back last, so a restored item keeps its angle
        // without reading the file again.
        dest.writeInt(orientation);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {

        @Nullable
        @Override
        public Item createFromParcel(Parcel source) {
            // Delegates to the private constructor, which reads the fields back in the written
            // order.
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    private Item(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 1859537)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 1859537);
            return;
        }
        // Must mirror writeToParcel exactly. Any reordered or skipped read shifts every later
        // field and corrupts the item.
        id = source.readLong();
        mimeType = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        width = source.readString();
        height = source.readString();
        path = source.readString();
        orientation = source.readInt();
    }


    /**
     * This is the only path that derives the URI and orientation. The Parcel constructor restores
     * both as stored.
     */
    public Item(long id, String mimeType, long size, long duration, String width, String height, String path) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), mimeType, new Long(size), new Long(duration), width, height, path}, this, changeQuickRedirect, 12368734)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), mimeType, new Long(size), new Long(duration), width, height, path}, this, changeQuickRedirect, 12368734);
            return;
        }
        this.id = id;
        this.mimeType = mimeType;
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // Unknown or null MIME types fall back to the generic files collection on the external
            // volume.
            contentUri = MediaStore.Files.getContentUri("external");
        }
        uri = ContentUris.withAppendedId(contentUri, id);
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.path = path;
        // 根据图片路径读取旋转角度
        orientation = ExifOrientationReader.readOrientation(path);

    }

}
