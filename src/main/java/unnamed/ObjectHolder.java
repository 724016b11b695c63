/*
 * HttpResponse subclass that keeps its value in a plain field. It returns whatever was last set,
 * which is initially null.
 */
package unnamed;

public class ObjectHolder extends HttpResponse {
    private Object value;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
