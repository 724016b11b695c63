/*
 * A frame result carrying only a video id and code, with times defaulting to zero and startTime to
 * now.
 */
package tv.acfun.core.player.mask.model

class EmptyFrameResult(
    videoId: String,
    resultCode: ResultCode,
    videoTimeMills: Long = 0,
    startTime: Long = System.currentTimeMillis(),
    costTime: Long = 0
    ) : BaseFrameResult(videoId, resultCode, videoTimeMills, startTime, costTime){
}
