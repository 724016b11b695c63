package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The dish tags offered for choosing, by group: taste, way of cooking and main ingredient.
 */
@Keep
public class TagList {
    private List<String> taste;
    private List<String> practise;
    private List<String> material;

    public List<String> getTaste() {
        return taste;
    }

    public void setTaste(List<String> taste) {
        this.taste = taste;
    }

    public List<String> getPractise() {
        return practise;
    }

    public void setPractise(List<String> practise) {
        this.practise = practise;
    }

    public List<String> getMaterial() {
        return material;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }
}
