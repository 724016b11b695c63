/*
 * Models one step in a tree of values, linked upward to its parent, so buildPath can render the
 * address from the root down to this node.
 */
package unnamed;

import java.lang.reflect.Type;

public class PathNode {
    private final PathNode parent;

    private Object value;

    /**
     * Null until setType is called; the constructor does not set it.
     */
    private Type type;

    private final Object key;


    public PathNode(PathNode parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    // "$" for the root, "[i]" for integer keys, ".name" otherwise
    public String buildPath() {
        if (this.parent == null) {
            return "$";
        }
        // Only Integer keys get brackets; for the root, then key "items", then key 2, the result
        // is "$.items[2]", while a Long key would print as ".2".
        if (this.key instanceof Integer) {
            return this.parent.buildPath() + "[" + this.key + "]";
        }
        return this.parent.buildPath() + "." + this.key;
    }

    public Object getValue() {
        return this.value;
    }

    public PathNode getParent() {
        return this.parent;
    }

    public Type getType() {
        return type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.buildPath();
    }
}
