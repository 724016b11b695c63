/*
 * Pairs a video id with an optional VTT text and URL; only videoId takes part in equality.
 */
package tv.acfun.core.player.mask.model

data class MaskVttContent(
        val videoId: String
) {
    var vttContent: String? = null
    var vttUrl: String? = null
}
