/*
 * Sets up a CursorLoader over MediaStore that lists either videos only or images, newest first,
 * depending on flags in the condition bundle. The constructor only sets projection, URI, sort
 * order and selection; the query itself runs when the loader is started. condition must not be
 * null, since its flags are read without a check.
 */
package com.sankuai.titans.widget.media.utils;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class PhotoDirectoryLoader extends CursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String[] imageProjection = {
            "_id",
            "_data",
            "bucket_id",
            "bucket_display_name",
            "date_added",
            "_size",
            "mime_type"};
    public final String[] videoProjection = {
            "_id",
            "_data",
            "bucket_id",
            "bucket_display_name",
            "date_added",
            "duration",
            "_size",
            "mime_type"};

    static {
        b.a("c78472acc6788b052b93a56e1e4c23a8");
    }

    public PhotoDirectoryLoader(Context context, Bundle condition) {
        super(context);
        // Missing flags default to false, so an empty bundle loads images and leaves GIFs out.
        boolean isSupportGif = condition.getBoolean("SHOW_GIF", false);
        boolean isVideoOnly = condition.getBoolean("SHOW_VIDEO_ONLY", false);
        // Items with the same date_modified are ordered by display name and then by id, all
        // descending.
        String sortOrder = "date_modified" + " DESC," + "_display_name"
                + " DESC," + "_id" + " DESC";
        // Video mode ignores SHOW_GIF and sets no selection, so no video row is filtered out.
        if (isVideoOnly) {
            setProjection(videoProjection);
            setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            setSortOrder(sortOrder);
        } else {
            setProjection(imageProjection);
            setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            setSortOrder(sortOrder);
            StringBuffer selectionStringBuffer = new StringBuffer();
            // When SHOW_GIF is true nothing is appended; otherwise rows whose mime_type is
            // image/gif are excluded.
            if (!isSupportGif) {
                selectionStringBuffer.append("mime_type");
                selectionStringBuffer.append("!=");
                selectionStringBuffer.append("'image/gif'");
            }
            setSelection(selectionStringBuffer.toString());
        }
    }
}
