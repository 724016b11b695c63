/*
 * Runs a subclass's process step with a serializer context and a separator held in thread-local
 * slots, then returns the separator that is in place once process finishes.
 */
package unnamed;

public abstract class EvalProcessor implements Processor {
    private static final ThreadLocal<JsonSerializer3> currentContext = new ThreadLocal<>();
    private static final ThreadLocal<Character> currentSeparator = new ThreadLocal<>();
    private static final Character DEFAULT_SEPARATOR = ',';

    /**
     * The context slot is cleared after process returns, but the separator slot is left as set, so
     * the value read back is either nextSeparator or whatever it held at the end of process.
     */
    final char runWithSeparator(JsonSerializer3 context, Object toProcess, char nextSeparator) {
        currentContext.set(context);
        currentSeparator.set(nextSeparator);
        process(toProcess);
        currentContext.set(null);
        return currentSeparator.get();
    }

    public abstract void process(final Object o);
}
