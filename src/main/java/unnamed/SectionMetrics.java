/*
 * Per-section index queries for next and previous link types and header and footer heights.
 */
package unnamed;

import com.dianping.agentsdk.framework.LinkType;

public interface SectionMetrics {
    LinkType.Next linkNext(int i);

    LinkType.Previous linkPrevious(int i);

    float getSectionFooterHeight(int i);

    float getSectionHeaderHeight(int i);
}
