/*
 * Maps a global position to a view's top and bottom, returned as a Pair.
 */
package unnamed

import android.util.Pair

interface ViewPositionProvider {
  fun getViewTopBottom(globalPosition: Int): Pair<Int, Int>
}
