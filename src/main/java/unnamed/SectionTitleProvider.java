package unnamed;

/**
 * Supplies the title to show for each section, looked up by index.
 */
public interface SectionTitleProvider {

    /**
     * @param sectionIndex index of the section.
     * @return title for the section at <code>sectionIndex</code>.
     */
    String getSectionTitle(int sectionIndex);
}
