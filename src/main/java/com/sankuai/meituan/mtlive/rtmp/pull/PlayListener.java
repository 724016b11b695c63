/*
 * Receives player callbacks: numbered events with a parameter Bundle, and status Bundles.
 */
package com.sankuai.meituan.mtlive.rtmp.pull;

import android.os.Bundle;

public interface PlayListener {
    void onPlayEvent(int event, Bundle param);

    void onStatus(Bundle args);
}
