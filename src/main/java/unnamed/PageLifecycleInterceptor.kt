/*
 * Declares a single yes-or-no check for intercepting page lifecycle.
 */
package unnamed

interface PageLifecycleInterceptor {
    fun shouldInterceptPageLifecycle(): Boolean
}
