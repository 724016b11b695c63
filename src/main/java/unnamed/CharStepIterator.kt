/*
 * Iterates characters from first toward last, moving by step each time and stopping after the
 * element whose code equals last.
 */
package unnamed

import java.util.NoSuchElementException

public class CharStepIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-3128336987819557198L)
        }
    }

    private val finalElement = last.code
    /**
     * Empty when step points away from last; for example first 'c', last 'a', step 1 yields
     * nothing.
     */
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching last clears hasNext, so that character is returned once and a further call
        // throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
