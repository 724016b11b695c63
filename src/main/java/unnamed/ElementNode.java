/*
 * Passes itself to the given ModelHandler's visit method, visitor style.
 */
package unnamed;

public class ElementNode extends TreeNode5 {

    @Override
    public void accept(ModelHandler v) {
        v.visit(this);
    }

}
