/*
 * Single-method callback for reporting one named event with its timestamp, the int isWifi and
 * isFront values, the four bath settings, a code, an error message and a priority.
 */
package unnamed;

public interface EventReporter8 {
    void reportEvent(long reportTs,
                     String eventName,
                     int isWifi,
                     int isFront,
                     int bathInterval,
                     int bathType,
                     int bathErrorRetryCount,
                     int bathMaxCount,
                     String code,
                     String errorMosg,
                     int priority);
}
