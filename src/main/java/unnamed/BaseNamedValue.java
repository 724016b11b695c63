/*
 * Abstract base for a name/value pair of strings that Gson serializes through the @Expose fields,
 * with plain getters and setters.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public abstract class BaseNamedValue {

    @Expose
    public String name;
    @Expose
    public String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
