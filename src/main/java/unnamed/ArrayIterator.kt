package unnamed

/**
 * An [Iterator] over the elements of an array.
 */
internal class ArrayIterator<T>(private val array : Array<T>) : Iterator<T> {
    companion object{
        init {
            com.meituan.android.paladin.a.c(9197237764416882236L)
        }
    }

    private var index: Int = 0

    override fun hasNext(): Boolean {
        return this.index < this.array.size
    }

    /**
     * @throws NoSuchElementException
     */
    override fun next(): T {
        // A failed read has already advanced the index, so it is moved back. index stays at size,
        // hasNext stays false, and later next() calls keep throwing.
        try {
            return this.array[this.index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            --this.index
            throw NoSuchElementException(e.message)
        }
    }
}
