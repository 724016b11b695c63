/*
 * Keyed lookup where get returns an element typed by its key, or null.
 */
package unnamed

@SinceKotlin("1.1")
public interface ElementContext {

    public interface Key2<E : Element2>
    public interface Element2 : ElementContext

    public operator fun <E : Element2> get(key: Key2<E>): E?
}
