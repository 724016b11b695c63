package unnamed;

/**
 * A table of the markdown tree; its rows are its children.
 */
public class TableNode extends TreeNode5 {

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }
}
