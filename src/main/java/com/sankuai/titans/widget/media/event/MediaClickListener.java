/*
 * Notified when a media preview view at a list position is clicked.
 */
package com.sankuai.titans.widget.media.event;

import android.view.View;

public interface MediaClickListener{
     void onClick(View previewView, int position, boolean bIsNeedLazyLoad);
}
