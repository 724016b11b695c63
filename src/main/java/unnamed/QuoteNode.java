package unnamed;

/**
 * A block quote of the markdown tree; the quoted blocks are its children.
 */
public class QuoteNode extends TreeNode5 {

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }
}
