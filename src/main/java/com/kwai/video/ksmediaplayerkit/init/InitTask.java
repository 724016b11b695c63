/*
 * A Runnable that holds the init arguments and runs KSMediaPlayerInit.initPlayerAdapter with them.
 * initWithCallback submits it to BackgroundExecutor on the main thread, or when HTTP DNS is
 * enabled.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.content.Context;

class InitTask implements Runnable {
    private final Context context;
    private final String azerothVodCfg;
    private final String mtVodCfg;

    public InitTask(Context context, String azerothVodCfg, String mtVodCfg) {
        this.context = context;
        this.azerothVodCfg = azerothVodCfg;
        this.mtVodCfg = mtVodCfg;
    }

    @Override
    public void run() {
        KSMediaPlayerInit.initPlayerAdapter(this.context, this.azerothVodCfg, this.mtVodCfg);
    }
}
