package unnamed;

/**
 * What a Picasso request fetches beside its data: the resource group, the resource name and the
 * names of the scripts that render it.
 */
public class JsFetchOptions {
    private String group;
    private String name;
    private String[] jsNames;

    public void setJsNames(String[] jsNames) {
        this.jsNames = jsNames;
    }

    /** The resource group. */
    public String getPrimaryValue() {
        return group;
    }

    /** The resource name. */
    public String getSecondaryValue() {
        return name;
    }

    /** The script names. */
    public String[] getExtraValue() {
        return jsNames;
    }
}
