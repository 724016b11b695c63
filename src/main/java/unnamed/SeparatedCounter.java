/*
 * A Block that carries a count and a separator character, set and read through plain accessors.
 */
package unnamed;

public class SeparatedCounter extends Block {

    private int count;
    private char separator;

    @Override
    public void accept(ModelHandler visitor) {
        // Double dispatch: the handler's visit overload for SeparatedCounter receives this
        // instance.
        visitor.visit(this);
    }

    public char getSeparator() {
        return separator;
    }

    public int getCount() {
        return count;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
