package unnamed

import android.view.MotionEvent
import android.view.View

interface TouchListener {
    /**
     * Returns nothing, so a listener cannot report the event as consumed.
     */
    fun onTouch(view:View, motionEvent:MotionEvent)
}
