/*
 * Plays a live preview of a TemplateModel inside a TextureView, using three threads. A controller
 * thread runs a state machine on status: it waits on statusLock, turns each status into
 * audioStatus and videoStatus codes, and wakes the workers through their Runnable monitors. The
 * video worker renders timeline frames through a FilterRenderer onto an EGL surface, paced by
 * wall-clock time. The audio worker feeds PCM into an AudioTrack and holds back whenever it gets
 * ahead of video. Public calls only change status under statusLock and notify. Results reach
 * StatusListener and SeekCallback through PreviewHandler messages.
 */
package com.dianping.video.template;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.dianping.video.config.PeacockHornConfig;
import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.util.UnifyCodeLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;

import unnamed.GlFilterBase;
import unnamed.VideoFrameTimer;
import unnamed.FilterRenderer;
import unnamed.EncoderInputSurface;
import unnamed.AudioPipeline;
import unnamed.LoggerDebug;
import unnamed.VideoTimelineProcessor;
import unnamed.VideoMediaUtils;
import unnamed.AudioConfigHelper;
import unnamed.TemplateUtils;
import unnamed.Logger16;
import unnamed.ThrowableUtils;
import unnamed.ShortBufferHolder;
import unnamed.VideoTemplateStats;
import unnamed.LutBitmapLoader;
import unnamed.PreviewReporter;

public class TemplateVideoPreviewView extends TextureView implements TextureView.SurfaceTextureListener {
	/**
	 * Patch redirect slot read by every PatchProxy.isSupport check below; when a check succeeds,
	 * accessDispatch handles the call and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		a.c(-6491895088681445209L);
	}

	/**
	 * Outcome codes written into playStats.sampleRate or playStats.pendingCount by
	 * createVideoProcessor, the prepare loop and the video error path.
	 */
	private static final int SAMPLE_RATE_DEVICE_LEVEL_TOO_LOW = 203;
	private static final int SAMPLE_RATE_CPU_COUNT_TOO_LOW = 202;
	private static final int SAMPLE_RATE_CONFIRM = 201;
	private static final int SAMPLE_RATE_SOFT_DECODE = 200;
	private static final String TAG = "templatePreview";
	/**
	 * Controller states; the prepare loop has one case per value, and waitForStatus blocks until
	 * status leaves the value being handled.
	 */
	private static final int STATUS_READY = 0;
	private static final int STATUS_WAITING = 1;
	private static final int STATUS_PLAYING = 2;
	private static final int STATUS_PAUSE = 3;
	private static final int STATUS_ERROR = 4;
	private static final int STATUS_END = 5;
	private static final int STATUS_RELEASE = 6;
	private static final int STATUS_UPDATE = 7;
	private static final int STATUS_SEEKING = 8;
	private static final int STATUS_RESTART = 9;
	private static final int STATUS_RETRY = 10;

	/**
	 * Keeps both worker loops alive; setupPlayback sets it, and releasePreview and the error paths
	 * clear it.
	 */
	public boolean running;
	/**
	 * Loop condition of the controller thread (returned by isPlaying); setData sets it and
	 * releasePreview clears it, which ends the controller.
	 */
	public boolean dataReady;
	public boolean looping = true;

	/**
	 * Written from the UI thread, the controller and both workers; transitions made from other
	 * threads take statusLock and then notify it so the controller wakes.
	 */
	public volatile int status = STATUS_READY;
	/**
	 * Chooses the state after a seek completes: 1 goes to STATUS_PAUSE, anything else to
	 * STATUS_PLAYING.
	 */
	public int resumeMode = 0;
	/**
	 * A value of 1 means the seek target is on the output timeline and must be mapped to source
	 * time through the video track segments before both workers seek.
	 */
	public int seekType = 0;
	public boolean adjustVideoSize = false;

	public PreviewReporter previewReporter;
	public Surface surface;
	public SurfaceTexture surfaceTexture;
	public TemplateModel model;
	public EncoderInputSurface videoDecoder;

	public FilterRenderer videoRenderer;
	public AudioPipeline audioProcessor;

	public AudioTrack audioTrack;

	/**
	 * Size of the last viewport computed by the viewport helpers; onMeasure uses it when
	 * adjustVideoSize is on.
	 */
	public int playWidth;
	public int playHeight;
	public int canvasWidth;
	public int canvasHeight;
	/**
	 * Wall-clock microseconds that correspond to stream time zero, so the frame at videoTime is
	 * due at timeBase + videoTime.
	 */
	public long timeBase;

	/**
	 * One-time setup flags for the worker threads; release clears them so a new playback session
	 * builds its resources again.
	 */
	public boolean audioStarted = false;
	public boolean videoStarted = false;

	public AudioConfigInfo audioConfig;
	// States of the audio and video threads: 0 play, 1 pause, 2 seek, 3 seek done, 4 end, 5 update, 6 rewind, 7 retry
	public volatile int audioStatus = 0;
	public volatile int videoStatus = 0;

	/**
	 * videoLock is only the target of the timed frame-pacing wait, audioLock only of the audio
	 * throttle wait, and statusLock guards controller status changes.
	 */
	public Object videoLock = new Object();
	public Object audioLock = new Object();
	public Object statusLock = new Object();

	/**
	 * The worker Runnables double as monitors: each worker waits on its own Runnable, and
	 * wakeThreads notifies both.
	 */
	public Runnable audioTask;
	public Runnable videoTask;
	public Runnable prepareTask;

	public SeekCallback seekCallback;
	public StatusListener statusListener;
	public VideoTimelineProcessor videoProcessor;
	/**
	 * Per-sample gain applied in writeAudioSamples, separate from the track volumes passed to
	 * AudioPipeline.
	 */
	public volatile float volume = 1;
	/**
	 * Time of the next frame to render, in microseconds; startTime and endTime bound playback on
	 * the same scale.
	 */
	public volatile long videoTime = 0;
	public volatile long startTime = 0;
	public volatile long endTime;
	/**
	 * Current seek target in microseconds, read by both workers when they enter seek state 2.
	 */
	public volatile long playbackPosition;
	/**
	 * A seek queued while a seek or update is already running, or -1 when none; notifyProgress and
	 * rewindToStart consume it.
	 */
	public volatile long pendingSeek = -1;
	public volatile boolean audioPlaying = false;

	/**
	 * Also used directly as the PreviewHandler message code when the controller reaches
	 * STATUS_ERROR, so it must stay 1 or 2.
	 */
	public int errorType = 1;
	/**
	 * Selects the branch in adjustViewport: 0, 1, 3 and 4 have their own rules, and any other
	 * value letterboxes vertically.
	 */
	public int scaleType = 1;
	public boolean mute = false;
	/**
	 * Frame rate used when aligning seek and start positions to frame boundaries.
	 */
	public int frameRate = 30;
	public PreviewHandler handler;
	public VideoTemplateStats playStats;
	/**
	 * Wall-clock milliseconds at which the controller entered STATUS_SEEKING; -1 until the first
	 * seek, and notifyProgress skips latency stats while it is -1.
	 */
	public long seekStartTime = -1;
	/**
	 * Set by STATUS_RESTART so that the latency of the following seek goes to recordWrite instead
	 * of recordTransfer.
	 */
	public boolean audioFlushPending = false;
	/**
	 * True until syncFrameTime makes its first pacing decision after setupPlayback; that decision
	 * writes playStats.totalTime.
	 */
	public boolean firstFrame = true;
	/**
	 * An update requested in the middle of a seek; notifyProgress turns it into STATUS_UPDATE once
	 * the seek finishes.
	 */
	public boolean updatePending = false;

	/**
	 * Carries worker events to the Looper of the thread that built the view, since Handler's
	 * no-argument constructor binds to the current thread. The weak reference lets queued messages
	 * drop silently once the view has been collected.
	 */
	private static final class PreviewHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		public WeakReference<TemplateVideoPreviewView> viewRef;

		public PreviewHandler(TemplateVideoPreviewView view) {
			Object[] previewHandlerArgs = new Object[]{view};
			if (PatchProxy.isSupport(previewHandlerArgs, this, changeQuickRedirect, 14371827)) {
				PatchProxy.accessDispatch(previewHandlerArgs, this, changeQuickRedirect, 14371827);
			} else {
				viewRef = new WeakReference<TemplateVideoPreviewView>(view);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			Object[] handleMessageArgs = new Object[]{msg};
			if (PatchProxy.isSupport(handleMessageArgs, this, changeQuickRedirect, 8165339)) {
				PatchProxy.accessDispatch(handleMessageArgs, this, changeQuickRedirect, 8165339);
				return;
			}
			// The view may already be gone while messages are still queued; such messages are
			// dropped.
			TemplateVideoPreviewView view = viewRef.get();
			if (view == null) return;

			// Codes: 0 is a frame time in ms, 1, 2 and 5 are error texts, 3 is playback complete,
			// and 4 is seek complete with the position in ms.
			if (msg.what == 0) {
				view.notifyFrame((int) msg.obj);
			} else if (msg.what == 1) {
				view.notifyError("视频播放出错，建议重启app再查看");
			} else if (msg.what == 2) {
				view.notifyError("本地素材已丢失，请重新编辑");
			} else if (msg.what == 5) {
				view.notifyError("没有存储权限，请赋予权限后再查看");
			} else if (msg.what == 3) {
				view.notifyPlayCompleted();
			} else if (msg.what == 4) {
				view.notifySeekComplete((int) msg.obj);
			}
		}

	}

