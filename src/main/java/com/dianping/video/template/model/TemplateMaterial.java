/*
 * Base for every material, holding a type string and an id set by the constructor and exposed
 * through getters and public fields.
 */
package com.dianping.video.template.model;

/**
 * 作为素材的基类
 */
public abstract class TemplateMaterial {
    public String mMaterialId;
    /**
     * 素材类型
     */
    public @MaterialType String mMaterialType;

    /**
     * Declares no members or allowed values, so it only marks which strings are meant as types and
     * checks nothing.
     */
    public @interface MaterialType {
    }

    public TemplateMaterial(@MaterialType String materialType, String materialId) {
        this.mMaterialType = materialType;
        this.mMaterialId = materialId;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public @MaterialType String getMaterialType() {
        return mMaterialType;
    }
}
