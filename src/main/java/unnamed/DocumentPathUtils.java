/*
 * Turns an Android content or file Uri into a filesystem path string, or null when it cannot.
 * getPath sorts document Uris by provider authority through the isXxxDocument checks: primary
 * external-storage ids map under the external storage directory, while numeric download ids and
 * image, video or audio media ids are looked up through getDataColumn, which reads the _data
 * column of the first matching row. Non-document content Uris go straight to getDataColumn, except
 * those isGooglePhotosUri matches, which return their last path segment; file Uris return their
 * own path. Every method can be redirected through PatchProxy before its body runs.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DocumentPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2484268325503149612L);
    }

    public DocumentPathUtils() {
    }

    public static String getPath(final Context context, final Uri uri) {
        Object[] args = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 415046)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 415046);
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId;
            if (isExternalStorageDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                // Ids have the form volume, colon, relative path: for example "primary:DCIM/a.jpg"
                // becomes the external storage directory plus "/DCIM/a.jpg", while non-primary
                // volumes fall through to the final null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                String[] split;
                String type2;
                if (isDownloadsDocument(uri)) {
                    docId = DocumentsContract.getDocumentId(uri);
                    // The downloads id must be numeric. Any other id yields null.
                    try {
                        // The numeric id is appended to the public downloads Uri as its last
                        // segment, and that row's _data value is returned.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                if (isMediaDocument(uri)) {
                    docId = DocumentsContract.getDocumentId(uri);
                    // Media ids are a type and a row id joined by a colon; for example "image:15"
                    // picks the images table and queries it with _id 15 as the selection argument.
                    split = docId.split(":");
                    type2 = split[0];
                    Uri contentUri2 = null;
                    if ("image".equals(type2)) {
                        contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type2)) {
                        contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type2)) {
                        contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    // Any other media type has no table to query, so the path stays unknown.
                    if (contentUri2 == null) {
                        return null;
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{split[1]};
                    return getDataColumn(context, contentUri2, selection, selectionArgs);
                }
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Google Photos Uris are answered with their last path segment without a query;
                // other content Uris are queried directly with no selection.
                return isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
            }

            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        // Reached for unknown document providers, non-primary storage volumes, and schemes other
        // than content or file.
        return null;
    }

    /**
     * Queries only the _data column with the caller's selection and returns the first row's value,
     * or null when the resolver gives no cursor or no rows; the finally block closes the cursor on
     * the early return as well.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Object[] args = {context, uri, selection, selectionArgs};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        Cursor cursor = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14493470)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14493470);
        } else {
            String column = "_data";
            String[] projection = new String[]{column};

            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // If the provider's result has no _data column this throws
                    // IllegalArgumentException rather than returning null.
                    int column_index = cursor.getColumnIndexOrThrow(column);
                    return cursor.getString(column_index);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return null;
        }
    }

    /**
     * Each provider check compares the Uri's authority exactly against one constant string, so a
     * null authority matches none of them.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3589923)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3589923);
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6201006)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6201006);
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2119656)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2119656);
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect changeQuickRedirect = DocumentPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 152832)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 152832);
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
