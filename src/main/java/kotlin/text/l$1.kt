package kotlin.text

import kotlin.jvm.internal.Lambda

/**
 * Tests whether the bits of [value] selected by the mask of an enum constant equal that constant's value.
 */
class `l$1`(private val value: Int) : Lambda<Boolean>(1), (Enum<*>) -> Boolean {

    override fun invoke(e: Enum<*>): Boolean {
        val flag = e as f
        return (value and flag.mask) == flag.value
    }
}
