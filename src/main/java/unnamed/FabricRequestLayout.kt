package unnamed

import android.view.View

/**
 * Re-lays out a native view inside a React Native tree. React Native sizes its views from its own
 * layout pass and drops plain requestLayout calls, so after asking for a layout the view is
 * measured and laid out again in its current bounds on the next frame, which re-lays out the
 * native children it added (such as the hover containers).
 */
object FabricRequestLayout {

    @JvmStatic
    fun requestLayout(view: View?) {
        if (view == null) {
            return
        }
        view.requestLayout()
        view.post {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(view.left, view.top, view.right, view.bottom)
        }
    }
}
