/*
 * Maps one Contents entry of a bucket listing; every value, including Size, is kept as raw text.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Contents", strict = false)
@Keep
public class Contents {

    /**
     * Key is the only required element here, so an entry without it fails to deserialize.
     */
    @Element(name = "Key")
    public String key;

    @Element(name = "LastModified", required = false)
    public String lastModified;

    @Element(name = "ETag", required = false)
    public String etag;

    @Element(name = "Size", required = false)
    public String size;

    @Element(name = "StorageClass", required = false)
    public String storageClass;

    static {
        com.meituan.android.paladin.b.a(-525944112500482464L);
    }
}
