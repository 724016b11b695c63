/*
 * Declares demand-driven subscription control: request n more items, or cancel.
 */
package unnamed;

public interface Subscription3 {

    void cancel();

    void request(long n);
}
