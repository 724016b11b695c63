/*
 * Resolves an Android Uri to a file-system path string where it can. getPath sorts the Uri by
 * kind: external-storage, downloads and media document Uris are turned into a path or into a
 * content Uri plus selection, other content Uris are read directly, and file Uris give their own
 * path. Reads go through getDataColumn, which takes the _data column of the first cursor row from
 * a resolver that Privacy creates with the caller's token. The authority helpers decide the
 * branch, and anything unmatched gives null.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1458222725887864108L);
    }

    /**
     * Returns _data from the first row, or null when no cursor or no rows come back; str and
     * strArr are the selection and its arguments.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr, String token) {
        Object[] objArr = {context, uri, str, strArr, token};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4399454)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4399454);
        }
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = Privacy.createContentResolver(context, token).e(uri, projection, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when _data is absent; the catch below still closes
                // the cursor.
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return string;
            }
            if (cursor == null) {
                return null;
            }
            cursor.close();
            return null;
        } catch (Throwable th) {
            // The cursor is still null if obtaining it threw, so only a returned cursor is closed
            // before the exception propagates.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public static String getPath(Context context, Uri uri, String str) {
        Object[] objArr = {context, uri, str};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1759495)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1759495);
        }
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The limit of 2 keeps later colons in the path: primary:DCIM/a:b.jpg gives
                // primary and DCIM/a:b.jpg, appended to the external storage directory.
                String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                // Only the primary volume is resolved; other volumes fall through to the final
                // null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id must be numeric. Any other id yields null.
                try {
                    // The numeric id is appended to the public downloads Uri (id 42 becomes its
                    // last segment), then read with no selection.
                    return getDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null, str);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // Media ids have the form type:rowId, so image:17 selects _id=17 from the image
                // collection.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type leaves contentUri null and returns null without reading.
                return contentUri == null ? null : getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]}, str);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Google Photos Uris return their last path segment instead of being read through the
            // resolver.
            return isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null, str);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for other document authorities, non-primary volumes, and schemes other than
        // content or file.
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3010690)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3010690)).booleanValue();
        }
        // With the literal first, a Uri with no authority gives false rather than throwing.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2812459)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2812459)).booleanValue();
        }
        // Checked before the downloads and media authorities in getPath, though the three values
        // differ, so order does not change the result.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13366497)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13366497)).booleanValue();
        }
        // Matched only for non-document content Uris, since getPath checks it inside the
        // content-scheme branch.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2221584)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2221584)).booleanValue();
        }
        // A match sends getPath to the type:rowId parsing of the document id.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
