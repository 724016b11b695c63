/*
 * Holds the shader setup for a transition in the "transitions" category, keyed by the transition
 * id. setShaderInfo writes the vertex and fragment shader paths and their Gson uniform arrays
 * together, and the getters return those same references. Nothing is validated, and fields stay
 * null until set.
 */
package com.dianping.video.template.model.material.extra;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.google.gson.JsonArray;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransitionMaterial extends TemplateExtraMaterial {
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
        a.c(-1566798582614248122L);
    }

    public TransitionMaterial(String transformID) {
        super("transitions", transformID);
        Object[] args = {transformID};
        // When a patch exists for this constructor, it runs in place of the empty unpatched body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16635020)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16635020);
        }
    }

    public void setShaderInfo(String vertexShaderPath, JsonArray vertexUniforms, String fragmentShaderPath, JsonArray fragmentUniforms) {
        Object[] args = {vertexShaderPath, vertexUniforms, fragmentShaderPath, fragmentUniforms};
        // An active patch handles the call and returns early, so this method leaves the fields
        // below at their previous values.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6498976)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6498976);
            return;
        }
        // Assigning all four at once keeps each shader path aligned with its uniform mapping. Null
        // arguments clear the matching fields.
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

    public String getVertexShaderPath() {
        return mVertexShaderPath;
    }

    public JsonArray getVertexUniforms() {
        return mVertexUniforms;
    }
}
