package com.sankuai.xm.imui.session;

import android.view.View;

import com.sankuai.xm.imui.preview.entity.PhotoInfo;

/**
 * What an app hands in when it opens a session screen: the fragment that shows the chat (the
 * kit's own SessionFragment unless overridden) and how the picture preview of the chat behaves.
 */
public class SessionProvider {

    /** Long press on a picture opened from the chat; true when it handled it. */
    public interface IPreviewImgAdapter {
        boolean onLongClick(View view, PhotoInfo photoInfo);
    }

    public SessionFragment createSessionFragment() {
        return new SessionFragment();
    }

    public IPreviewImgAdapter getPreviewImgAdapter() {
        return null;
    }
}
