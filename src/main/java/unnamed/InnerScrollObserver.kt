/*
 * Connects a React Native scroll view to a LayoutListener in both directions. The init block
 * registers an event listener that sends this view's onScroll offsets, converted to pixels, to
 * listener.onScrollChanged. It also forwards layout changes of the view's first child to
 * listener.onLayoutChanged. onProgress sends pixel positions back to the view as a command in DIP,
 * and onFinish detaches both listeners, so it is needed once observation ends.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.dianping.maxnative.components.mcpage.ScrollViewType
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcherListener

class InnerScrollObserver(
  private val reactContext: ReactContext,
  private val innerScrollView: View,
  listener: LayoutListener
) :
  ListenerBase(listener),
  View.OnLayoutChangeListener {
  private val eventListener: EventDispatcherListener
  /**
   * Set only when the view is a ViewGroup that already has a child at construction; otherwise it
   * stays null and onFinish skips it.
   */
  private var firstChild: View? = null

  override fun onFinish() {
    // Any exception, including the one thrown by !! when UIManagerModule is absent, is swallowed
    // here.
    try {
      val eventDispatcher = reactContext.getNativeModule(
        UIManagerModule::class.java
      )!!.eventDispatcher
      eventDispatcher.removeListener(eventListener)
      firstChild?.removeOnLayoutChangeListener(this)
    } catch (e: Exception) {
    }
  }

  override fun onProgress(x: Int, y: Int, completed: Boolean) {
    // When no manager is returned for the view, the position is dropped.
    val manager = ScrollViewType.c(reactContext, innerScrollView)
    if (manager != null) {
      val params = Arguments.createArray()
      // Input is in pixels and the command takes DIP, the reverse of the scroll listener's
      // conversion; at density 2, x = 300 is sent as 150.0.
      params.pushDouble(PixelUtil.toDIPFromPixel(x.toFloat()).toDouble())
      params.pushDouble(PixelUtil.toDIPFromPixel(y.toFloat()).toDouble())
      params.pushBoolean(completed)
      manager.receiveCommand(
        innerScrollView,
        "10002",
        params
      )
    }
  }

  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    listener.onLayoutChanged(
      v,
      left,
      top,
      right,
      bottom,
      oldLeft,
      oldTop,
      oldRight,
      oldBottom
    )
  }

  companion object {
    init {
      com.meituan.android.paladin.a.c(6035851595141899443L)
    }
  }

  init {
    // The view id is read once here; scroll events are matched against it
    val viewTag = innerScrollView.id
    eventListener = object : EventDispatcherListener {
      override fun onEventDispatch(event: Event<*>) {
        // Events from other views or of other types return before any map lookup.
        if (event.viewTag != viewTag) return
        if ("onScroll" != event.eventName) return

        val data = WritableMapExtractor.findWritableMap(event) ?: return
        val contentOffset = data.getMap("contentOffset") ?: return
        // toInt truncates after the DIP-to-pixel conversion, so 10.4 DIP at density 1.5 becomes
        // 15.6 px and then 15.
        val x = PixelUtil.toPixelFromDIP(contentOffset.getDouble("x")).toInt()
        val y = PixelUtil.toPixelFromDIP(contentOffset.getDouble("y")).toInt()
        listener.onScrollChanged(x, y)
      }
    }
    val eventDispatcher =
      reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
    eventDispatcher.addListener(eventListener)
    // Only the child present at construction is watched; children added later are not observed.
    if (innerScrollView is ViewGroup) {
      if (innerScrollView.childCount > 0) {
        firstChild = innerScrollView.getChildAt(0)
        firstChild?.addOnLayoutChangeListener(this)
      }
    }
  }
}
