package unnamed

open class CharProgression(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    /**
     * A zero step never advances. Negating Int.MIN_VALUE overflows, so both are rejected.
     */
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    /**
     * The step of the progression.
     */
    private val step: Int = step

    /**
     * Returns an iterator over the characters in the progression.
     */
    public override fun iterator(): CharIterator = CharStepIterator(first, last, step)

    companion object {
        init {
            com.meituan.android.paladin.a.c(6657705480530014947L)
        }
    }
}
