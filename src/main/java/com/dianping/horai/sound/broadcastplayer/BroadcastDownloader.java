/*
 * Decides, before a broadcast plays, whether offline resources must be fetched first: the TTS data
 * file as a whole, and the MP3 voice files for items of type 2 that carry a URL.
 */
package com.dianping.horai.sound.broadcastplayer;

import android.text.TextUtils;

import com.dianping.horai.manager.OfflineResourceManger;
import com.dianping.horai.model.BroadcastInfo;

import java.io.File;
import java.util.List;

public class BroadcastDownloader {
    public BroadcastDownloader() {
    }

    public static boolean needDownloadTTSFile(List<BroadcastInfo> infoList) {
        return !OfflineResourceManger.INSTANCE.isTTSDatFileComplete();
    }

    /**
     * Returns true at the first type-2 item with a non-empty URL whose local file, at the path
     * derived from that URL, does not exist. An empty list gives false.
     */
    public static boolean needDownloadMp3(List<BroadcastInfo> infoList) {
        for (BroadcastInfo info : infoList) {
            if (info.getType() == 2 && !TextUtils.isEmpty(info.getVoiceUrl())) {
                String localPath = OfflineResourceManger.INSTANCE.generateLocalFilePathWithUrl(info.voiceUrl);
                if (!(new File(localPath)).exists()) {
                    return true;
                }
            }
        }

        return false;
    }
}
