package unnamed;

/**
 * Integer range given by a start and a count, with an inclusive end.
 */
public class IntRange3 {
    public int start;
    public int count;
    public IntRange3(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        // With start 5 and count 3 the end is 7, and with count 0 the end falls below the start.
        return this.getStart() + this.getCount() - 1;
    }

    public IntRange3() {
        this(0, 0);
    }

    public boolean contains(int index) {
        if (index < this.getStart()) {
            return false;
        }
        // When count is 0 no index can pass both checks.
        return index <= this.getEnd();
    }
}
