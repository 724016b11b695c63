/*
 * Pairs a mask outline as a graphics Path with its RectF video box.
 */
package tv.acfun.core.player.mask.model

import android.graphics.Path
import android.graphics.RectF

data class SvgMask(
        val maskPath: Path,
        val videoBox: RectF
)
