/*
 * Node of a tag tree: each ElsaTagInfo carries an id, a name, child tags of the same type and a
 * list of untyped bundle entries. The getters and setters return and store the lists by reference,
 * without copying or null checks, so the caller and this object share the same list instances.
 */
package com.meituan.elsa.bean.resource;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ElsaTagInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7830073529176319909L);
    }

    public List<Object> bundleListWithType;
    public List<ElsaTagInfo> children;
    public int tagId;
    public String tagName;

    public List<Object> getBundleWithTypeList() {
        return bundleListWithType;
    }

    public List<ElsaTagInfo> getChildren() {
        return children;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Stores the list in the field bundleListWithType, which getBundleWithTypeList returns
     * unchanged.
     */
    public void setBundleWithTypeList(List<Object> caEffectResourceInfoList) {
        this.bundleListWithType = caEffectResourceInfoList;
    }

    public void setChildren(List<ElsaTagInfo> children) {
        this.children = children;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
