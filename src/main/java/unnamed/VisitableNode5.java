/*
 * Tree node carrying an optional label that dispatches itself to the ModelHandler overload taking
 * a VisitableNode5.
 */
package unnamed;

public class VisitableNode5 extends TreeNode5 {

    private String label;

    public VisitableNode5() {
    }

    @Override
    public void accept(ModelHandler v) {
        v.visit(this);
    }

    public void setLabel(String labelBar) {
        this.label = labelBar;
    }
}
