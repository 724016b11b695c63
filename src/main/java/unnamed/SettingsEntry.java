/*
 * Model tree node for one name-value property. It also stores the separator character between name
 * and value and the start and end indices of the property. Visitors reach it through accept, which
 * calls back into the visitor with this node.
 */
package unnamed;

/**
 * 属性条目
 */
public class SettingsEntry extends TreeNode5 {
    // 属性名
    private String name;
    // 属性值
    private String value;
    // 名称与值之间的分隔符
    private char separator;
    // 属性起始索引
    private int startIndex;
    // 属性结束索引
    private int endIndex;

    public SettingsEntry() {
    }

    @Override
    public void accept(ModelHandler visitor) {
        // Calls the ModelHandler overload that takes SettingsEntry, so the visitor picks the
        // property case by this node's type instead of by casting.
        visitor.visit(this);
    }

    public char getSeparator() {
        return separator;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
