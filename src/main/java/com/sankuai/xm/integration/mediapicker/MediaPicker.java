/*
 * Starts the in-app media picking screen through an implicit Intent limited to the caller's own
 * package, and converts its result back into MediaResult objects. Positive limits and the optional
 * type filter from MediaPickParams travel as extras keyed by MediaFilter constants. The anonymous
 * Callback forwards failures unchanged and, on success, wraps each returned stream Uri.
 */
package com.sankuai.xm.integration.mediapicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.integration.mediapicker.picchooser.MediaFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaPicker implements IMediaPicker {
    /**
     * Intent action; setPackage below resolves it only against activities of the calling app.
     */
    private static final String ACTION = "com.sankuai.xm.integration.mediaeditor.picchooser.MediaPickActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9008f3ec597ff485121b7641d04796bb");
    }

    @Override
    public void startPick(Context context, final MediaPickParams params, final Callback<List<MediaResult>> callback){
        Object[] args = {context, params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this method, the call is dispatched through accessDispatch and
        // the rest is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "e7d4c90a6ebd86c77008a24d7e736dc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e7d4c90a6ebd86c77008a24d7e736dc9");
            return;
        }

        Intent intent = new Intent(ACTION);
        intent.setType("image/*;video/*");
        intent.setPackage(context.getPackageName());

        // Zero or negative values add no extra at all.
        if(params.limit>0){
            intent.putExtra(MediaFilter.MAX_SELECT_IMAGE_SIZE, params.limit);
        }
        if(params.maxImageSize>0){
            intent.putExtra(MediaFilter.MAX_SIZE_NORMAL_IMAGE, params.maxImageSize);
        }

        if(params.filter!=null){
            // The filter array is sent as one string from List.toString, so elements x and y
            // arrive as "[x, y]".
            intent.putExtra(MediaFilter.SUPPORT_MEDIA_TYPE, new ArrayList<>(Arrays.asList(params.filter)).toString());
        }
        // Both callback paths do nothing when the caller's callback is null.
        ActivityUtils.startActivityForResult(intent, new Callback<Intent>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
            @Override
            public void onSuccess(Intent intent) {
                Object[] args = {intent};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "ab2b9c223fb7e65cfe6f96c156e8be2d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "ab2b9c223fb7e65cfe6f96c156e8be2d");
                    return;
                }
                if (callback == null) {
                    return;
                }
                // Selected items come back as a Parcelable list under EXTRA_STREAM; each element
                // must be a Uri, since it is cast below.
                ArrayList<? extends Parcelable> data = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                // One flag applies to every result; a missing extra counts as false.
                boolean useOriginal = intent.getBooleanExtra("isOriginImage", false);
                // Stays null rather than empty when the result has no items, so the caller
                // receives null for an empty pick.
                List<MediaResult> list = null;
                if(!CollectionUtils.isEmpty(data)){
                    list = new ArrayList<>(data.size());
                    for(Parcelable parcelable : data) {
                        MediaResult mediaResult = new MediaResult((Uri) parcelable, 1);
                        mediaResult.setUseOriginal(useOriginal);
                        list.add(mediaResult);
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

}
