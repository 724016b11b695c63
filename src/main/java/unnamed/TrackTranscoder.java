/*
 * Transcoder for one track: takes a QueuedMuxer, runs pipelines, reports progress and completion,
 * then finishes and releases.
 */
package unnamed;

import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

public interface TrackTranscoder {
	/**
	 * 设置混合器
	 */
	void setMuxer(QueuedMuxer muxer);

	void runPipelines();

	long getProgressUs();

	long finish();

	void release();

	boolean isDone();
}
