/*
 * Declares external, infix, inline, operator and suspend flags for an annotated declaration
 * descriptor.
 */
package unnamed

public interface FunctionDescriptor<R> : DeclarationDescriptor<R>, Annotated<R> {
  public val isExternal: Boolean

  public val isInfix: Boolean

  public val isInline: Boolean

  public val isOperator: Boolean

  override val isSuspend: Boolean
}
