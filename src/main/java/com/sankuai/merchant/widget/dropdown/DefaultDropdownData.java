/*
 * Models one node of a dropdown tree: text is the label shown, and data holds the child nodes for
 * the next level. getName and getUniqueTag both return text, and getSubList returns data. equals
 * and hashCode look only at text, so the children play no part in identity. checkEquals also
 * compares by name, but it never matches when this node's name is null.
 */
package com.sankuai.merchant.widget.dropdown;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DropdownNode;

import java.util.List;

@Keep
public class DefaultDropdownData implements DropdownNode<DefaultDropdownData> {
    /**
     * Each method with a PatchProxy guard passes this static field; when isSupport reports a
     * replacement, accessDispatch runs it and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned as is by getSubList, so it may be null or empty when the node has no children.
     */
    public List<DefaultDropdownData> data;
    public String text;

    public DefaultDropdownData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5562310c313e44e781f521d83156ea9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5562310c313e44e781f521d83156ea9f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getName() {
        return this.text;
    }

    @Override
    public List<DefaultDropdownData> getSubList() {
        return this.data;
    }

    /**
     * Uses the same text that equals and hashCode use, so two nodes with equal tags are also
     * equal.
     */
    public Object getUniqueTag() {
        return this.text;
    }

    @Override
    public boolean checkEquals(DropdownNode dropdownNode) {
        if (PatchProxy.isSupport(new Object[]{dropdownNode}, this, changeQuickRedirect, false, "df0406747ffa9b4f89e65e8bb2f6c8b5", 4611686018427387904L, new Class[]{DropdownNode.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dropdownNode}, this, changeQuickRedirect, false, "df0406747ffa9b4f89e65e8bb2f6c8b5", new Class[]{DropdownNode.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike equals, a null name never matches here, even against another node whose name is
        // null.
        return getName() != null && getName().equals(dropdownNode.getName());
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fffadfbd382ce1411f487d735c61a075", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fffadfbd382ce1411f487d735c61a075", new Class[0], String.class);
        }
        return "DefaultDropdownData{text='" + this.text + '\'' + '}';
    }

    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "5cd9f267806460646ebac35c56a5d234", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "5cd9f267806460646ebac35c56a5d234", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // Only text is compared. Nodes with text "A" but different data lists are equal, and the
        // getClass check keeps a subclass from ever equaling this class.
        return obj != null && getClass() == obj.getClass() && (this.text != null ? this.text.equals(((DefaultDropdownData) obj).text) : ((DefaultDropdownData) obj).text == null);
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24660bbe0d64624a6f553b1f12782011", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24660bbe0d64624a6f553b1f12782011", new Class[0], Integer.TYPE)).intValue();
        }
        // Matches equals by hashing text alone, with a null text hashing to 0 just as two null
        // texts compare equal.
        return this.text != null ? this.text.hashCode() : 0;
    }
}
