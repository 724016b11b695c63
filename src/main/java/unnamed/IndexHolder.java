/*
 * Tree node carrying a mutable int index, starting at 0, that dispatches itself to
 * ModelHandler.visit.
 */
package unnamed;

public class IndexHolder extends TreeNode5 {

    private int index = 0;

    @Override
    public void accept(ModelHandler h) {
        h.visit(this);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
