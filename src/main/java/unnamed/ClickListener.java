/*
 * Callback interface with one method that receives a label string and a value string.
 */
package unnamed;

public interface ClickListener {
    void onClick(String label, String value);
}
