/*
 * Exposes extra views, each paired with its ViewExtraInfo, as a list.
 */
package unnamed

import android.util.Pair
import com.dianping.shield.entity.ViewExtraInfo

interface ExtraViewProvider<T> {
    val extraViews: List<Pair<T, ViewExtraInfo>>
}
