package unnamed;

/**
 * What a Picasso request asks for: a file group, a single file, or a list of files. JsStore looks
 * at groupName first, then name, then names.
 */
public class ResourceParams {
    private String groupName;
    private String name;
    private String[] names;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }
}
