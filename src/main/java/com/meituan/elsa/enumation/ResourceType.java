package com.meituan.elsa.enumation;

/**
 * A kind of editor resource, named by the server's tag id (see ElsaTagInfo). It keys the map that
 * ElsaResourceLoader.requestResources hands back, so two types with one tag id are equal.
 */
public final class ResourceType {
    private final int tagId;

    public ResourceType(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceType && ((ResourceType) o).tagId == tagId;
    }

    @Override
    public int hashCode() {
        return tagId;
    }
}
