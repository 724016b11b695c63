/*
 * Carries the shader setup for a basic effect in the "texture_effects" category. setShaderInfo
 * stores the vertex and fragment shader file paths with their uniform mappings as Gson JsonArrays,
 * and separate setters record a per-cycle duration and a local flag. Getters return the same
 * stored objects, so a JsonArray a caller changes is changed here too. No field is checked, and
 * each stays null, 0 or false until set.
 */
package com.dianping.video.template.model.material.core;

import com.dianping.video.template.model.TemplateCoreMaterial;
import com.google.gson.JsonArray;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基础特效
 */
public class TextureEffectMaterial extends TemplateCoreMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 顶点着色器文件地址
    public String mVertexShaderPath;
    // 顶点着色器uniform映射，参考Shader
    public JsonArray mVertexUniforms;
    // 片元着色器文件地址
    public String mFragmentShaderPath;
    // 片元着色器uniform映射
    public JsonArray mFragmentUniforms;
    /**
     * Read by getOneTimeDuration(). It is set independently of the shader info, so it can be
     * assigned before or after setShaderInfo.
     */
    public int oneTimeDuration;
    public boolean isLocal;

    static {
        a.c(-1113045365827003263L);
    }

    public TextureEffectMaterial(String id) {
        super("texture_effects", id);
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1457368)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1457368);
        }
    }

    public void setShaderInfo(String vertexShaderPath, JsonArray vertexUniforms, String fragmentShaderPath, JsonArray fragmentUniforms) {
        Object[] args = {vertexShaderPath, vertexUniforms, fragmentShaderPath, fragmentUniforms};
        // Patch dispatch comes first and returns early, so when a patch is active this method
        // writes none of the four fields below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13463901)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13463901);
            return;
        }
        // The paths and their uniform mappings are replaced as one set. Passing null for any
        // argument clears that field.
        mVertexShaderPath = vertexShaderPath;
        mVertexUniforms = vertexUniforms;
        mFragmentShaderPath = fragmentShaderPath;
        mFragmentUniforms = fragmentUniforms;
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

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setOneTimeDuration(int oneTimeDuration) {
        this.oneTimeDuration = oneTimeDuration;
    }
}
