/*
 * Single-method interface that turns a path String into a String result.
 */
package unnamed;

public interface RequestHandler {
    String request(String path);
}
