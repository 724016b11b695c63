/*
 * Exposes a section effect's shader setup through getters: the vertex and fragment shader paths,
 * their Gson uniform arrays and a per-cycle duration. The class declares no setters, so values
 * arrive only through the public fields or a subclass.
 */
package com.dianping.video.template.model.material.extra;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.google.gson.JsonArray;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class SectionEffectMaterial extends TemplateExtraMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 顶点着色器文件地址
    public String mVertexShaderPath;
    // 顶点着色器uniform映射，参考Shader
    public JsonArray mVertexUniforms;
    // 片元着色器文件地址
    public String mFragmentShaderPath;
    // 片元着色器uniform映射
    public JsonArray mFragmentUniforms;
    public int oneTimeDuration;

    static {
        a.c(-6760353761627103341L);
    }

    /**
     * Unlike the other materials, this passes null for both category and id and has no patch
     * dispatch. Being protected, it can only be called from subclasses or this package.
     */
    protected SectionEffectMaterial() {
        super(null, null);
    }

    public String getFragmentShaderPath() {
        return mFragmentShaderPath;
    }

    public JsonArray getFragmentUniforms() {
        return mFragmentUniforms;
    }

    public int getOneTimeDuration() {
        return oneTimeDuration;
    }

    public String getVertexShaderPath() {
        return mVertexShaderPath;
    }

    public JsonArray getVertexUniforms() {
        return mVertexUniforms;
    }
}