	/**
	 * The shorter constructors delegate down to the three-argument one, which does all the setup.
	 */
	public TemplateVideoPreviewView(Context context) {
		this(context, null);
		Object[] previewViewArgs = new Object[]{context};
		if (PatchProxy.isSupport(previewViewArgs, this, changeQuickRedirect, 4471936)) {
			PatchProxy.accessDispatch(previewViewArgs, this, changeQuickRedirect, 4471936);
		}
	}


	public TemplateVideoPreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		Object[] previewViewArgs = new Object[]{context, attrs};
		if (PatchProxy.isSupport(previewViewArgs, this, changeQuickRedirect, 14614691)) {
			PatchProxy.accessDispatch(previewViewArgs, this, changeQuickRedirect, 14614691);
		}
	}

	public TemplateVideoPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Object[] previewViewArgs = new Object[]{context, attrs, new Integer(defStyle)};
		if (PatchProxy.isSupport(previewViewArgs, this, changeQuickRedirect, 2752809)) {
			PatchProxy.accessDispatch(previewViewArgs, this, changeQuickRedirect, 2752809);
			return;
		}
		// Created here, so StatusListener callbacks other than onPlayStateChanged run on the
		// thread that constructed the view.
		handler = new PreviewHandler(this);
		playStats = new VideoTemplateStats();
		// Controller loop, started by setData. Each case acts on the current status and then parks
		// in waitStatusFor until another thread changes status and notifies statusLock. The loop
		// ends when releasePreview clears dataReady.
		prepareTask = new Runnable() {
			public void run() {
                // Start of the session, used after the loop to store elapsed seconds in
                // playStats.retryCount.
                long time = System.currentTimeMillis();
                playStats.pendingCount = SAMPLE_RATE_SOFT_DECODE;
				while (isPlaying()) {
					switch (getStatus()) {
						case STATUS_READY:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_READY");
							// Idle until playVideo or playFromMillis moves status to
							// STATUS_WAITING.
							waitStatusFor(STATUS_READY);
							break;
						case STATUS_WAITING:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_WAITING");
							// onSurfaceTextureAvailable notifies statusLock while status is
							// STATUS_WAITING, after it has stored the surface; the loop waits
							// again if it wakes with no surface yet.
							while (getSurface() == null) {
								waitStatusFor(STATUS_WAITING);
							}
							// startPlayback sets status to STATUS_PLAYING itself, so the next pass
							// runs the playing case and wakes the new workers.
							startPlaybackFor();
							break;
						case STATUS_PLAYING:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_PLAYING");
							// Both workers go to code 0 and are woken, which resumes them from
							// pause, seek done or end.
							setAudioStatus(0);
							setVideoStatus(0);
							wakeThreadsFor();
							if(getStatusListener() != null) {
								getStatusListener().onPlayStateChanged(true);
							}
							waitStatusFor(STATUS_PLAYING);
							break;
						case STATUS_PAUSE:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_PAUSE");
							setAudioStatus(1);
							setVideoStatus(1);
							wakeThreadsFor();
							if(getStatusListener() != null) {
								getStatusListener().onPlayStateChanged(false);
							}
							waitStatusFor(STATUS_PAUSE);
							break;
						// Stops the workers, then posts errorType as the message code so the
						// handler shows the matching error text (1 or 2).
						case STATUS_ERROR:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_ERROR");
							setRunning(false);
							getPreviewHandler().sendEmptyMessage(getErrorType());
							waitStatusFor(STATUS_ERROR);
							break;
						case STATUS_END:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_END");
							// In looping mode the loop goes straight to STATUS_RESTART without
							// waiting, so playback wraps back to startTime.
							if(isLooping()){
								setStatus(STATUS_RESTART);
							} else {
								setAudioStatus(1);
								setVideoStatus(1);
								wakeThreadsFor();
								if(getStatusListener() != null) {
									getStatusListener().onPlayStateChanged(false);
								}
								waitStatusFor(STATUS_END);
							}
							break;
						case STATUS_UPDATE:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_UPDATE");
							// A model update: resetTiming recomputes the time bounds, and code 5
							// makes video rebuild its processor and audio rebuild its track and
							// pipeline. Both then meet in code 6, where rewindToStart issues a
							// seek.
							resetTimingFor();
							setAudioStatus(5);
							setVideoStatus(5);
							wakeThreadsFor();
							waitStatusFor(STATUS_UPDATE);
							break;
						case STATUS_RELEASE:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_RELEASE");
							// releasePreview clears dataReady, so this loop exits after the
							// current pass, and clears running, so each worker leaves its loop and
							// frees its own resources.
							releasePreviewFor();
							break;
						case STATUS_SEEKING:
                            // Timestamp for the seek latency that notifyProgress records once both
                            // workers report code 3.
                            seekStartTime = System.currentTimeMillis();
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_SEEKING");
							setAudioStatus(2);
							setVideoStatus(2);
							// For timeline seeks, the position is divided by 1000 to milliseconds,
							// mapped to source time through the video segments, then multiplied
							// back to microseconds and aligned to a frame of frameRate.
							if(getSeekType() == 1 && getSeekPosition() > 0) {
								setSeekPosition(VideoFrameTimer.toSourceTime(model.getVideoTrackSegments(), getSeekPosition() / 1000));
								setSeekPosition(VideoFrameTimer.alignToFrame(getSeekPosition() * 1000, getPlayFps()));
							}
							wakeThreadsFor();
							waitStatusFor(STATUS_SEEKING);
							break;
						case STATUS_RESTART:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_RESTART");
							// Resets to a plain playing seek back to startTime; the flag sends
							// this seek's latency to recordWrite.
							setResumeMode(0);
							setSeekType(0);
							setSeekPosition(getStartTime());
							setStatus(STATUS_SEEKING);
							setAudioFlushPending(true);
							break;
						case STATUS_RETRY:
							LoggerDebug.d(TAG, "mPreviewTask run : STATUS_RETRY");
							// Like STATUS_UPDATE, except that video gets code 7, which rebuilds
							// the timeline processor with softMode set.
							resetTimingFor();
							setAudioStatus(5);
							setVideoStatus(7);
							wakeThreadsFor();
							waitStatusFor(STATUS_RETRY);
							break;
					}
				}
				// The int cast binds before the division, so milliseconds are narrowed first;
				// 93,500 ms gives 93.
				playStats.retryCount = (int) (System.currentTimeMillis() - time) / 1000;
				if (getReporter() != null) {
					getReporter().onResult(getStats());
				}
			}
		};

		// Video worker, which owns the EGL context: it makes the surface current on this thread,
		// so all GL work for playback (renderFrame, FilterRenderer, release) must run here.
		videoTask = new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

				try {
					if (!isVideoStarted()) {
						videoDecoder = new EncoderInputSurface(getSurface());
						videoDecoder.makeCurrent();
						setVideoStarted(true);
					}
				} catch (Exception e) {
					UnifyCodeLog.e("TemplateVideoPreviewView", "video preview error : " + ThrowableUtils.getStackTraceString(e));
					setErrorType(1);
					playStats.pendingCount = -20055;
					playStats.pendingLabel = ThrowableUtils.getStackTraceString(e);
					setRunning(false);
					synchronized (getStatusLock()) {
						setStatus(STATUS_ERROR);
						getStatusLock().notify();
					}
				}

				while (isRunning()) {
					try {
						switch (getVideoStatus()) {
							case 0:
								// Once past endTime the worker switches to code 4 and waits for
								// audio to finish too; otherwise it renders one frame and advances
								// videoTime.
								if (getVideoTime() > getEndTime()) {
									setVideoStatus(4);
								} else {
									renderFrameFor();
								}
								break;
							case 1:
								// After a pause the base is re-anchored so the current frame is
								// due now rather than late. For example, videoTime 2,000,000 µs at
								// clock 50,000,000 µs gives timeBase 48,000,000.
								waitIfNeededFor(getVideoTask(), getVideoStatus(), 1);
								setFrameStart(System.nanoTime() / 1000 - getVideoTime());
								break;
							case 2:
								// Anchors the clock so the seek target is due immediately, and
								// repositions the processor only if the time actually changed,
								// then shows one frame before reporting code 3.
								setFrameStart(System.nanoTime() / 1000 - getSeekPosition());
								if (getVideoTime() != getSeekPosition()) {
									setVideoTime(getSeekPosition());
									getVideoProcessor().renderAt(getVideoTime());
								}
								renderFrameFor();
								setVideoStatus(3);
								break;
							case 3:
								// Holding the videoTask monitor across notifyProgress and the wait
								// means the controller's wakeThreads cannot notify in between, so
								// the wake-up is not lost.
								synchronized (getVideoTask()) {
									notifyProgressFor();
									waitIfNeededFor(getVideoTask(), getVideoStatus(), 3);
								}
								// Re-anchors after the wait so playback continues from the seek
								// target without trying to catch up for the time spent paused.
								setFrameStart(System.nanoTime() / 1000 - getSeekPosition());
								break;
							case 4:
								// Same monitor pattern as seek done: notifyVideoAndAudioPaused may
								// move the controller, which then needs this monitor to wake the
								// thread.
								synchronized (getVideoTask()) {
									notifyPausedFor();
									waitIfNeededFor(getVideoTask(), getVideoStatus(), 4);
								}
								break;
							case 5:
								// Rebuilds the processor from the new model with softMode off,
								// then waits for audio in rewind code 6.
								getVideoProcessor().release();
								createVideoProcessorFor(false);
								setVideoStatus(6);
								break;
							case 6:
								// rewindToStart acts only once both workers are at code 6; the
								// first to arrive just waits.
								synchronized (getVideoTask()) {
									rewindFor();
									waitIfNeededFor(getVideoTask(), getVideoStatus(), 6);
								}
								break;
							case 7:
								getVideoProcessor().release();
								createVideoProcessorFor(true);
								setVideoStatus(6);
								break;
						}
					} catch (Throwable t) {
						UnifyCodeLog.e("TemplateVideoPreviewView", "video preview error : " + ThrowableUtils.getStackTraceString(t));
						if (playStats.isEnabled) {
							playStats.sampleRate = -30000;
							playStats.pendingLabel = ThrowableUtils.getStackTraceString(t);
							if (t instanceof TemplateProcessException) {
								playStats.sampleRate = ((TemplateProcessException) t).getErrorCode();
							}
							setErrorType(1);
							synchronized (getStatusLock()) {
								setStatus(STATUS_ERROR);
								getStatusLock().notify();
							}
						} else {
							playStats.pendingCount = -30000;
							playStats.pendingLabel = ThrowableUtils.getStackTraceString(t);
							setErrorType(1);
							if (t instanceof TemplateProcessException) {
								playStats.pendingCount = ((TemplateProcessException) t).getErrorCode();
								// errorType 2 makes the handler show the message for message code
								// 2 rather than code 1.
								if (((TemplateProcessException) t).getErrorCode() == -20001) {
									setErrorType(2);
								}
							}

							if (PeacockHornConfig.enablePreviewRetry && playStats.pendingCount != -20045 && playStats.pendingCount != -20001) {
								synchronized (getStatusLock()) {
									setStatus(STATUS_RETRY);
									getStatusLock().notify();
								}
								playStats.sampleRate = SAMPLE_RATE_CONFIRM;
								// Parks until the controller's retry case sets video code 7 and
								// wakes this thread; the check skips the wait if that has already
								// happened. If the rebuilt processor uses the cache, a later
								// failure takes the first branch and ends in STATUS_ERROR.
								synchronized (getVideoTask()) {
									try {
										if (getVideoStatus() != 7)
											getVideoTask().wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							} else {
								synchronized (getStatusLock()) {
									setStatus(STATUS_ERROR);
									getStatusLock().notify();
								}
							}
						}
					}
				}

				// Runs on this thread because the GL objects it releases belong to the context
				// made current here.
				releaseVideoFor();
			}
		};

		// Audio worker. It streams PCM into the AudioTrack and uses video time as the master
		// clock, mirroring the video worker's status codes without a retry code.
		audioTask = new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
				try {
					// Creates the track from the audioConfig that setupPlayback prepared and
					// positions the pipeline at startTime before the first buffer.
					if (!isAudioRunning()) {
						createAudioTrackFor();
						getAudioProcessor().seek(getStartTime());
						setAudioRunning(true);
					}

					while (isRunning()) {
						switch (getAudioStatus()) {
							case 0:
								// The track is started only on the first pass after a pause or
								// seek, because the pause and seek cases clear audioPlaying.
								if (!isAudioPlaying()) {
									getAudioTrack().play();
									setAudioPlaying(true);
								}
								pumpAudioFor();

								if (getAudioProcessor().getCurrentTime() > getEndTime()) {
									setAudioStatus(4);
								}

								// Throttle: while the pipeline is ahead of videoTime, wait in 10
								// ms steps, and stop early if the status changes. For example,
								// audio at 1,200,000 µs against video at 1,166,000 µs waits until
								// video reaches 1,200,000 µs.
								while (getAudioProcessor().getCurrentTime() > getVideoTime() && getAudioStatus() == 0) {
									synchronized (getAudioLock()) {
										try {
											getAudioLock().wait(10);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
								break;
							case 1:
								getAudioTrack().pause();
								setAudioPlaying(false);
								waitIfNeededFor(getAudioTask(), getAudioStatus(), 1);
								break;
							case 2:
								// Repositions the pipeline, drops samples already queued in the
								// track, pauses it, and pre-fills one buffer so playback starts
								// without a gap after the seek.
								getAudioProcessor().seek(getSeekPosition());
								getAudioTrack().flush();
								getAudioTrack().pause();
								setAudioPlaying(false);
								pumpAudioFor();
								setAudioStatus(3);
								break;
							case 3:
								// Same monitor reasoning as the video worker, so the controller's
								// notify cannot fall between notifyProgress and the wait.
								synchronized (getAudioTask()) {
									notifyProgressFor();
									waitIfNeededFor(getAudioTask(), getAudioStatus(), 3);
								}
								break;
							case 4:
								synchronized (getAudioTask()) {
									notifyPausedFor();
									waitIfNeededFor(getAudioTask(), getAudioStatus(), 4);
								}
								break;
							case 5:
								// Swaps in a track and pipeline that match the updated model's
								// audio config, then waits for video in rewind code 6.
								recreateAudioTrackFor();
								setAudioStatus(6);
								break;
							case 6:
								synchronized (getAudioTask()) {
									rewindFor();
									waitIfNeededFor(getAudioTask(), getAudioStatus(), 6);
								}
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					UnifyCodeLog.e("TemplateVideoPreviewView", "audio preview error : " + ThrowableUtils.getStackTraceString(e));
					setErrorType(1);
					playStats.pendingCount = -30000;
					playStats.pendingLabel = ThrowableUtils.getStackTraceString(e);
					if (e instanceof TemplateProcessException) {
						playStats.pendingCount = ((TemplateProcessException) e).getErrorCode();
						if (((TemplateProcessException) e).getErrorCode() == -20001) {
							setErrorType(2);
						}
					}
					synchronized (getStatusLock()) {
						setStatus(STATUS_ERROR);
						getStatusLock().notify();
					}
				}

				releaseAudioFor();
			}
		};

		// Registers this view for surface callbacks; playback cannot start before
		// onSurfaceTextureAvailable supplies a Surface.
		setSurfaceTextureListener(this);
	}

	/**
	 * Runs on the controller thread. Processors are built before the worker threads start so that
	 * both threads see them already set up.
	 */
	private void startPlayback() {
		Object[] startPlaybackArgs = new Object[0];
		if (PatchProxy.isSupport(startPlaybackArgs, this, changeQuickRedirect, 13918805)) {
			PatchProxy.accessDispatch(startPlaybackArgs, this, changeQuickRedirect, 13918805);
			return;
		}
		status = STATUS_PLAYING;
		setupPlayback();
		videoStatus = 0;
		audioStatus = 0;
		Jarvis.newThread("preivew_thread : audio", audioTask).start();
		Jarvis.newThread("preivew_thread : video", videoTask).start();
	}

	/**
	 * Builds the hardware timeline processor and the audio pipeline from the model, resets stats,
	 * and anchors the clock at startTime. For example, startTime 0 at clock 10,000,000 µs gives
	 * timeBase 10,000,000, so the first frame is due immediately.
	 */
	private void setupPlayback() {
		Object[] setupPlaybackArgs = new Object[0];
		if (PatchProxy.isSupport(setupPlaybackArgs, this, changeQuickRedirect, 5040882)) {
			PatchProxy.accessDispatch(setupPlaybackArgs, this, changeQuickRedirect, 5040882);
			return;
		}
		canvasWidth = model.getCanvasWidth();
		canvasHeight = model.getCanvasHeight();
		createVideoProcessor(false);

		audioConfig = AudioConfigHelper.getAudioConfig(model, 3);
		audioProcessor = new AudioPipeline(model.getAudioTrackSegments(), model.getAudioOverlayTrackSegments());
		audioProcessor.configure(audioConfig);
		playStats.reset();
		playStats.loadTemplate(model, getContext());

		running = true;
		videoTime = startTime;
		timeBase = System.nanoTime() / 1000 - videoTime;
		firstFrame = true;
	}

	/**
	 * Model times are in milliseconds and are converted to microseconds. For example, clip start
	 * 1500 and duration 10000 give startTime 1,500,000 µs and endTime 11,500,000 µs.
	 */
	private void resetTiming() {
		Object[] resetTimingArgs = new Object[0];
		if (PatchProxy.isSupport(resetTimingArgs, this, changeQuickRedirect, 4911022)) {
			PatchProxy.accessDispatch(resetTimingArgs, this, changeQuickRedirect, 4911022);
			return;
		}
		canvasWidth = model.getCanvasWidth();
		canvasHeight = model.getCanvasHeight();
		audioConfig = AudioConfigHelper.getAudioConfig(model, 3);
		startTime = model.getClipStartTime() * 1000;
		endTime = startTime + model.getDuration() * 1000;
		videoTime = startTime;
		timeBase = System.nanoTime() / 1000 - videoTime;
	}

	/**
	 * softMode asks for a cache-enabled processor, which is refused when the smaller canvas side
	 * exceeds softProcessorMaxSize or the device level is below the minimum (0 skips the level
	 * check). Debuggable builds with TemplateUtils.enabled force it on. For example, canvas
	 * 1080x1920 with a maximum of 720 gives min 1080 > 720, so the cache is off and sampleRate
	 * becomes 202.
	 */
	private void createVideoProcessor(boolean softMode) {
		Object[] createVideoProcessorArgs = new Object[]{new Byte(softMode ? (byte) 1 : (byte) 0)};
		if (PatchProxy.isSupport(createVideoProcessorArgs, this, changeQuickRedirect, 2201233)) {
			PatchProxy.accessDispatch(createVideoProcessorArgs, this, changeQuickRedirect, 2201233);
			return;
		}
		boolean canUseCache = softMode;

		if (canUseCache) {
			if (Math.min(canvasWidth, canvasHeight) > PeacockHornConfig.softProcessorMaxSize) {
				canUseCache = false;
				playStats.sampleRate = SAMPLE_RATE_CPU_COUNT_TOO_LOW;
			}
			int count = VideoMediaUtils.getDefaultFlags(getContext());
			if (count < PeacockHornConfig.softProcessorMinDeviceLevel
					&& count != 0) {
				canUseCache = false;
				playStats.sampleRate = SAMPLE_RATE_DEVICE_LEVEL_TOO_LOW;
			}
			Logger16.getInstance().i(TemplateVideoPreviewView.class, "createSoftVideoProcessor :size =" + canvasWidth + " - " + canvasHeight + " : deviceLevel = " + count);
		}
		boolean debuggable = TemplateUtils.enabled && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		if (debuggable) {
			canUseCache = true;
		}
		videoProcessor = new VideoTimelineProcessor.VideoTimelineBuilder()
				.withSize(canvasWidth, canvasHeight)
				.withMaxDuration(model.getDuration() + model.getClipStartTime())
				.withMainSegments(model.getVideoTrackSegments())
				.withEffectSegments(model.getEffectTrackSegments())
				.withStickers(model.getStickerTrackSegments())
				.withOverlaySegments(model.getVideoOverlayTrackSegments())
				.withTextureEffects(model.getTextureEffectTrackSegment())
				.withUseCache(canUseCache)
				.build();
		// Marking stats as enabled also sends later video failures to the non-retry error branch.
		if (canUseCache) {
			playStats.isEnabled = true;
			playStats.sampleRate = SAMPLE_RATE_SOFT_DECODE;
		}
	}

	/**
	 * The renderer is created lazily at canvas size; setEffectOverlay, addEffect and this method
	 * share the same null check, so whichever runs first creates it.
	 */
	private void renderTexture(int textureId) {
		Object[] renderTextureArgs = new Object[]{new Integer(textureId)};
		if (PatchProxy.isSupport(renderTextureArgs, this, changeQuickRedirect, 4241692)) {
			PatchProxy.accessDispatch(renderTextureArgs, this, changeQuickRedirect, 4241692);
			return;
		}
		if (videoRenderer == null) videoRenderer = new FilterRenderer(canvasWidth, canvasHeight, true);
		videoRenderer.drawFrame(textureId);
	}

	/**
	 * A null buffer means the pipeline had nothing ready, and the pass writes nothing.
	 */
	private void pumpAudio() {
		Object[] pumpAudioArgs = new Object[0];
		if (PatchProxy.isSupport(pumpAudioArgs, this, changeQuickRedirect, 11128344)) {
			PatchProxy.accessDispatch(pumpAudioArgs, this, changeQuickRedirect, 11128344);
			return;
		}
		ShortBufferHolder buffer = audioProcessor.getNextBuffer();
		if (buffer != null) {
			writeAudioSamples(buffer);
		}
	}

	/**
	 * Muted buffers are still taken and cleared, so pipeline time keeps advancing. Otherwise the
	 * samples from 0 to limit are copied, the buffer is cleared for reuse, and each sample is
	 * scaled. Volumes above 1 can push a product past the short range, where the narrowing cast
	 * wraps it; 20000 × 2.0 = 40000 becomes -25536.
	 */
	private void writeAudioSamples(ShortBufferHolder buffer) {
		Object[] writeAudioSamplesArgs = new Object[]{buffer};
		if (PatchProxy.isSupport(writeAudioSamplesArgs, this, changeQuickRedirect, 7565600)) {
			PatchProxy.accessDispatch(writeAudioSamplesArgs, this, changeQuickRedirect, 7565600);
			return;
		}
		if (mute) {
			buffer.samples.clear();
			return;
		}
		short[] data = new short[buffer.samples.limit()];
		buffer.samples.position(0);
		buffer.samples.get(data, 0, data.length);
		buffer.samples.clear();
		for (int i = 0; i < data.length; i++) {
			data[i] *= volume;
		}
		// In streaming mode this write blocks until the track accepts the data, which also slows
		// the audio loop.
		audioTrack.write(data, 0, data.length);
	}

	private void renderFrame() {
		Object[] renderFrameArgs = new Object[0];
		if (PatchProxy.isSupport(renderFrameArgs, this, changeQuickRedirect, 12156360)) {
			PatchProxy.accessDispatch(renderFrameArgs, this, changeQuickRedirect, 12156360);
			return;
		}
		// The processor renders at canvas size; runVideoPipe later switches to the on-screen
		// viewport.
		GLES20.glViewport(0, 0, canvasWidth, canvasHeight);

		videoProcessor.seek(videoTime);
		int texure = videoProcessor.renderFrame();
		runVideoPipe(texure);

		// Advances videoTime by one step of a fixed 30 fps, independent of the frameRate field.
		alignVideoTime();
	}

	/**
	 * Synchronized on the view so the two workers do their check one after the other; only the
	 * second to reach code 4 sees both at 4 and moves the controller to STATUS_END, posting
	 * completion as message code 3.
	 */
	private synchronized void notifyVideoAndAudioPaused() {
		Object[] notifyVideoAndAudioPausedArgs = new Object[0];
		if (PatchProxy.isSupport(notifyVideoAndAudioPausedArgs, this, changeQuickRedirect, 1830988)) {
			PatchProxy.accessDispatch(notifyVideoAndAudioPausedArgs, this, changeQuickRedirect, 1830988);
			return;
		}
		if (videoStatus == 4 && audioStatus == 4) {
			synchronized (statusLock) {
				status = STATUS_END;
				handler.sendEmptyMessage(3);
				statusLock.notify();
			}
		}
	}

	/**
	 * Called by each worker at seek done; only the second arrival acts. It records seek latency
	 * and posts the position in milliseconds, then chooses the next state: a pending update wins,
	 * otherwise play or pause per resumeMode, and a queued seek overrides both.
	 */
	private synchronized void notifyProgress() {
		Object[] notifyProgressArgs = new Object[0];
		if (PatchProxy.isSupport(notifyProgressArgs, this, changeQuickRedirect, 13931837)) {
			PatchProxy.accessDispatch(notifyProgressArgs, this, changeQuickRedirect, 13931837);
			return;
		}
		if (videoStatus == 3 && audioStatus == 3) {
            synchronized (statusLock) {
                if (seekStartTime != -1) {
                    if (audioFlushPending) {
                        playStats.recordWrite(System.currentTimeMillis() - seekStartTime);
                    } else {
                        playStats.recordTransfer(System.currentTimeMillis() - seekStartTime);
                    }
                    audioFlushPending = false;
                }
                Message msg = new Message();
                msg.what = 4;
                // The cast binds before the division, so the microsecond value is narrowed to int
                // first: 2,500,000 µs gives 2500 ms, and values beyond the int range wrap.
                msg.obj = (int) playbackPosition / 1000;
                handler.sendMessage(msg);

                if (updatePending) {
                    updatePending = false;
                    status = STATUS_UPDATE;
                    statusLock.notify();
                    return;
                }

                if (resumeMode == 1) {
                    status = STATUS_PAUSE;
                } else {
                    status = STATUS_PLAYING;
                }
                if (pendingSeek != -1) {
                    playbackPosition = pendingSeek;
                    pendingSeek = -1;
                    status = STATUS_SEEKING;
                }
                statusLock.notify();
            }
		}
	}

	private void notifyFrame(int time) {
		Object[] notifyFrameArgs = new Object[]{new Integer(time)};
		if (PatchProxy.isSupport(notifyFrameArgs, this, changeQuickRedirect, 13396967)) {
			PatchProxy.accessDispatch(notifyFrameArgs, this, changeQuickRedirect, 13396967);
			return;
		}
		if(statusListener != null) {
			// Runs on the handler thread but reads the segment index from the processor that the
			// video thread is using.
			statusListener.onFrame(time, videoProcessor.getCurrentSegmentIndex());
		}
	}

	private void notifyPlayCompleted() {
		Object[] notifyPlayCompletedArgs = new Object[0];
		if (PatchProxy.isSupport(notifyPlayCompletedArgs, this, changeQuickRedirect, 2469957)) {
			PatchProxy.accessDispatch(notifyPlayCompletedArgs, this, changeQuickRedirect, 2469957);
			return;
		}
		if(statusListener != null) {
			statusListener.onCompleted();
		}
	}

	private void notifySeekComplete(int time) {
		Object[] notifySeekCompleteArgs = new Object[]{new Integer(time)};
		if (PatchProxy.isSupport(notifySeekCompleteArgs, this, changeQuickRedirect, 3182918)) {
			PatchProxy.accessDispatch(notifySeekCompleteArgs, this, changeQuickRedirect, 3182918);
			return;
		}
		if(seekCallback != null) {
			seekCallback.onSeekComplete(time);
		}
	}

	private void notifyError(String msg) {
		Object[] notifyErrorArgs = new Object[]{msg};
		if (PatchProxy.isSupport(notifyErrorArgs, this, changeQuickRedirect, 15300885)) {
			PatchProxy.accessDispatch(notifyErrorArgs, this, changeQuickRedirect, 15300885);
			return;
		}
		if(statusListener != null) {
			statusListener.onError(msg);
		}
	}

	/**
	 * Returns the possibly corrected timeBase. A non-positive base starts a new one at the current
	 * time. If the frame is early, the method waits on lock for the difference: 12,345 µs becomes
	 * wait(12, 345000). If it is late, the base is moved so this frame counts as on time, which
	 * avoids a burst of catch-up frames, and the lateness in ms is recorded: the first frame into
	 * totalTime, later frames only while STATUS_PLAYING.
	 */
	private long syncFrameTime(Object lock, long startDemuxTime, long pts) {
		Object[] syncFrameTimeArgs = new Object[]{lock, new Long(startDemuxTime), new Long(pts)};
		if (PatchProxy.isSupport(syncFrameTimeArgs, this, changeQuickRedirect, 11123219)) {
			return (Long) PatchProxy.accessDispatch(syncFrameTimeArgs, this, changeQuickRedirect, 11123219);
		}
		if (startDemuxTime > 0) {
			long sleepTime = pts - (System.nanoTime() / 1000 - startDemuxTime);
			if (sleepTime > 0) {
                if (firstFrame) {
                    playStats.totalTime = 0;
                    firstFrame = false;
                }
				synchronized (lock) {
					try {
						lock.wait(sleepTime / 1000, (int) ((sleepTime % 1000) * 1000));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
                startDemuxTime = System.nanoTime() / 1000 - pts;
                if (firstFrame) {
                    playStats.totalTime = Math.abs(sleepTime / 1000);
                    firstFrame = false;
                } else if (status == STATUS_PLAYING) {
                    playStats.recordRead(Math.abs(sleepTime / 1000));
                }
			}
		} else {
			startDemuxTime = System.nanoTime() / 1000;
		}
		return startDemuxTime;
	}

	private void alignVideoTime() {
		Object[] alignVideoTimeArgs = new Object[0];
		if (PatchProxy.isSupport(alignVideoTimeArgs, this, changeQuickRedirect, 1870898)) {
			PatchProxy.accessDispatch(alignVideoTimeArgs, this, changeQuickRedirect, 1870898);
			return;
		}
		// The fixed 30 here is a literal and not frameRate, so changing frameRate does not change
		// this step.
		videoTime = VideoFrameTimer.nextFrameTime(videoTime, 30);
	}

	/**
	 * Paces the frame, draws it into the on-screen viewport, and stamps it in nanoseconds
	 * (microseconds × 1000) before swapping, then posts the frame time in ms.
	 */
	private void runVideoPipe(int textureId) {
		Object[] runVideoPipeArgs = new Object[]{new Integer(textureId)};
		if (PatchProxy.isSupport(runVideoPipeArgs, this, changeQuickRedirect, 12095660)) {
			PatchProxy.accessDispatch(runVideoPipeArgs, this, changeQuickRedirect, 12095660);
			return;
		}
		if (LoggerDebug.isEnabled()) {
			LoggerDebug.d(TAG, "runVideoPipe : handleTexture = " + videoTime + " ：await" + (videoTime - (System.nanoTime() / 1000 - timeBase)));
		}
		timeBase = syncFrameTime(videoLock, timeBase, videoTime);
		adjustViewport();

		renderTexture(textureId);

		videoDecoder.setPresentationTime(videoTime * 1000);
		videoDecoder.swapBuffers();

		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = (int) videoTime / 1000;
		handler.sendMessage(msg);
	}

	/**
	 * Cross-multiplying compares aspect ratios without division: canvasWidth × viewHeight >
	 * canvasHeight × viewWidth means the canvas is wider than the view. Type 0 then fills the
	 * height and crops the sides, and type 1 fits the width with bars above and below. For
	 * example, canvas 1920x1080 in view 1080x1920 gives 3,686,400 > 1,166,400, so type 1 centers
	 * vertically.
	 */
	private void adjustViewport() {
		Object[] adjustViewportArgs = new Object[0];
		if (PatchProxy.isSupport(adjustViewportArgs, this, changeQuickRedirect, 4796345)) {
			PatchProxy.accessDispatch(adjustViewportArgs, this, changeQuickRedirect, 4796345);
			return;
		}
		switch (scaleType) {
			case 0:
				if (canvasWidth * getMeasuredHeight() > canvasHeight * getMeasuredWidth()) {
					viewportCenterHorizontal();
				} else {
					viewportCenterVertical();
				}
				break;
			case 1:
				if (canvasWidth * getMeasuredHeight() > canvasHeight * getMeasuredWidth()) {
					viewportCenterVertical();
				} else {
					viewportCenterHorizontal();
				}
				break;
			case 3:
				viewportCenterHorizontal();
				break;
			case 4:
				viewportFitWidth();
				break;
			default:
				viewportCenterVertical();
		}
	}

	/**
	 * Full width, with the height scaled by the canvas ratio and the image centered. For example,
	 * view 1080x1920 and canvas 1920x1080 give height 1080 × 1080 / 1920 = 607 and y offset (1920
	 * − 607) / 2 = 656. A zero canvasWidth throws ArithmeticException from the integer division.
	 */
	private void viewportCenterVertical() {
		Object[] viewportCenterVerticalArgs = new Object[0];
		if (PatchProxy.isSupport(viewportCenterVerticalArgs, this, changeQuickRedirect, 1003241)) {
			PatchProxy.accessDispatch(viewportCenterVerticalArgs, this, changeQuickRedirect, 1003241);
			return;
		}
		int width = getMeasuredWidth();
		int height = (getMeasuredWidth() * canvasHeight / canvasWidth);
		playWidth = width;
		playHeight = height;
		GLES20.glViewport(0, (getMeasuredHeight() - height) / 2, width, height);
	}

	/**
	 * Same size as viewportCenterVertical but at y 0, which in GL viewport coordinates is the
	 * bottom edge of the view.
	 */
	private void viewportFitWidth() {
		Object[] viewportFitWidthArgs = new Object[0];
		if (PatchProxy.isSupport(viewportFitWidthArgs, this, changeQuickRedirect, 9295934)) {
			PatchProxy.accessDispatch(viewportFitWidthArgs, this, changeQuickRedirect, 9295934);
			return;
		}
		int width = getMeasuredWidth();
		int height = (getMeasuredWidth() * canvasHeight / canvasWidth);
		playWidth = width;
		playHeight = height;
		GLES20.glViewport(0, 0, width, height);
	}

	/**
	 * Full height from getHeight(), width scaled by the canvas ratio and centered on the measured
	 * width. For example, view 1080x1920 and canvas 720x1280 give width 1920 × 720 / 1280 = 1080
	 * and x offset 0.
	 */
	private void viewportCenterHorizontal() {
		Object[] viewportCenterHorizontalArgs = new Object[0];
		if (PatchProxy.isSupport(viewportCenterHorizontalArgs, this, changeQuickRedirect, 8823800)) {
			PatchProxy.accessDispatch(viewportCenterHorizontalArgs, this, changeQuickRedirect, 8823800);
			return;
		}
		int width = (getHeight() * canvasWidth / canvasHeight);
		int height = getHeight();
		playWidth = width;
		playHeight = height;
		GLES20.glViewport((getMeasuredWidth() - width) / 2, 0, width, height);
	}

	/**
	 * Falls back to a default AudioConfigInfo when none is set. Channel count 2 maps to stereo and
	 * anything else to mono; bit width 16 maps to 16-bit PCM and anything else to 8-bit. The track
	 * gets the minimum buffer size in streaming mode.
	 */
	private void createAudioTrack() {
		Object[] createAudioTrackArgs = new Object[0];
		if (PatchProxy.isSupport(createAudioTrackArgs, this, changeQuickRedirect, 12462023)) {
			PatchProxy.accessDispatch(createAudioTrackArgs, this, changeQuickRedirect, 12462023);
			return;
		}
		if (audioConfig == null) audioConfig = new AudioConfigInfo();
		int minBufferSize = AudioTrack.getMinBufferSize(audioConfig.sampleRate, audioConfig.channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO, audioConfig.bitWidth == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioConfig.sampleRate, audioConfig.channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO, audioConfig.bitWidth == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
	}

	/**
	 * Runs only on the audio thread, in code 5. The old track is flushed, stopped and released
	 * before the new one is made, and the pipeline is rebuilt from the new model as well.
	 */
	private void recreateAudioTrack() {
		Object[] recreateAudioTrackArgs = new Object[0];
		if (PatchProxy.isSupport(recreateAudioTrackArgs, this, changeQuickRedirect, 14849539)) {
			PatchProxy.accessDispatch(recreateAudioTrackArgs, this, changeQuickRedirect, 14849539);
			return;
		}
		audioConfig = AudioConfigHelper.getAudioConfig(model, 3);

		int channelCount = audioConfig.channelCount;
		int sampleRate = audioConfig.sampleRate;
		int bitWidth = audioConfig.bitWidth;
		int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO, bitWidth == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);

		audioTrack.flush();
		audioTrack.stop();
		audioTrack.release();

		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO, bitWidth == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
		audioProcessor.release();
		audioProcessor = new AudioPipeline(model.getAudioTrackSegments(), model.getAudioOverlayTrackSegments());
		audioProcessor.configure(audioConfig);
	}

	/**
	 * Clearing running before waking the workers makes waitIfNeeded return at once and lets both
	 * worker loops exit and release their resources.
	 */
	private void releasePreview() {
		Object[] releasePreviewArgs = new Object[0];
		if (PatchProxy.isSupport(releasePreviewArgs, this, changeQuickRedirect, 11016540)) {
			PatchProxy.accessDispatch(releasePreviewArgs, this, changeQuickRedirect, 11016540);
			return;
		}
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "releasePreview : mStatus = " + status);
		running = false;
		dataReady = false;
		wakeThreads();
	}

	/**
	 * Failures while releasing are printed and swallowed so shutdown continues.
	 */
	private void releaseAudio() {
		Object[] releaseAudioArgs = new Object[0];
		if (PatchProxy.isSupport(releaseAudioArgs, this, changeQuickRedirect, 8685590)) {
			PatchProxy.accessDispatch(releaseAudioArgs, this, changeQuickRedirect, 8685590);
			return;
		}
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "releaseAudio");

		try {
			audioStarted = false;
			audioTrack.stop();
			audioTrack.release();

			audioProcessor.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also drops the kept surface and SurfaceTexture, so the next onSurfaceTextureAvailable takes
	 * the fresh-texture path instead of the reattach path.
	 */
	private void releaseVideo() {
		Object[] releaseVideoArgs = new Object[0];
		if (PatchProxy.isSupport(releaseVideoArgs, this, changeQuickRedirect, 5933655)) {
			PatchProxy.accessDispatch(releaseVideoArgs, this, changeQuickRedirect, 5933655);
			return;
		}
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "releaseVideo");
		if (surface != null) {
			surface.release();
			surface = null;
		}

		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}

		try {
			videoStarted = false;
			videoProcessor.release();
			if (videoRenderer != null) {
				videoRenderer.destroy();
				videoRenderer = null;
			}
			videoDecoder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by both workers in code 6, synchronized on the view; the second arrival seeks to a
	 * queued seek if there is one, otherwise to startTime.
	 */
	private synchronized void rewindToStart() {
		Object[] rewindToStartArgs = new Object[0];
		if (PatchProxy.isSupport(rewindToStartArgs, this, changeQuickRedirect, 6654410)) {
			PatchProxy.accessDispatch(rewindToStartArgs, this, changeQuickRedirect, 6654410);
			return;
		}

		if (videoStatus == 6 && audioStatus == 6) {
			synchronized (statusLock) {
				if(pendingSeek != -1) {
					playbackPosition = pendingSeek;
					pendingSeek = -1;
				} else {
					playbackPosition = startTime;
				}
				status = STATUS_SEEKING;
				statusLock.notify();
			}
		}
	}

	/**
	 * value is the caller's snapshot of the worker status, so a change made before the call skips
	 * the wait. There is a single wait and no loop: any notify returns here, and the caller's loop
	 * reads the status again.
	 */
	private void waitIfNeeded(Object lock, int value, int threshold) {
		Object[] waitIfNeededArgs = new Object[]{lock, new Integer(value), new Integer(threshold)};
		if (PatchProxy.isSupport(waitIfNeededArgs, this, changeQuickRedirect, 14651427)) {
			PatchProxy.accessDispatch(waitIfNeededArgs, this, changeQuickRedirect, 14651427);
			return;
		}
		synchronized (lock) {
			if (!running) return;
			if (value == threshold) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * notify wakes one waiter per monitor, which is enough because only the matching worker thread
	 * waits on each Runnable.
	 */
	private void wakeThreads() {
		Object[] wakeThreadsArgs = new Object[0];
		if (PatchProxy.isSupport(wakeThreadsArgs, this, changeQuickRedirect, 12195433)) {
			PatchProxy.accessDispatch(wakeThreadsArgs, this, changeQuickRedirect, 12195433);
			return;
		}
		synchronized (audioTask) {
			audioTask.notify();
		}
		synchronized (videoTask) {
			videoTask.notify();
		}
	}

	/**
	 * The check and the wait share statusLock, so a transition made and notified under that lock
	 * cannot slip in between them and be missed.
	 */
	private void waitForStatus(int status) {
		Object[] waitForStatusArgs = new Object[]{new Integer(status)};
		if (PatchProxy.isSupport(waitForStatusArgs, this, changeQuickRedirect, 9209359)) {
			PatchProxy.accessDispatch(waitForStatusArgs, this, changeQuickRedirect, 9209359);
			return;
		}
		synchronized (statusLock) {
			try {
				if (TemplateVideoPreviewView.this.status == status) {
					statusLock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSeekCompletionCallback(SeekCallback seekCallback) {
		this.seekCallback = seekCallback;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void setAdjustVideoSize(boolean adjust) {
		this.adjustVideoSize = adjust;
	}

	public void setStatusListener(StatusListener callback) {
		this.statusListener = callback;
	}

	/**
	 * Once a viewport has been computed and adjustVideoSize is set, the view shrinks to the played
	 * area instead of its normal measured size.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Object[] onMeasureArgs = new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
		if (PatchProxy.isSupport(onMeasureArgs, this, changeQuickRedirect, 3187928)) {
			PatchProxy.accessDispatch(onMeasureArgs, this, changeQuickRedirect, 3187928);
			return;
		}
		if (adjustVideoSize && playHeight != 0 && playWidth != 0) {
			setMeasuredDimension(playWidth, playHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setPreviewReporter(PreviewReporter listener) {
		this.previewReporter = listener;
	}

	/**
	 * Acts only while playing or seeking. During a seek it only sets resumeMode to 1, so the seek
	 * finishes first and notifyProgress then chooses STATUS_PAUSE.
	 */
	public void pauseVideo() {
		Object[] pauseVideoArgs = new Object[0];
		if (PatchProxy.isSupport(pauseVideoArgs, this, changeQuickRedirect, 13888789)) {
			PatchProxy.accessDispatch(pauseVideoArgs, this, changeQuickRedirect, 13888789);
			return;
		}
		LoggerDebug.d(TAG, "pauseVideo : mStatus = " + status);
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "pauseVideo : mStatus = " + status);
		if (this.status != STATUS_PLAYING && this.status != STATUS_SEEKING) return;

		synchronized (statusLock) {
			if (status == STATUS_PLAYING) {
				status = STATUS_PAUSE;
			} else if (status == STATUS_SEEKING) {
				resumeMode = 1;
			}
			statusLock.notify();
		}
	}

	/**
	 * Ignored without a model or after an error. Before playback threads exist (running false), it
	 * requests STATUS_WAITING, and the controller starts playback once a surface is available.
	 * Otherwise it resumes from pause, starts from ready, makes a running seek resume into play,
	 * or restarts after the end.
	 */
	public void playVideo() {
		Object[] playVideoArgs = new Object[0];
		if (PatchProxy.isSupport(playVideoArgs, this, changeQuickRedirect, 13314322)) {
			PatchProxy.accessDispatch(playVideoArgs, this, changeQuickRedirect, 13314322);
			return;
		}
		LoggerDebug.d(TAG, "playVideo : mStatus = " + status);
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "playVideo : mStatus = " + status);
		if (model == null || status == STATUS_ERROR) return;

		if (!running) {
			synchronized (statusLock) {
				status = STATUS_WAITING;
				statusLock.notify();
			}
			return;
		}

		if (status == STATUS_PAUSE
				|| status == STATUS_READY
				|| status == STATUS_SEEKING
				|| status == STATUS_END) {
			synchronized (statusLock) {
				if (status == STATUS_PAUSE) {
					status = STATUS_PLAYING;
				} else if (status == STATUS_READY) {
					status = STATUS_WAITING;
				} else if (status == STATUS_SEEKING) {
					resumeMode = 0;
				} else if (status == STATUS_END) {
					status = STATUS_RESTART;
				}
				statusLock.notify();
			}
		}
	}

	/**
	 * Requires a model and an active controller; STATUS_RELEASE makes the controller tear
	 * everything down.
	 */
	public void stopVideo() {
		Object[] stopVideoArgs = new Object[0];
		if (PatchProxy.isSupport(stopVideoArgs, this, changeQuickRedirect, 7680492)) {
			PatchProxy.accessDispatch(stopVideoArgs, this, changeQuickRedirect, 7680492);
			return;
		}
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "stopVideo : mStatus = " + status);
		if (model == null || !dataReady) return;

		synchronized (statusLock) {
			status = STATUS_RELEASE;
			statusLock.notify();
		}
	}

	public void setEffectOverlay(GlFilterBase effect) {
		Object[] setEffectOverlayArgs = new Object[]{effect};
		if (PatchProxy.isSupport(setEffectOverlayArgs, this, changeQuickRedirect, 15479344)) {
			PatchProxy.accessDispatch(setEffectOverlayArgs, this, changeQuickRedirect, 15479344);
			return;
		}
		if (videoRenderer == null) videoRenderer = new FilterRenderer(canvasWidth, canvasHeight, true);
		videoRenderer.setFilter(effect);
	}

	public void addEffect(GlFilterBase effect) {
		Object[] addEffectArgs = new Object[]{effect};
		if (PatchProxy.isSupport(addEffectArgs, this, changeQuickRedirect, 4658416)) {
			PatchProxy.accessDispatch(addEffectArgs, this, changeQuickRedirect, 4658416);
			return;
		}
		if (videoRenderer == null) videoRenderer = new FilterRenderer(canvasWidth, canvasHeight, true);
		videoRenderer.addFilter(effect);
	}

	/**
	 * These two calls are forwarded only when a pipeline already exists.
	 */
	public void setAudioTrackVolume(float volume) {
		Object[] setAudioTrackVolumeArgs = new Object[]{new Float(volume)};
		if (PatchProxy.isSupport(setAudioTrackVolumeArgs, this, changeQuickRedirect, 2645788)) {
			PatchProxy.accessDispatch(setAudioTrackVolumeArgs, this, changeQuickRedirect, 2645788);
			return;
		}
		if (audioProcessor != null) audioProcessor.setTrackVolume(volume);
	}

	public void setAudioAttachTrackVolume(float volume) {
		Object[] setAudioAttachTrackVolumeArgs = new Object[]{new Float(volume)};
		if (PatchProxy.isSupport(setAudioAttachTrackVolumeArgs, this, changeQuickRedirect, 4681359)) {
			PatchProxy.accessDispatch(setAudioAttachTrackVolumeArgs, this, changeQuickRedirect, 4681359);
			return;
		}
		if (audioProcessor != null) audioProcessor.setAttachTrackVolume(volume);
	}

	public void setVideoInfo(String info, int sampleRate, String label) {
		Object[] setVideoInfoArgs = new Object[]{info, new Integer(sampleRate), label};
		if (PatchProxy.isSupport(setVideoInfoArgs, this, changeQuickRedirect, 8243819)) {
			PatchProxy.accessDispatch(setVideoInfoArgs, this, changeQuickRedirect, 8243819);
			return;
		}
		playStats.setStatus(info, sampleRate, label);
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	/**
	 * Stores the model before validating it; when a media path check fails, it posts message code
	 * 5 and returns without starting a controller. Otherwise it loads LUTs, sets the time bounds
	 * in microseconds and starts a new controller thread, which waits in STATUS_READY for
	 * playVideo.
	 */
	public void setData(TemplateModel videoProject, String keyList) {
		Object[] setDataArgs = new Object[]{videoProject, keyList};
		if (PatchProxy.isSupport(setDataArgs, this, changeQuickRedirect, 14280516)) {
			PatchProxy.accessDispatch(setDataArgs, this, changeQuickRedirect, 14280516);
			return;
		}
		if (videoProject == null) return;
		Logger16.getInstance().i(TemplateVideoPreviewView.class, "setData : " + videoProject.toString());
		model = videoProject;

		LutBitmapLoader.init(getContext());
		if (!TemplateUtils.checkMediaPaths(getContext(), model, keyList)) {
			handler.sendEmptyMessage(5);
			return;
		}
		LutBitmapLoader.load(keyList);
		canvasWidth = model.getCanvasWidth();
		canvasHeight = model.getCanvasHeight();
		dataReady = true;
		startTime = model.getClipStartTime() * 1000;
		endTime = startTime + model.getDuration() * 1000;
		Jarvis.newThread("templater_preview", prepareTask).start();
	}

	/**
	 * Without a current model this is a full setData. Otherwise it validates and swaps the model
	 * and asks for STATUS_UPDATE, or defers that while a seek runs, because notifyProgress would
	 * otherwise overwrite the status.
	 */
	public void updateData(TemplateModel videoProject, String keyList) {
		Object[] updateDataArgs = new Object[]{videoProject, keyList};
		if (PatchProxy.isSupport(updateDataArgs, this, changeQuickRedirect, 13401691)) {
			PatchProxy.accessDispatch(updateDataArgs, this, changeQuickRedirect, 13401691);
			return;
		}
		if (videoProject == null
				|| status == STATUS_ERROR
				|| status == STATUS_RELEASE)
			return;
		if (model == null) {
			setData(videoProject, keyList);
		} else {
			if (!TemplateUtils.checkMediaPaths(getContext(), videoProject, keyList)) {
				handler.sendEmptyMessage(5);
				return;
			}
			LutBitmapLoader.load(keyList);
			model = videoProject;
			synchronized (statusLock) {
				if (status == STATUS_SEEKING) {
					updatePending = true;
				} else {
					status = STATUS_UPDATE;
				}
				statusLock.notify();
			}
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Position is in milliseconds. With allowCurrent false, a seek that arrives during another
	 * seek is dropped. During a seek or update, the latest request replaces any queued one.
	 * Otherwise the target is aligned to a frame in microseconds and the controller enters
	 * STATUS_SEEKING. seekType is stored before the error check.
	 */
	public void seekTo(long position, int resumeMode, int seekType, boolean allowCurrent) {
		Object[] seekToArgs = new Object[]{new Long(position), new Integer(resumeMode), new Integer(seekType), new Byte(allowCurrent ? (byte) 1 : (byte) 0)};
		if (PatchProxy.isSupport(seekToArgs, this, changeQuickRedirect, 12696949)) {
			PatchProxy.accessDispatch(seekToArgs, this, changeQuickRedirect, 12696949);
			return;
		}

		Logger16.getInstance().i(TemplateVideoPreviewView.class, "seekTo : mStatus = " + status + " : millisecond = " + position + " : seekType = " + seekType);
		if (!allowCurrent && status == STATUS_SEEKING) return;
		this.seekType = seekType;

		if (status == STATUS_ERROR) return;
		synchronized (statusLock) {
			this.resumeMode = resumeMode;
			if (status == STATUS_SEEKING || status == STATUS_UPDATE) {
				pendingSeek = VideoFrameTimer.alignToFrame(position * 1000, frameRate);
				return;
			}
			playbackPosition = VideoFrameTimer.alignToFrame(position * 1000, frameRate);
			status = STATUS_SEEKING;
			statusLock.notify();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		Object[] onSurfaceTextureAvailableArgs = new Object[]{texture, new Integer(width), new Integer(height)};
		if (PatchProxy.isSupport(onSurfaceTextureAvailableArgs, this, changeQuickRedirect, 4516648)) {
			PatchProxy.accessDispatch(onSurfaceTextureAvailableArgs, this, changeQuickRedirect, 4516648);
			return;
		}
		// Reattach the kept texture when the view comes back
		if (surface != null && surfaceTexture != null) {
			setSurfaceTexture(surfaceTexture);
			return;
		}
		surfaceTexture = texture;
		surface = new Surface(texture);
		LoggerDebug.d(TAG, "onSurfaceTextureAvailable mStatus = STATUS_START");
		synchronized (statusLock) {
			if (status == STATUS_WAITING) {
				statusLock.notify();
			}
		}
		// Sizes the viewport once a model exists and no play size has been computed yet, so that
		// requestLayout lets onMeasure use it; a failure such as a zero canvas size posts message
		// code 2.
		if (model != null && (playWidth <= 0 || playHeight <= 0)) {
			if (canvasHeight == 0 || canvasWidth == 0) {
				canvasWidth = model.getCanvasWidth();
				canvasHeight = model.getCanvasHeight();
			}
			try {
				adjustViewport();
				requestLayout();
			} catch (Exception e) {
				Logger16.getInstance().e(TemplateVideoPreviewView.class, "adjustSize failed , error is " + ThrowableUtils.getStackTraceString(e));
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

	}

	/**
	 * Returning false tells TextureView not to release the SurfaceTexture itself, which keeps it
	 * available for the reattach branch in onSurfaceTextureAvailable.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}

	/**
	 * Sets the start point that setupPlayback uses, so it takes effect when playback threads
	 * start; it is aligned to a frame of frameRate in microseconds.
	 */
	public void playFromMillis(int millisecond) {
		Object[] playFromMillisArgs = new Object[]{new Integer(millisecond)};
		if (PatchProxy.isSupport(playFromMillisArgs, this, changeQuickRedirect, 15321352)) {
			PatchProxy.accessDispatch(playFromMillisArgs, this, changeQuickRedirect, 15321352);
			return;
		}
		startTime = VideoFrameTimer.alignToFrame(millisecond * 1000L, frameRate);
		playVideo();
	}

	/**
	 * Both arguments are milliseconds; the L suffix keeps the × 1000 in long arithmetic. Before
	 * playback starts, it sets the start point and plays; otherwise it moves both bounds and seeks
	 * to the new start.
	 */
	public void playAt(int start, int end) {
		Object[] playAtArgs = new Object[]{new Integer(start), new Integer(end)};
		if (PatchProxy.isSupport(playAtArgs, this, changeQuickRedirect, 9950624)) {
			PatchProxy.accessDispatch(playAtArgs, this, changeQuickRedirect, 9950624);
			return;
		}
		if (status == STATUS_READY) {
			playFromMillis(start);
            endTime = end * 1000L;
		} else {
            endTime = end * 1000L;
            startTime = VideoFrameTimer.alignToFrame(start * 1000L, frameRate);
			seekToPosition(start);
		}
	}

	/**
	 * The convenience seeks all pass allowCurrent true, so they queue behind a running seek
	 * instead of being dropped.
	 */
	public void seekToPosition(long position) {
		Object[] seekToPositionArgs = new Object[]{new Long(position)};
		if (PatchProxy.isSupport(seekToPositionArgs, this, changeQuickRedirect, 10521323)) {
			PatchProxy.accessDispatch(seekToPositionArgs, this, changeQuickRedirect, 10521323);
			return;
		}
		seekToPositionWithType(position, 0);
	}

	public void seekToPositionWithType(long position, int resumeMode) {
		Object[] seekToPositionWithTypeArgs = new Object[]{new Long(position), new Integer(resumeMode)};
		if (PatchProxy.isSupport(seekToPositionWithTypeArgs, this, changeQuickRedirect, 1610491)) {
			PatchProxy.accessDispatch(seekToPositionWithTypeArgs, this, changeQuickRedirect, 1610491);
			return;
		}
		seekToPositionWithFlags(position, resumeMode, 0);
	}

	public void seekToPositionWithFlags(long position, int resumeMode, int seekType) {
		Object[] seekToPositionWithFlagsArgs = new Object[]{new Long(position), new Integer(resumeMode), new Integer(seekType)};
		if (PatchProxy.isSupport(seekToPositionWithFlagsArgs, this, changeQuickRedirect, 8522776)) {
			PatchProxy.accessDispatch(seekToPositionWithFlagsArgs, this, changeQuickRedirect, 8522776);
			return;
		}
		seekTo(position, resumeMode, seekType, true);
	}

	/**
	 * The *For and getter/setter helpers below are plain forwarders used by the anonymous
	 * Runnables.
	 */
	private void waitStatusFor(int status) {
		waitForStatus(status);
	}

	private void waitIfNeededFor(Object lock, int value, int threshold) {
		waitIfNeeded(lock, value, threshold);
	}

	private void createVideoProcessorFor(boolean softMode) {
		createVideoProcessor(softMode);
	}

	/**
	 * True while playing, or while a seek or restart is pending that will resume into playing
	 * (resumeMode 0).
	 */
	public boolean isPausedOrEnded() {
		return (status == STATUS_PLAYING
				|| (resumeMode == 0 && (status == STATUS_SEEKING || status == STATUS_RESTART)));
	}

	private boolean isVideoStarted() {
		return videoStarted;
	}

	private boolean setVideoStarted(boolean started) {
		videoStarted = started;
		return videoStarted;
	}

	private boolean isAudioRunning() {
		return audioStarted;
	}

	private boolean setAudioRunning(boolean started) {
		audioStarted = started;
		return audioStarted;
	}

	private void createAudioTrackFor() {
		createAudioTrack();
	}

	private void pumpAudioFor() {
		pumpAudio();
	}

	private void recreateAudioTrackFor() {
		recreateAudioTrack();
	}

	private void startPlaybackFor() {
		startPlayback();
	}

	private void rewindFor() {
		rewindToStart();
	}

	private void releaseAudioFor() {
		releaseAudio();
	}

	private void releaseVideoFor() {
		releaseVideo();
	}

	private void notifyPausedFor() {
		notifyVideoAndAudioPaused();
	}

	private void notifyProgressFor() {
		notifyProgress();
	}

	private void resetTimingFor() {
		resetTiming();
	}

	private void releasePreviewFor() {
		releasePreview();
	}

	private void renderFrameFor() {
		renderFrame();
	}

	private void wakeThreadsFor() {
		wakeThreads();
	}

	/**
	 * The cast applies before the division, as with the other millisecond conversions of
	 * videoTime.
	 */
	public int getCurrentPosition() {
		return (int) this.videoTime / 1000;
	}

	public int getPlayWidth() {
		return playWidth;
	}

	public int getPlayHeight() {
		return playHeight;
	}

	private boolean isLooping() {
		return looping;
	}

	private int getStatus() {
		return status;
	}

	private int setStatus(int status) {
		this.status = status;
		return this.status;
	}

	private long getStartTime() {
		return startTime;
	}

	private long getEndTime() {
		return endTime;
	}

	private int setResumeMode(int mode) {
		resumeMode = mode;
		return resumeMode;
	}

	private boolean isRunning() {
		return running;
	}

	private boolean setRunning(boolean running) {
		this.running = running;
		return running;
	}

	/**
	 * Reports dataReady, the controller loop's condition, and not whether frames are moving.
	 */
	private boolean isPlaying() {
		return dataReady;
	}

	private VideoTimelineProcessor getVideoProcessor() {
		return videoProcessor;
	}

	private AudioPipeline getAudioProcessor() {
		return audioProcessor;
	}

	private Surface getSurface() {
		return surface;
	}

	private AudioTrack getAudioTrack() {
		return audioTrack;
	}

	private boolean isAudioPlaying() {
		return audioPlaying;
	}

	private boolean setAudioPlaying(boolean playing) {
		audioPlaying = playing;
		return playing;
	}

	private long getSeekPosition() {
		return playbackPosition;
	}

	/**
	 * playbackPosition holds the seek target in microseconds.
	 */
	private long setSeekPosition(long position) {
		playbackPosition = position;
		return position;
	}

	private int getSeekType() {
		return seekType;
	}

	private int setSeekType(int seekType) {
		this.seekType = seekType;
		return this.seekType;
	}

	private int getAudioStatus() {
		return audioStatus;
	}

	private int setAudioStatus(int status) {
		audioStatus = status;
		return audioStatus;
	}

	private int getVideoStatus() {
		return videoStatus;
	}

	private int setVideoStatus(int status) {
		videoStatus = status;
		return videoStatus;
	}

	private Runnable getVideoTask() {
		return videoTask;
	}

	/**
	 * Rewrites timeBase, the wall-clock anchor used by syncFrameTime.
	 */
	private long setFrameStart(long time) {
		timeBase = time;
		return timeBase;
	}

	private long getVideoTime() {
		return videoTime;
	}

	private long setVideoTime(long videoTime) {
		this.videoTime = videoTime;
		return videoTime;
	}

	private Object getStatusLock() {
		return statusLock;
	}

	private Object getAudioLock() {
		return audioLock;
	}

	private Runnable getAudioTask() {
		return audioTask;
	}

	private int getPlayFps() {
		return frameRate;
	}

	private PreviewReporter getReporter() {
		return previewReporter;
	}

	private PreviewHandler getPreviewHandler() {
		return handler;
	}

	private StatusListener getStatusListener() {
		return statusListener;
	}

	private int getErrorType() {
		return errorType;
	}

	private int setErrorType(int type) {
		errorType = type;
		return errorType;
	}

	private VideoTemplateStats getStats() {
		return playStats;
	}

	private boolean setAudioFlushPending(boolean pending) {
	    audioFlushPending = pending;
	    return audioFlushPending;
    }

    /**
     * notifySeekComplete ignores the returned boolean.
     */
    public interface SeekCallback {
		boolean onSeekComplete(int timeMillis);
	}

	/**
	 * onPlayStateChanged is called directly on the controller thread; the other callbacks arrive
	 * through PreviewHandler on the thread that built the view.
	 */
	public interface StatusListener {
		void onPlayStateChanged(boolean playing);
		void onFrame(int current, int index);
		void onCompleted();
		void onError(String msg);
	}
}
