/*
 * Contract for swapping expressions, reading first and last characters and size, and comparing
 * sequences.
 */
package unnamed;

public interface Sortable {
    void swap(LiteralExpression first, LiteralExpression second, int index);

    char getFirstChar();

    char getLastChar();

    int getSize();

    int compare(BoundedSequence first, BoundedSequence second);
}
