/*
 * Maps an input MediaFormat to an output MediaFormat, with separate methods for video and audio.
 */
package com.dianping.video.transcoder.format;

import android.media.MediaFormat;

public interface MediaFormatConverter {
    MediaFormat convertVideoFormat(MediaFormat mediaFormat);

    MediaFormat convertAudioFormat(MediaFormat mediaFormat);
}
