/*
 * Receives a response together with a name; implementations decide what to do with it.
 */
package unnamed;

public interface ExecutionCallback {
    void handle(String name, JsResponse response);
}
