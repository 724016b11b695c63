/*
 * A name paired with a string value, both read through getters.
 */
package unnamed;

public interface NameValuePair3 {

    String getName();

    String getValue();

}
