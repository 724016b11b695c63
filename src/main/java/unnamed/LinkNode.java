package unnamed;

/**
 * A link of the markdown tree; its text is its children.
 */
public class LinkNode extends TreeNode5 {

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }
}
