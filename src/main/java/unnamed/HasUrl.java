/*
 * Lets any implementing type report its URL through url().
 */
package unnamed;

public interface HasUrl {
    String url();
}
