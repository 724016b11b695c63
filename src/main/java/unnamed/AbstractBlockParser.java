package unnamed;

/**
 * Base of the block parsers: a leaf block that holds no children, takes no lines and needs nothing done when
 * closed. Subclasses override what their block does differently.
 */
public abstract class AbstractBlockParser implements BlockParser {
    private boolean closed;

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public boolean canContain(TreeNode5 node) {
        return false;
    }

    @Override
    public void addLine(CharSequence line) {
    }

    @Override
    public void addBlockChild(ResultListener9 listener) {
    }

    @Override
    public void closeBlock() {
        closed = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
