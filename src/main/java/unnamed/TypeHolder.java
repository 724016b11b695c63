/*
 * Exposes a stored Class reference through getClazz().
 */
package unnamed;

public class TypeHolder {
    private Class<?> clazz;

    public Class<?> getClazz() {
        return clazz;
    }

}
