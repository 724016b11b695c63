package unnamed;

//行文本构建者
class LineBuilder {
    //已追加的行数量
    private int lineCount = 0;

    //文本字符串构建者
    private final StringBuilder buffer = new StringBuilder();

    public LineBuilder() {
    }

    /**
     * 追加一行新的文本内容
     * @param line 要追加的文本内容
     */
    public void appendLine(CharSequence line) {
        //当前行数量不为0
        if (lineCount != 0) {
            //追加一个换行符
            buffer.append('\n');
        }
        //追加文本内容
        buffer.append(line);
        // The count only decides the separator. A newline goes before every line but the first, so
        // none trails, and an empty first line still counts.
        lineCount++;
    }

    //获取当前文本内容
    public String toText() {
        return buffer.toString();
    }

}
