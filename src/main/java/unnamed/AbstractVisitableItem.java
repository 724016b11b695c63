/*
 * Makes every subclass node pass itself to the visitor's visit method.
 */
package unnamed;

public abstract class AbstractVisitableItem extends TreeNode5 {

	@Override
	public void accept(ModelHandler visitor){
		visitor.visit(this);
	}
}
