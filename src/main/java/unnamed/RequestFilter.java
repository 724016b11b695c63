/*
 * Decides whether to accept an invocation, given its result and parameter type.
 */
package unnamed;

public interface RequestFilter extends BaseFilter {

    boolean accept(Invocation invocation, Object result, String parameterType);
}
