/*
 * A serializable block holding a type string, its raw attributes, a working copy of them and a
 * Delta; the constructor stamps the block's key onto that Delta.
 */
package com.meituan.msc.mmpviews.editor.delta;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class RenderBlock implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-4837133793695540613L);
    }

    public Delta delta;
    public int key;
    public Map<String, Object> attributes;
    /**
     * Transient, so after deserialization this is null until reassigned; only attributes is
     * carried over.
     */
    public transient Map<String, Object> parsedAttributes;
    public String type;

    public RenderBlock(String type, Map<String, Object> attributes, Delta delta) {
        if (PatchProxy.isSupport(new Object[]{type, attributes, delta}, this, changeQuickRedirect, 864199)) {
            PatchProxy.accessDispatch(new Object[]{type, attributes, delta}, this, changeQuickRedirect, 864199);
            return;
        }

        this.type = type;
        // RenderBlock does not override hashCode, so the key is the identity hash taken at
        // construction.
        this.key = hashCode();
        this.attributes = attributes;
        // Shallow copy, so adding or removing entries here leaves attributes unchanged; a null
        // attributes map throws here.
        this.parsedAttributes = new HashMap<>(attributes);
        this.delta = delta;
        // A null delta is allowed and simply gets no key.
        if (delta != null) {
            delta.setRenderBlockHash(key);
        }
    }
}
