package unnamed;

/**
 * Result of preparing a Soter key: the flag bits the preparation set and the key's name.
 */
public class PluginHolder {
    public int flags;
    public String name;

    public PluginHolder(int flags, String name) {
        this.flags = flags;
        this.name = name;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "PluginHolder{flags=" + flags + ", name=" + name + "}";
    }
}
