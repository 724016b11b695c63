/*
 * Reads the sample rate, channel count and bit width of a media file's first audio track through
 * MediaExtractor, and for a template takes that file from the first non-photo video segment. Any
 * value the format lacks, or all of them if reading fails, keeps the AudioConfigInfo default.
 */
package com.dianping.video.audio.manager;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

public class AudioConfigReader {

    public static boolean isCached = false;
    public static boolean isLoaded = false;

    public static AudioConfigInfo readAudioConfig(String filePath, int reduceRate){
        AudioConfigInfo configInfo = new AudioConfigInfo();

        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(filePath);

            int trackCount = extractor.getTrackCount();

            // Stops at the first track whose MIME type starts with audio/, so later audio tracks
            // are ignored.
            for(int i = 0; i < trackCount; i++){
                MediaFormat format = extractor.getTrackFormat(i);
                String mimeType = format.getString(MediaFormat.KEY_MIME);
                if(mimeType.startsWith("audio/")){
                    if(format.containsKey(MediaFormat.KEY_SAMPLE_RATE)){
                        configInfo.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }

                    if(format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)){
                        configInfo.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }

                    if(format.containsKey("bit-width")){
                        configInfo.bitWidth = format.getInteger("bit-width");
                    }

                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The extractor is released on every path, including after a failed setDataSource.
            extractor.release();
        }


        return configInfo;
    }

    public static AudioConfigInfo getAudioConfig(TemplateModel model, int reduceRate){

        // Photo segments are skipped, and if every segment is a photo a default config is
        // returned.
        for(VideoTrackSegment segment : model.getVideoTrackSegments()){
            if(!segment.isPhoto()){
                return readAudioConfig(segment.getVideoPath(), reduceRate);
            }
        }


        return new AudioConfigInfo();
    }


}
