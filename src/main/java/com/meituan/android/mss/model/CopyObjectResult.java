/*
 * Maps a CopyObjectResult XML element. Both ETag and LastModified are required, so a response
 * missing either fails to deserialize.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CopyObjectResult", strict = false)
@Keep
public class CopyObjectResult {

    @Element(name = "ETag")
    public String eTag;

    @Element(name = "LastModified")
    public String lastModified;

    static {
        com.meituan.android.paladin.b.a(-8692870666917103940L);
    }
}
