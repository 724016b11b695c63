package com.dianping.shield.entity;

/**
 * A section's title as an index bar lists it: the title, the key of the cell the section starts
 * with ("container:agent:cell"), and the section's index.
 */
public class SectionTitleInfo {
    public String sectionTitle;
    public String cellKey;
    public int section;

    public SectionTitleInfo() {
    }

    public SectionTitleInfo(String sectionTitle, String cellKey, int section) {
        this.sectionTitle = sectionTitle;
        this.cellKey = cellKey;
        this.section = section;
    }
}
