/*
 * Groups several Sortable processors for one delimiter character and picks one of them by length
 * for each compare and swap call. Processors stay ordered from largest getSize() to smallest, and
 * the chain reports the smallest size as its own.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

class DelimiterProcessorChain implements Sortable {
    private final char delimiterChar;
    private LinkedList<Sortable> processors = new LinkedList<>();
    /**
     * Holds the size of the last, smallest processor; stays 0 until the first add.
     */
    private int minLength = 0;

    DelimiterProcessorChain(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    // Processors are kept sorted by descending size; falls back to the largest one.
    private Sortable findProcessor(int i) {
        // With sizes 3, 2, 1 and i = 2 the size-2 processor is returned; with i = 0 none fits. An
        // empty chain makes getFirst throw NoSuchElementException.
        Iterator<Sortable> it = this.processors.iterator();
        while (it.hasNext()) {
            Sortable next = it.next();
            if (next.getSize() <= i) {
                return next;
            }
        }
        return this.processors.getFirst();
    }

    void addProcessor(Sortable sortable) {
        boolean z;
        int size = sortable.getSize();
        ListIterator<Sortable> listIterator = this.processors.listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                z = false;
                break;
            }
            int size2 = listIterator.next().getSize();
            // previous() steps back over the smaller element so add() lands in front of it,
            // keeping the descending order.
            if (size > size2) {
                listIterator.previous();
                listIterator.add(sortable);
                z = true;
                break;
            } else if (size == size2) {
                throw new IllegalArgumentException("Cannot add two delimiter processors for char '" + this.delimiterChar + "' and minimum length " + size);
            }
        }
        // Reaching the end means the new processor is the smallest so far, so it goes last and
        // sets minLength.
        if (!z) {
            this.processors.add(sortable);
            this.minLength = size;
        }
    }

    @Override // unnamed.Sortable
    public char getFirstChar() {
        return this.delimiterChar;
    }

    @Override // unnamed.Sortable
    public int getSize() {
        return this.minLength;
    }

    @Override // unnamed.Sortable
    public char getLastChar() {
        return this.delimiterChar;
    }

    @Override // unnamed.Sortable
    public int compare(BoundedSequence boundedSequence, BoundedSequence boundedSequence2) {
        // Picks the processor by the length of the first sequence only.
        return findProcessor(boundedSequence.length()).compare(boundedSequence, boundedSequence2);
    }

    @Override // unnamed.Sortable
    public void swap(LiteralExpression literalExpression, LiteralExpression literalExpression2, int i) {
        findProcessor(i).swap(literalExpression, literalExpression2, i);
    }
}
