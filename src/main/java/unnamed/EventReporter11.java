/*
 * Declares one callback that reports an event with its duration, identifiers, sizes and message.
 */
package unnamed;

public interface EventReporter11
{
    void pv3(long duration, String category, int subCategory, int eventId, int screenWidth, int screenHeight, int width, int height, String message);
}
