/*
 * Transcodes a source video to a target path, optionally adding or replacing its audio, by running
 * one pipeline in process(): permission and existence checks, metadata probing for rotation and
 * bitrate, audio preparation, target file creation, then a hardware transcode with targeted
 * retries. The fluent setters gather configuration into a shared TranscodeVideoModel. process()
 * then fills in more fields (rotation, PCM and AAC paths, the pass-through flag) before handing
 * the model to VideoTranscoder. Audio is decoded to a 16-bit PCM file cached per source path,
 * sample rate and channel count. When the video has no audio track and no usable background audio
 * is set, a silent AAC track is synthesized. Setters must run before process(), whose finally
 * block removes any audio flagged as temporary on every exit.
 */
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.video.model.TranscodeVideoModel;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class VideoTranscoder2 {

  /**
   * Maps an audio source path plus sample rate and channel count to <cacheDir>/<safe dir name of
   * path>/<rate>_<channels>/pcm.pcm, so 44100 Hz stereo lands in .../44100_2/pcm.pcm. All three
   * methods assemble this same string, so any change to the layout must be made in each of them.
   */
  private class PcmCache {
    public String cacheDir;

    public PcmCache(String targetDir) {
      this.cacheDir = targetDir;
    }

    /**
     * Creates the per-source and per-format directories when absent and returns the pcm.pcm path
     * inside them. Returns null only when the per-source directory cannot be created.
     */
    private String buildPcmPath(String originPath, int sampleRate, int channelCount) {
      File pcmCacheDir = new File(cacheDir, Utils.toSafeDirName(originPath));
      if (!pcmCacheDir.exists()) {
        if (!pcmCacheDir.mkdirs()) {
          return null;
        }
      }
      if (!new File(pcmCacheDir.getAbsolutePath() + File.separator + sampleRate + "_" +
          channelCount).exists()) {
        new File(pcmCacheDir.getAbsolutePath() + File.separator + sampleRate + "_" +
            channelCount).mkdirs();
      }
      String pcmPath =
          pcmCacheDir.getAbsolutePath() + File.separator + sampleRate + "_" + channelCount +
              File.separator + "pcm.pcm";
      Logger16.getInstance()
          .print("PcmCacheManager", "cache pcm path = " + pcmPath);
      return pcmPath;
    }

    /**
     * Counts as a hit when the format directory holds an entry named exactly pcm.pcm; the name
     * alone decides, and the file's size and contents are not looked at.
     */
    private boolean checkPcmFile(String originPath, int sampleRate, int channelCount) {
      File pcmCacheDir = new File(cacheDir, Utils.toSafeDirName(originPath));
      if (!pcmCacheDir.exists()) {
        return false;
      }
      File sampleRateDir = new File(pcmCacheDir, sampleRate + "_" + channelCount);
      if (!sampleRateDir.exists()) {
        return false;
      }
      File[] pcmFileList = sampleRateDir.listFiles();
      for (File pcmFile : pcmFileList) {
        if (pcmFile.getName().equals("pcm.pcm")) {
          return true;
        }
      }
      return false;
    }

    /**
     * Produces the same path as buildPcmPath without touching the file system; it is called only
     * after checkPcmFile has reported the file present.
     */
    private String computePcmPath(String originPath, int sampleRate, int channelCount) {
      File pcmCacheDir = new File(cacheDir, Utils.toSafeDirName(originPath));
      return pcmCacheDir.getAbsolutePath() + File.separator + sampleRate + "_" + channelCount +
          File.separator + "pcm.pcm";
    }
  }

  /**
   * One static timestamp is shared by every VideoTranscoder2 instance, so timings from overlapping
   * process() calls mix together.
   */
  static class StepTimer {
    public static long lastStepTime;

    /**
     * A null title only resets the timestamp. A non-null title logs the milliseconds since the
     * previous call and then resets it, so process() passes null at the start and "process video"
     * in its finally block.
     */
    public static void printStepTime(String title) {
      if (title == null) {
        lastStepTime = System.currentTimeMillis();
      } else {
        long now = System.currentTimeMillis();
        Logger16.getInstance().print("StepTime", title + " cost time = " + (now - lastStepTime));
        lastStepTime = now;
      }
    }
  }

  /**
   * Holds the caller's settings plus every intermediate result process() writes, and is passed
   * whole to the hardware transcoder, including on retries.
   */
  public TranscodeVideoModel videoModel;
  public VideoTranscoder.TranscodeCallback transcodeListener;
  public ProgressListener progressListener;
  /**
   * A cleared reference makes process() return PERMISSION_CHECK_FAILED before any work is done.
   */
  public WeakReference<Context> contextRef;
  /**
   * Passed to every permission, existence and content-resolver call; an empty token makes
   * process() fail its permission check.
   */
  public String privacyToken;

  public VideoTranscoder2(Context context, String originVideoPath, String targetVideoPath, String privacyToken) {
    videoModel = new TranscodeVideoModel();
    videoModel.originVideoPath = originVideoPath;
    videoModel.targetVideoPath = targetVideoPath;
    this.contextRef = new WeakReference<>(context);
    this.privacyToken = privacyToken;
  }

  private void addSilentAudioTrack(String origionVideoDuration) {
    // Acts when no existing background audio file is set, or when mixType is 2. On success it
    // swaps the model's audio for a silent file of matching length.
    if (TextUtils.isEmpty(videoModel.originAudioPath) ||
        !new File(videoModel.originAudioPath).exists() ||
        videoModel.mixType == 2) {
      long audioDuration;
      // A valid clip range is divided by 1000 to reach the millisecond unit of the duration
      // metadata: clip 2,000,000 to 7,000,000 gives 5000. Otherwise the metadata string is parsed,
      // which throws on null or non-numeric text.
      if (videoModel.clipVideoEnd > 0 && videoModel.clipVideoStart >= 0 &&
          videoModel.clipVideoEnd > videoModel.clipVideoStart) {
        audioDuration = (videoModel.clipVideoEnd - videoModel.clipVideoStart) / 1000;
      } else {
        audioDuration = Long.parseLong(origionVideoDuration);
      }

      // 16-bit samples at 44.1 kHz
      long totalSize = audioDuration * 44100L * 2L / 1000L;
      // Places the silent file beside the target video under a timestamp-prefixed name. For 5000
      // ms, totalSize is 5000 * 44100 * 2 / 1000 = 441000 bytes.
      String aacFilePath = new File(videoModel.targetVideoPath).getParent() +
          File.separator + System.currentTimeMillis() + "aac.aac";
      boolean result = AacEncodeUtils.encodeEmptyAacFile(aacFilePath, totalSize);
      if (result) {
        // Mix type 1 makes process() decode this file as the audio source. The temporary flag lets
        // deleteTemporaryAudio remove it once process() ends.
        setOriginAudio(aacFilePath, 1);
        videoModel.isOriginAudioTemporary = true;
        logInfo("original video has no audio track, add empty audio track.");
      }
    }
  }

  /**
   * Only the silent file from addSilentAudioTrack is removed, because that is the only place in
   * this class that sets isOriginAudioTemporary.
   */
  private void deleteTemporaryAudio() {
    if (!TextUtils.isEmpty(videoModel.originAudioPath) &&
        videoModel.isOriginAudioTemporary) {
      File fileToDelete = new File(videoModel.originAudioPath);
      if (fileToDelete.exists()) {
        fileToDelete.delete();
      }
    }
  }

  // Returns 1 if the audio file is missing, 2 if decoded (or cached), 3 if decoding failed
  private int decodeOriginAudio(int sampleRate, int channelCount,
                                final boolean reportProgress, Context context) {
    // Without an explicit cache root, the PCM cache sits in the directory that holds the audio
    // file.
    if (TextUtils.isEmpty(videoModel.originAudioPcmCachePath)) {
      videoModel.originAudioPcmCachePath =
          new File(videoModel.originAudioPath).getParent();
    }

    boolean result = true;

    PcmCache pcmCache = new PcmCache(videoModel.originAudioPcmCachePath);
    // A cache hit skips both the existence check and the decode, so a cached format is reused even
    // if the source audio has since been removed.
    boolean hasPcmCache = pcmCache.checkPcmFile(
        videoModel.originAudioPath, sampleRate, channelCount);
    logInfo("The pcm file has been cached? : " + hasPcmCache);
    if (hasPcmCache) {
      videoModel.originAudioPcmPath = pcmCache.computePcmPath(
          videoModel.originAudioPath, sampleRate, channelCount);
    } else {
      // Returns code 1 before any cache directory is created.
      if (!FileUtils3.exists(videoModel.originAudioPath, context, privacyToken))
        return 1;

      // Is null when the per-source cache directory cannot be created.
      videoModel.originAudioPcmPath = pcmCache.buildPcmPath(
          videoModel.originAudioPath, sampleRate, channelCount);

      // Decodes synchronously over the whole file (range 0 to Long.MAX_VALUE) into 16-bit PCM at
      // the requested rate and channel count, so the call blocks until the output is written.
      result = new AudioDecoder(videoModel.originAudioPath,
          videoModel.originAudioPcmPath).setAsyncMode(false)
          .setRange(0, Long.MAX_VALUE)
          .setBitDepth(16).setSampleRate(sampleRate).setChannelCount(channelCount).setListener(
              new AudioDecoder.Listener() {
                @Override
                public void onProgress(float progress) {
                  // Decoding fills the first 20 percent of overall progress, so a half-finished
                  // decode reports 0.1. The transcode callback in process() covers the remaining
                  // 80 percent.
                  if (progressListener != null && reportProgress) {
                    progressListener.onProgress(progress * 0.2f);
                  }
                }

                @Override
                public void onError(String errMessage) {

                }
              }).decode();
    }
    logInfo("decode audio result = " + result);
    return result ? 2 : 3;
  }

  // Returns 0 on success, 100 on failure, 101 if writeSampleData failed,
  // 102 if the audio sample rate conversion is not supported
  private int transcodeWithHardware(TranscodeVideoModel videoModel, VideoTranscoder.TranscodeCallback listener) {
    try {
      boolean result = VideoTranscoder.getInstance().transcode(
          contextRef.get(), videoModel, privacyToken, listener);

      if (!result) {
        return 100;
      } else {
        return 0;
      }
    } catch (IllegalStateException e) {
      logException(e);
      if (!TextUtils.isEmpty(e.getMessage()) &&
          e.getMessage().startsWith("writeSampleData returned an error")) {
        return 101;
      }
    } catch (UnsupportedOperationException e) {
      logException(e);
      if (!TextUtils.isEmpty(e.getMessage()) &&
          e.getMessage().startsWith("Audio sample rate conversion not supported yet")) {
        return 102;
      }
    } catch (Exception e) {
      logException(e);
    }
    return 100;
  }

  /**
   * Runs the whole pipeline on the calling thread and maps each stage's failure to its own
   * ProcessResult. The permission and source checks return before any file is created.
   */
  public ProcessResult process() {
    StepTimer.printStepTime(null);
    // Reset so a reused instance starts a first attempt; it is set true only right before a retry.
    videoModel.retryTranscode = false;
    Logger16.getInstance().info(VideoTranscoder2.class, "process", videoModel.toString());
      boolean result;
      if (contextRef == null) {
        logInfo("context == null or privacyToken");
        return ProcessResult.PERMISSION_CHECK_FAILED;
      }
      Context context = contextRef.get();
      // Needs both a live context and a non-empty token. Read access is checked on the source and
      // write access on the target path.
      if (context != null && !TextUtils.isEmpty(privacyToken)) {
        boolean hasPermissionToRead = VideoMediaUtils.canReadPath(context, videoModel.originVideoPath, privacyToken);
        boolean hasPermissionToWrite = VideoMediaUtils.canWritePath(context, videoModel.targetVideoPath, privacyToken);
        if (!(hasPermissionToRead && hasPermissionToWrite)) {
          logInfo("privacyToken=" + privacyToken + ", hasPermissionToRead = " + hasPermissionToRead + ", hasPermissionToWrite=" + hasPermissionToWrite);
          return ProcessResult.PERMISSION_CHECK_FAILED;
        }
      } else {
        logInfo("context == null or privacyToken");
        return ProcessResult.PERMISSION_CHECK_FAILED;
      }
      // Content URIs are not file paths, so the existence check is skipped for them; reading them
      // is left to the permission check and setDataSource.
      boolean isContentPath = URLUtil.isContentUrl(videoModel.originVideoPath);
      if (!isContentPath && !FileUtils3.exists(videoModel.originVideoPath, context, privacyToken)) {
        logInfo("originvideo file is not exist, originVideoPath=" + videoModel.originVideoPath);
        return ProcessResult.SOURCE_NOT_FOUND;
      }
      // Unexpected exceptions map to SOURCE_NOT_FOUND if the source disappeared mid-run, otherwise
      // to CREATE_TARGET_FAILED. The finally block logs timing and deletes temporary audio even
      // after an early return.
      try {
      if (videoModel.formatStrategy == null) {
        videoModel.formatStrategy = VideoMediaUtils.chooseOutputSize(videoModel.isSquare);
        logInfo("create format strategy");
        Logger16.getInstance().info(VideoTranscoder2.class, "process", "videoModel.formatStrategy == null -> create format strategy");
      }
      MediaMetadataRetriever retr = new MediaMetadataRetriever();
      try {
        if (isContentPath) {
          retr.setDataSource(context, Uri.parse(videoModel.originVideoPath));
        } else {
          retr.setDataSource(videoModel.originVideoPath);
        }
      } catch (IllegalArgumentException ex) {
        FileInputStream fis = null;
        ParcelFileDescriptor pfd = null;
        try {
          FileDescriptor fd;
          if (!isContentPath) {
            fis = new FileInputStream(videoModel.originVideoPath);
            fd = fis.getFD();
          } else {
            pfd = Privacy.createContentResolver(context, privacyToken).b(Uri.parse(videoModel.originVideoPath),
                "r");
            fd = pfd.getFileDescriptor();
          }
          retr.setDataSource(fd);
        } finally {
          if (pfd != null) {
            try {
              pfd.close();
            } catch (Exception ex2) {
              logInfo("Can't close file descriptor when retriever msg with error:" + ex2.getMessage());
            }
          }
          if (fis != null) {
            try {
              fis.close();
            } catch (Exception ex2) {
              logInfo("Can't close input stream when retriever msg with error:" + ex2.getMessage());
            }
          }
        }
      }
      String rotationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
      String bitrateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
      String durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      logInfo("orgin video info: rotation: " + rotationStr + " bitrate: " + bitrateStr +
          "  duration: " + durationStr);
      try {
        // Metadata fills rotation and bitrate only when rotationDegree is negative, meaning the
        // caller left it unset. A null rotation string makes parseInt throw into the outer catch,
        // while the finally still releases the retriever.
        if (videoModel.rotationDegree < 0) {
          videoModel.rotationDegree = Integer.parseInt(rotationStr);
          if (!TextUtils.isEmpty(bitrateStr)) {
            videoModel.originVideoBitrate = Integer.parseInt(bitrateStr);
          }
        }
      } finally {
        retr.release();
      }
      // Without audio work, the track probe, decoding and AAC steps below are all skipped.
      if (!videoModel.needProcessAudio) {
        videoModel.formatStrategy.setPassThrough(true);
      } else {
        // These defaults (44100 Hz, mono) apply when no audio track is found or the track lacks
        // the keys.
        int sampleRate = 44100;
        int channelCount = 1;
        // treated as having an audio track unless the probe completes without finding one
        boolean hasAudioTrack = true;
        logInfo("need process audio");
        MediaExtractor extractor = new MediaExtractor();
        try {
          if (!isContentPath) {
            extractor.setDataSource(videoModel.originVideoPath);
          } else {
            ParcelFileDescriptor pfd = Privacy.createContentResolver(context, privacyToken).b(Uri.parse(videoModel.originVideoPath),
                "r");
            try {
              extractor.setDataSource(pfd.getFileDescriptor());
            } finally {
              pfd.close();
            }
          }
          // Counts the tracks before the first audio track; it equals the total only when the loop
          // ends without a break. Video at index 0 and audio at index 1 gives 1 against 2, so
          // audio exists; a video-only file gives 1 against 1.
          int trackCount = 0;
          for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat mediaFormat = extractor.getTrackFormat(i);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
              hasAudioTrack = true;
              StringBuilder msg = new StringBuilder();
              msg.append("originVideo audioInfo: ").append("index = ").append(i);
              if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
              }
              if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
              }
              msg.append(" sampleRate = ").append(sampleRate).append(" channelCount = ").append(channelCount);
              break;
            }
            trackCount++;
          }
          int count = extractor.getTrackCount();
          if (count == trackCount) {
            hasAudioTrack = false;
            // addSilentAudioTrack does nothing when an existing background audio file is set and
            // mixType is not 2.
            addSilentAudioTrack(durationStr);
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          extractor.release();
        }
        logInfo("need process audio with samplerate: " + sampleRate +
            "  channelcount: " + channelCount + "  hassudiotrack:" + hasAudioTrack);
        // Mix type 2 skips decoding entirely. addSilentAudioTrack, however, switches mixType to 1
        // when it creates the silent file, and that file is then decoded.
        if (videoModel.mixType != 2) {
          int decodeAudioResult;
          // Decodes at the rate and channel count read from the video's audio track, or at the
          // defaults.
          decodeAudioResult = decodeOriginAudio(sampleRate, channelCount, true, context);
          if (decodeAudioResult == 1) {
            return ProcessResult.BGM_NOT_FOUND;
          }
          boolean docodeResult = decodeAudioResult == 2;
          // With no audio track in the video, the transcoder is handed an AAC file for the audio.
          // That is the audio source itself when already AAC, otherwise a fresh encode of the PCM.
          if (!hasAudioTrack) {
            MediaExtractor audioExtractor = new MediaExtractor();
            boolean isAAC = false;
            try {
              audioExtractor.setDataSource(videoModel.originAudioPath);
              int count = audioExtractor.getTrackCount();
              for (int i = 0; i < count; i++) {
                MediaFormat mediaFormat = audioExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                  // Only the first audio track of the audio source decides the format.
                  isAAC = mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC);
                  break;
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              Logger16.getInstance().info(VideoTranscoder2.class,
                  ThrowableUtils.getStackTraceString(e));
            } finally {
              audioExtractor.release();
            }
            logInfo("origin video has no audio track and isaac?:" + isAAC);
            if (isAAC) {
              videoModel.originAudioAacPath = videoModel.originAudioPath;
            } else {
              // Once the PCM is re-encoded, docodeResult holds the encode result instead of the
              // decode result.
              videoModel.originAudioAacPath = new File(videoModel.originAudioPath).getParent()
                  + File.separator + System.currentTimeMillis() + "aac.aac";

              docodeResult = AacEncodeUtils.encodePcmFileToAac(
                  videoModel.originAudioPcmPath, videoModel.originAudioAacPath);
              logInfo("encode pcm to aac result = " + docodeResult);
              Logger16.getInstance().info(VideoTranscoder2.class,
                  "process",
                "encode pcm to aac result = " + docodeResult);
            }
          }
          if (!docodeResult) {
            Logger16.getInstance().info(VideoTranscoder2.class, "process", "AudioDecodeFactory decode audio failed");
            return ProcessResult.BGM_PROCESS_FAILED;
          }
        }
        // Pass-through is turned off whenever audio processing is requested, even when mixType 2
        // skipped decoding.
        videoModel.formatStrategy.setPassThrough(false);
      }

      // Without a caller-supplied filter group, a group holding a single GlFilterBase is used.
      if (videoModel.gpuImageFilterGroup == null) {
        videoModel.gpuImageFilterGroup = new GpuFilterGroupRenderer();
        videoModel.gpuImageFilterGroup.addFilter(new GlFilterBase());
        logInfo("gpuImageFilterGroup == null then create gpuImageFilterGroup");
      }
      try {
        File targetFile = new File(videoModel.targetVideoPath);
        // An existing target file is kept as it is; createNewFile returns false when the file
        // cannot be created or already appeared in the meantime.
        if (!targetFile.exists()) {
          boolean createStatus = targetFile.createNewFile();
          if (!createStatus) {
            Logger16.getInstance().info(VideoTranscoder2.class, "process", "create targetVideoPath failed");
            logInfo("create targetVideoPath failed");
            return ProcessResult.CREATE_TARGET_FAILED;
          }
          logInfo("try to create target video file");
        }
        logInfo("target video file is exists");
      } catch (Exception e) {
        e.printStackTrace();
        return ProcessResult.CREATE_TARGET_FAILED;
      }

      boolean transcodeVideoResult = false;
      // With hardware transcoding disabled, transcodeVideoResult stays false and process() returns
      // TRANSCODE_FAILED.
      if (!videoModel.disableTranscodedByHardWare) {
        // Forwards each event to transcodeListener when set, and rescales progress for
        // progressListener.
        VideoTranscoder.TranscodeCallback callback = new VideoTranscoder.TranscodeCallback() {
          @Override
          public void onTranscodeCompleted() {
            if (transcodeListener != null) {
              transcodeListener.onTranscodeCompleted();
            }
          }

          @Override
          public void onTranscodeFailed(Exception e) {
            if (transcodeListener != null) {
              transcodeListener.onTranscodeFailed(e);
            }
          }

          @Override
          public void onTranscodeProgress(double progress) {
            if (transcodeListener != null) {
              transcodeListener.onTranscodeProgress(progress);
            }
            if (progressListener != null) {
              // With audio processing, transcode progress fills 20 to 100 percent, so 0.5 becomes
              // 0.6; without it, progress passes through unchanged.
              progressListener.onProgress(videoModel.needProcessAudio ?
                  (float) progress * 0.8f + 0.2f : (float) progress);
            }
          }
        };

        logInfo("start transcode video with hardware");
        int hardwareResult = transcodeWithHardware(videoModel, callback);
        logInfo("transcode finish with code : " + hardwareResult);
        transcodeVideoResult = hardwareResult == 0;

        if (!transcodeVideoResult) {
          // A single retry happens only for codes 101 or 102, and only when the failed attempt
          // left a positive actualDecodedSampleRate in feedbackResult. retryTranscode is set
          // before the second call.
          if (hardwareResult == 101 &&
              videoModel.feedbackResult.actualDecodedSampleRate > 0) {
            videoModel.retryTranscode = true;
            hardwareResult = transcodeWithHardware(videoModel, callback);
            transcodeVideoResult = hardwareResult == 0;
            if (transcodeVideoResult) {
              Logger16.getInstance().error(VideoTranscoder2.class,
                  "ProcessVideoFactory",
                  "fix illegalstateexception_writesampledata_returned_an_error successfully");
            } else {
              Logger16.getInstance().error(
                  VideoTranscoder2.class,
                  "ProcessVideoFactory",
                  (hardwareResult == 101) ? "fix illegalstateexception_writesampledata_returned_an_error failed" : "fix illegalstateexception_writesampledata_returned_an_error failed , unknown reason");
            }
          } else if (hardwareResult == 102 &&
              videoModel.feedbackResult.actualDecodedSampleRate > 0) {

            videoModel.retryTranscode = true;
            // For code 102 the PCM is decoded again at the rate and channel count the transcoder
            // reported, with progress reporting off. The decode's return code is ignored, and a
            // cached file in that format is reused.
            if (videoModel.mixType != 2) {
              decodeOriginAudio(videoModel.feedbackResult.actualDecodedSampleRate,
                  videoModel.feedbackResult.actualChannelCount,
                  false, context);
            }
            int retryResult = transcodeWithHardware(videoModel, callback);
            transcodeVideoResult = (retryResult == 0);
            if (transcodeVideoResult) {
              Logger16.getInstance().error(VideoTranscoder2.class,
                  "ProcessVideoFactory",
                  "fix audio_sample_rate_conversion_not_supported_yet successfully");
            } else {
              Logger16.getInstance().error(VideoTranscoder2.class,
                  "ProcessVideoFactory",
                  retryResult == 102
                      ? "fix audio_sample_rate_conversion_not_supported_yet failed"
                      : "fix audio_sample_rate_conversion_not_supported_yet failed , unknown reason");
            }
          }
        }
        Logger16.getInstance().info(VideoTranscoder2.class,
            "process",
            "try to decode by hardware,result = " + transcodeVideoResult);
      }
      // Deletes the intermediate AAC encoded from PCM but keeps the audio source when it was
      // already AAC and used directly; a silent source is instead removed by deleteTemporaryAudio.
      if (videoModel.originAudioPcmPath != null && videoModel.originAudioAacPath != null &&
          !videoModel.originAudioAacPath.equals(videoModel.originAudioPath)) {
        try {
          new File(videoModel.originAudioAacPath).delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      result = transcodeVideoResult;
      return result ? ProcessResult.SUCCESS : ProcessResult.TRANSCODE_FAILED;
    } catch (Exception e) {
      e.printStackTrace();
      // Rechecks the source so that a file deleted during processing is reported as
      // SOURCE_NOT_FOUND instead of a target failure.
      if (!URLUtil.isContentUrl(videoModel.originVideoPath) && !FileUtils3.exists(videoModel.originVideoPath, context, privacyToken)) {
        logInfo("check again, origin video file is not exist or deleted during processing, originVideoPath="
            + videoModel.originVideoPath);
        return ProcessResult.SOURCE_NOT_FOUND;
      }
      Logger16.getInstance().error(VideoTranscoder2.class, "process", "processVideoWithState failed, errorMsg=" + ThrowableUtils.getStackTraceString(e));
      return ProcessResult.CREATE_TARGET_FAILED;
    } finally {
      StepTimer.printStepTime("process video");
      deleteTemporaryAudio();
    }
  }

  /**
   * Any audio set here turns on audio processing. In this class mixType 2 skips PCM decoding and
   * lets addSilentAudioTrack replace the audio when the video has none.
   */
  public VideoTranscoder2 setOriginAudio(String audioPath, int mixType) {
    videoModel.originAudioPath = audioPath;
    videoModel.mixType = mixType;
    videoModel.needProcessAudio = true;
    return this;
  }

  /**
   * addSilentAudioTrack uses this range for the silent track's length only when endUS > startUS >=
   * 0 and endUS > 0; otherwise the full video duration is used.
   */
  public VideoTranscoder2 clipVideo(long startUS, long endUS) {
    videoModel.clipVideoStart = startUS;
    videoModel.clipVideoEnd = endUS;
    return this;
  }

  public VideoTranscoder2 setFormatStrategy(AacFormatBase formatStrategy) {
    videoModel.formatStrategy = formatStrategy;
    return this;
  }

  public VideoTranscoder2 setTargetVideoBitrate(int bitRate) {
    videoModel.targetVideoBitrate = bitRate;
    return this;
  }

  public VideoTranscoder2 setTranscodeListener(VideoTranscoder.TranscodeCallback listener) {
    this.transcodeListener = listener;
    return this;
  }

  // 日志
  private void logInfo(String info) {
    // Info messages go under the "edit_video" tag, while logException writes under "process".
    Logger16.getInstance().info(VideoTranscoder2.class, "edit_video", info);
  }

  private void logException(Exception e) {
    Logger16.getInstance().info(VideoTranscoder2.class, "process", ThrowableUtils.getStackTraceString(e));
  }

  /**
   * Receives overall progress from 0 to 1, combining the decode phase (0 to 0.2) with the
   * transcode phase when audio is processed.
   */
  public interface ProgressListener {
    void onProgress(float progress);
  }
}
