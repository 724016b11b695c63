package com.dianping.agentsdk.framework;

/**
 * How a section of an agent page joins the sections around it. DEFAULT leaves it to the page;
 * LINK_TO_* draws the two sections as one group; DISABLE_LINK_TO_* keeps them apart;
 * LINK_UNSAFE_BETWEEN_GROUP links even across agent groups.
 */
public class LinkType {

    public enum Next {
        DEFAULT,
        LINK_TO_NEXT,
        DISABLE_LINK_TO_NEXT,
        LINK_UNSAFE_BETWEEN_GROUP
    }

    public enum Previous {
        DEFAULT,
        LINK_TO_PREVIOUS,
        DISABLE_LINK_TO_PREVIOUS,
        LINK_UNSAFE_BETWEEN_GROUP
    }
}
