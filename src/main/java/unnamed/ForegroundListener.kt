/*
 * Callback interface told when the app moves to the foreground or background.
 */
package unnamed

/**
 * 前后台监听器
 *
 */
interface ForegroundListener {
  fun onForeground()
  fun onBackground()
}
