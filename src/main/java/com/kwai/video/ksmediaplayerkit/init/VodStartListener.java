/*
 * An OnStartListener that forwards each start event to notifyStarted on the WayneVodMediaPlayer
 * given at construction.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynevod.listener.OnStartListener;

class VodStartListener implements OnStartListener {

    private final WayneVodMediaPlayer owner;

    public VodStartListener(WayneVodMediaPlayer player) {
        this.owner = player;
    }

    @Override
    public void onStart() {
        owner.notifyStarted();
    }
}
