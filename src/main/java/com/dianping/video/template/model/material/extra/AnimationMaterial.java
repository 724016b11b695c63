/*
 * Holds the shader description for an animation in the "video_animations" category, as an extra
 * material. setShaderInfo writes the vertex and fragment shader paths and their Gson uniform
 * arrays in one step, and the four getters return those same references. The fields are public, so
 * they can also be assigned directly, bypassing setShaderInfo and its patch dispatch.
 */
package com.dianping.video.template.model.material.extra;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.google.gson.JsonArray;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationMaterial extends TemplateExtraMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 顶点着色器文件地址
    public String mVertexShaderPath;
    // 顶点着色器uniform映射，参考Shader
    public JsonArray mVertexUniforms;
    // 片元着色器文件地址
    public String mFragmentShaderPath;
    // 片元着色器uniform映射
    public JsonArray mFragmentUniforms;

    static {
        a.c(-8453136580933558459L);
    }

    public AnimationMaterial(String id) {
        super("video_animations", id);
        Object[] args = {id};
        // With a patch active, the patched constructor runs instead. The unpatched body is empty,
        // so only what super set remains.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14325780)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14325780);
        }
    }

    public String getFragmentShaderPath() {
        return mFragmentShaderPath;
    }

    public JsonArray getFragmentUniforms() {
        return mFragmentUniforms;
    }

    public String getVertexShaderPath() {
        return mVertexShaderPath;
    }

    public JsonArray getVertexUniforms() {
        return mVertexUniforms;
    }

    public void setShaderInfo(String vertexShaderPath, JsonArray vertexUniforms, String fragmentShaderPath, JsonArray fragmentUniforms) {
        Object[] args = {vertexShaderPath, vertexUniforms, fragmentShaderPath, fragmentUniforms};
        // An active patch takes over and returns early, so this method leaves the stored shader
        // paths and uniforms untouched.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1128938)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1128938);
            return;
        }
        // All four fields are overwritten, nulls included, so calling this again replaces the
        // whole previous shader setup.
        mVertexShaderPath = vertexShaderPath;
        mVertexUniforms = vertexUniforms;
        mFragmentShaderPath = fragmentShaderPath;
        mFragmentUniforms = fragmentUniforms;
    }
}
