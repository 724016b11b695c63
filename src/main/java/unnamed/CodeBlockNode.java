package unnamed;

/**
 * An indented code block of the markdown tree; the literal holds its lines, each ending with '\n'.
 */
public class CodeBlockNode extends TreeNode5 {
    private String literal;

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }

    public String getLiteral() {
        return literal;
    }

    public void setLiteral(String literal) {
        this.literal = literal;
    }
}
