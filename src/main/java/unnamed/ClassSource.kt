/*
 * Extends ClassSourceBase with access to the target Class object.
 */
package unnamed

interface ClassSource : ClassSourceBase {
    fun getTargetClass(): Class<*>
}
