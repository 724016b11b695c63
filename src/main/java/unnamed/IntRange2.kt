package unnamed

/**
 * A range of Int values from first to last, stepping by one (IntProgression's constructor is
 * internal to the standard library, so the range iterates through one it makes).
 */
class IntRange2(start: Int, endInclusive: Int) : Iterable<Int>, ClosedRange<Int> {
    val first: Int = start

    val last: Int = endInclusive

    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun iterator(): IntIterator = IntProgression.fromClosedRange(first, last, 1).iterator()

    /**
     * A range whose start is above its end is empty, e.g. 5..3.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, so IntRange2(5, 3) equals EMPTY; hashCode gives -1 to match.
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange2 && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first + last)


    override fun toString(): String = "$first..$last"

    companion object {
        init {
            com.meituan.android.paladin.a.c(-3284305610964542561L)
        }

        /** An empty range of values of type Int. */
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
