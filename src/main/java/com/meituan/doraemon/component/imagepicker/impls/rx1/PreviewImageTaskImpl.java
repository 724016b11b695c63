/*
 * Opens the image preview screen for RxJava 1 callers and holds the PreviewImage that was set as
 * its source.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.doraemon.component.imagepicker.model.PreviewImage;
import com.meituan.doraemon.component.imagepicker.views.ImagePreviewActivity;

import java.util.List;

public class PreviewImageTaskImpl extends BaseImageTaskImpl<PreviewImage, List<Uri>> {

    private PreviewImage source;

    @Override
    public void doExecute(Activity activity) {
        // With a null activity nothing is launched and no result is set, so a subscriber gets
        // neither an item nor completion from this method.
        if (activity != null) {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // Only the tag travels in the intent; the source stays on this task and is not put in
            // the extras.
            intent.putExtra("TAG", getTag());
            activity.startActivity(intent);
        }
    }

    @Override
    public PreviewImage getSource() {
        return this.source;
    }

    @Override
    public void setSource(PreviewImage previewImage) {
        this.source = previewImage;
    }
}
