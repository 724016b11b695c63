/*
 * Abstract visitor whose visitWith keeps the serializer and separator in thread-locals while visit
 * runs, so the state is per thread. Afterwards the serializer is cleared, but the separator is
 * kept and returned, so visit can change it.
 */
package unnamed;

public abstract class ScopedCharVisitor implements IGenCallBack {
    private static final ThreadLocal<JsonSerializer3> currentSerializer = new ThreadLocal<>();
    private static final ThreadLocal<Character> currentSeparator = new ThreadLocal<>();
    private static final Character DEFAULT_SEPARATOR = ',';

    public abstract void visit(Object object);

    // 在当前线程记录serializer和分隔符后调用visit, 返回visit之后的分隔符
    final char visitWith(JsonSerializer3 serializer, Object object, char separator) {
        currentSerializer.set(serializer);
        currentSeparator.set(Character.valueOf(separator));
        visit(object);
        currentSerializer.set(null);
        return currentSeparator.get().charValue();
    }
}
