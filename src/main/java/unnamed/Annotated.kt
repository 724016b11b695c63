package unnamed

/**
 * A function value of any arity that returns R; the ParamFunction interfaces extend it.
 */
interface Annotated<out R>
