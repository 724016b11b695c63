package unnamed

/**
 * The sequence resulting from applying the given [transformer] to the elements of the underlying [sequence].
 */
internal class TransformingSequence<T, R>(private val sequence: TypedIterable<T>, private val transformer: ParamFunction<T, R>) : TypedIterable<R> {
  companion object {
    init {
      com.meituan.android.paladin.a.c(3947397622734191256L)
    }
  }

  /**
   * Lazy: each element is transformed only when next() asks for it, and never cached.
   */
  override fun iterator(): Iterator<R> = object : Iterator<R> {
    private val iterator = sequence.iterator()
    override fun hasNext() = iterator.hasNext()
    override fun next(): R {
      return transformer.invoke(iterator.next())
    }
  }
}
