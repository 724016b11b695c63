/*
 * Maps a ListBucketResult XML document. Only Name is required, and MaxKeys and IsTruncated stay as
 * strings, so callers must parse them themselves.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListBucketResult", strict = false)
@Keep
public class ListBucketResult {

    @Element(name = "Name")
    public String name;

    @Element(name = "Prefix", required = false)
    public String prefix;

    @Element(name = "Marker", required = false)
    public String marker;

    @Element(name = "MaxKeys", required = false)
    public String maxKeys;

    @Element(name = "Delimiter", required = false)
    public String delimiter;

    @Element(name = "IsTruncated", required = false)
    public String isTruncated;

    /**
     * Inline lists read repeated Contents or CommonPrefixes elements directly under the root with
     * no wrapper element; when none are present, the field is left null.
     */
    @ElementList(entry = "Contents", inline = true, required = false)
    public List<Contents> contents;

    @ElementList(entry = "CommonPrefixes", inline = true, required = false)
    public List<CommonPrefixes> commonPrefixes;

    static {
        com.meituan.android.paladin.b.a(-2395888358676423721L);
    }
}
