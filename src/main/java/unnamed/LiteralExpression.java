/*
 * Tree node holding a literal's raw text, which dispatches itself to a ModelHandler visitor and
 * labels itself with that text.
 */
package unnamed;

public class LiteralExpression extends TreeNode5 {
    private String text;

    public LiteralExpression() {
    }

    public LiteralExpression(String text) {
        this.text = text;
    }

    @Override
    public void accept(ModelHandler h) {
        h.visit(this);
    }

    @Override
    protected String getLabel() {
        // A null text renders as "literal=null".
        return "literal=" + text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
