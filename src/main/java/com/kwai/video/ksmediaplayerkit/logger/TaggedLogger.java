/*
 * Implements LiveLogDelegate with only a Context taken in the constructor and a tag that starts
 * empty; it declares no methods of its own.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import android.content.Context;

import com.kwai.video.waynelive.log.LiveLogDelegate;

public class TaggedLogger implements LiveLogDelegate {

    private String tag = "";
    private Context context;

    public TaggedLogger(Context context) {
        this.context = context;
    }

}
