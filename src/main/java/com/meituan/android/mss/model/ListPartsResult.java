/*
 * Maps a ListPartsResult XML document describing the parts of an upload. It nests Initiator, Owner
 * and Part objects, and numeric markers and limits stay as strings.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListPartsResult", strict = false)
@Keep
public class ListPartsResult {
    @Element(name = "Bucket", required = false)
    public String bucket;

    @Element(name = "Key", required = false)
    public String Key;

    @Element(name = "UploadId", required = false)
    public String uploadId;

    @Element(name = "PartNumberMarker", required = false)
    public String partNumberMarker;

    @Element(name = "NextPartNumberMarker", required = false)
    public String nextPartNumberMarker;

    @Element(name = "MaxParts", required = false)
    public String maxParts;

    /**
     * Unlike the other flags here this is a boolean, so an absent IsTruncated reads as false.
     */
    @Element(name = "IsTruncated", required = false)
    public boolean isTruncated;

    @Element(name = "StorageClass", required = false)
    public String storageClass;

    @Element(name = "Initiator", required = false)
    public Initiator initiator;

    @Element(name = "Owner", required = false)
    public Owner owner;

    /**
     * Part elements repeat directly under the root; unlike the other members of this class, this
     * list is not marked optional.
     */
    @ElementList(entry = "Part", inline = true)
    public List<Part> parts;

    static {
        com.meituan.android.paladin.b.a(-2099029848934443692L);
    }

    /**
     * Starts parts as an empty list, so the field is non-null on a freshly built object.
     */
    public ListPartsResult() {
        parts = new ArrayList<>();
    }
}
