package unnamed

/**
 * 10个参数的函数
 */
interface TenParamFunction<
        in P1,
        in P2,
        in P3,
        in P4,
        in P5,
        in P6,
        in P7,
        in P8,
        in P9,
        in P10,
        out R
        > : Annotated<R>
