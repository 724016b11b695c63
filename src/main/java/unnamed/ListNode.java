/*
 * Holds one list in a nested structure: its spec, nesting level, ordered flag, enclosing list and
 * delimiter handler, plus two mutable flags. Instances come only from the two factories, which
 * differ solely in the ordered value they pass.
 */
package unnamed;

public class ListNode {
    public final LiteralExpression spec;
    public final int level;
    public final boolean ordered;
    public final ListNode parent;
    public final Delimiter handler;

    /**
     * Unlike the final fields, these two flags can change after construction; a new node starts
     * enabled and not pending.
     */
    public boolean enabled = true;

    public boolean pending = false;

    private ListNode(final LiteralExpression spec, final int level, final ListNode parent,
                     final Delimiter handler, final boolean ordered) {
        this.spec = spec;
        this.level = level;
        this.ordered = ordered;
        this.parent = parent;
        this.handler = handler;
    }

    public static ListNode createOrdered(final LiteralExpression spec, final int level,
                                         final ListNode parent, final Delimiter handler) {
        return new ListNode(spec, level, parent, handler, true);
    }

    public static ListNode createUnordered(final LiteralExpression spec, final int level,
                                           final ListNode parent, final Delimiter handler) {
        return new ListNode(spec, level, parent, handler, false);
    }
}
