/*
 * Callback contract that receives a single string result.
 */
package unnamed;

public interface StringCallback4 {
    void callback(String result);
}
