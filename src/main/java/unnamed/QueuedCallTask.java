/*
 * Captures a header proxy, a flag, an index and a count, so that a
 * StickyHeaderProxy.updateHeaderState call can be queued as a Runnable and run later with those
 * values. The create method's visible argument is stored as existInList.
 */
package unnamed;

final class QueuedCallTask implements Runnable {
    private final StickyHeaderProxy target;
    private final int index;
    private final int count;
    private final boolean existInList;

    private QueuedCallTask (StickyHeaderProxy target, boolean existInList, int index, int count) {
        this.target = target;
        this.existInList = existInList;
        this.index = index;
        this.count = count;
    }

    public static Runnable create(StickyHeaderProxy target, boolean visible, int index, int count) {
        return new QueuedCallTask(target, visible, index, count);
    }

    @Override
    public void run() {
        StickyHeaderProxy.updateHeaderState(target, existInList, index, count);
    }
}
