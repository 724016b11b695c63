/*
 * Describes a sectioned layout by section index: how many headers, footers and cells a section
 * has, their heights, and its section spacing.
 */
package unnamed

public interface SectionLayout {
    public abstract fun getHeaderCount(section: Int): Int
    public abstract fun getFooterCount(section: Int): Int
    public abstract fun getCellCount(section: Int): Int
    public abstract fun getHeaderHeight(section: Int): Int
    public abstract fun getFooterHeight(section: Int): Int
    public abstract fun getCellHeight(section: Int): Int
    public abstract fun getSectionSpacing(section: Int): Int
}
