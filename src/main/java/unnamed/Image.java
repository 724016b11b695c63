package unnamed;

/**
 * An image of the markdown tree; its alt text is its children.
 */
public class Image extends TreeNode5 {

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }
}
