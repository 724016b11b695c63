/*
 * Tracks one request for mask data at a video time, holding the matched frame, its result and
 * per-stage costs.
 */
package tv.acfun.core.player.mask.model

data class FetchMaskTask(
    val videoId: String,
    val videoTimeMills: Long,
    val isPreload: Boolean = false
) {
    var frameInfo: MaskFrameInfo? = null
    var frameResult: BaseFrameResult? = null
    /**
     * Not part of data-class equality, so tasks with equal video, time and preload flag compare
     * equal.
     */
    val startTimeMillis = System.currentTimeMillis()
    var contentCost = -1L // bz cost
    var parseCost = -1L // 本地解析 cost
    var costTimeMillis = -1L

    /**
     * Wraps the code in an EmptyFrameResult with zero cost, stores it as frameResult and returns
     * it.
     */
    fun onTaskFailed(resultCode: ResultCode): BaseFrameResult {
        val failedResult = EmptyFrameResult(
            videoId, resultCode,
            videoTimeMills, startTimeMillis, 0
        )
        frameResult = failedResult
        return failedResult
    }
}
