/*
 * Resolves a Uri to a file system path. Uris with no scheme or the "file" scheme return their path
 * part directly. "content" Uris are looked up through a ContentResolverWrapper from
 * Privacy.createContentResolver, tagged with callerTag, and the DATA column of the first row is
 * returned. Every other scheme, and any failure during the lookup, gives null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriPathResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3343056709738131179L);
    }

    public static String getRealPathFromUri(Context context, Uri contentUri, String callerTag) {
        Object[] args = {context, contentUri, callerTag};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5457717)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5457717);
        }
        if (contentUri == null) {
            return null;
        }
        String path = null;
        String scheme = contentUri.getScheme();
        if (scheme == null) {
            path = contentUri.getPath();
        } else if ("file".equals(scheme)) {
            path = contentUri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                // 取最后一段路径中最后一个冒号之后的部分作为图片 id
                String[] segments = contentUri.getLastPathSegment().split(":");
                // Example: a last segment "image:1234" splits into "image" and "1234", so imageId
                // is "1234"; a segment with no colon is used whole.
                String imageId = segments[segments.length - 1];
                String[] proj = {MediaStore.Images.ImageColumns.DATA};
                ContentResolverWrapper resolver = Privacy.createContentResolver(context, callerTag);
                // With an "image:" id, the external images table is queried by _ID. Otherwise the
                // Uri itself is queried.
                if(segments.length > 1 && "image".equals(segments[0]) && !TextUtils.isEmpty(imageId)){
                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
                }else{
                    cursor = resolver.query(contentUri, proj, null, null, null);
                }
                // Any exception while querying or reading, such as a null segment or a null
                // cursor, is caught below and leaves path null.
                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // The cursor is closed in every outcome once a query has returned one.
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return path;
    }
}
