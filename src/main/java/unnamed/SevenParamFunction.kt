package unnamed

/**
 * 7个参数的函数
 */
interface SevenParamFunction<
        in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R
        > : Annotated<R>
