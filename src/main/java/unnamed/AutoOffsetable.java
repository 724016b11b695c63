/*
 * Contract for objects that hold an integer auto offset and return it through a getter.
 */
package unnamed;

public interface AutoOffsetable {
    void setAutoOffset(int autoOffset);
    int getAutoOffset();
}
