package unnamed

/**
 * 1个参数的函数
 */
fun interface ParamFunction<in P1, out R> : Annotated<R> {
    operator fun invoke(p1: P1): R
}
