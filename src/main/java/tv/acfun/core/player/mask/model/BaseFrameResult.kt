/*
 * Holds the outcome of one mask lookup for a video time, plus timing fields used to report how
 * long it took.
 */
package tv.acfun.core.player.mask.model

open class BaseFrameResult(
    val videoId: String,
    var resultCode: ResultCode,
    val videoTimeMills: Long,
    val startTime: Long,
    var costTime: Long
) {
    var hitCache = false
    var currentVideoTime = -1L // 回调回来时 当前视频时间戳
    var maskFrameTime = -1 // 蒙版数据的时间戳

    /**
     * Overwrites costTime with the milliseconds elapsed since startTime, e.g. startTime 1000 and
     * now 1250 give 250.
     */
    fun updateCostTime() {
        costTime = System.currentTimeMillis() - startTime
    }

    override fun toString(): String {
        return "videoTimeMills = $videoTimeMills" +
                ",resultCode = $resultCode, costTime = $costTime"
    }

}
