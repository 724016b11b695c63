/*
 * Plugs MarkdownBlockNode into markwon's visitor with four visitor calls in a fixed order, passing
 * the length read after the first call on to the third.
 */
package unnamed;

import android.support.annotation.NonNull;

public class BlockVisitor implements io.noties.markwon.j.c<MarkdownBlockNode> {
    @Override
    public void a(@NonNull io.noties.markwon.j visitor, @NonNull MarkdownBlockNode node) {
        visitor.u(node);
        int length = visitor.length();
        visitor.B(node);
        visitor.v(node, length);
        visitor.d(node);
    }
}
