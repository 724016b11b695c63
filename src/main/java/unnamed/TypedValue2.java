/*
 * Contract for comparable values that expose a type code and a null flag.
 */
package unnamed;

public interface TypedValue2 {

    int compareTo(TypedValue2 other);

    int getType();

    boolean isNull();
}
