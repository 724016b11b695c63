package unnamed;

/**
 * A list block of the markdown tree (bullet or ordered). It is tight when no blank line separates its items.
 */
public abstract class Block extends TreeNode5 {
    private boolean tight;

    public boolean isTight() {
        return tight;
    }

    public void setTight(boolean tight) {
        this.tight = tight;
    }
}
