/*
 * Holds the switches for hardware and texture-based decoding and encoding, custom colour format
 * conversion, multi-threaded shader texture export, composite downgrade/upgrade and custom record
 * preview, plus a resource save directory. Gson fills the public fields from JSON by the
 * @SerializedName keys, and because Gson calls the no-argument constructor, its defaults stay in
 * place for any key the JSON leaves out.
 */
package com.meituan.elsa.bean.config;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CodecConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2950100001577511107L);
    }

    /**
     * Each flag is read from either its plain key or its alternate key, which adds the
     * "elsa_clipper_" prefix and, for most flags, an "_Android" suffix; Gson writes only the plain
     * key when serializing.
     */
    @SerializedName(value = "enable_hw_decodec", alternate = {"elsa_clipper_enable_hw_decodec_Android"})
    public boolean enable_hw_decodec;
    @SerializedName(value = "enable_hw_encodec", alternate = {"elsa_clipper_enable_hw_encodec_Android"})
    public boolean enable_hw_encodec;
    @SerializedName(value = "enable_texture_hw_decodec", alternate = {"elsa_clipper_enable_texture_hw_decodec_Android"})
    public boolean enable_texture_hw_decodec;
    @SerializedName(value = "enable_texture_hw_encodec", alternate = {"elsa_clipper_enable_texture_hw_encodec_Android"})
    public boolean enable_texture_hw_encodec;
    @SerializedName(value = "enable_decodec_custom_color_format_conversion", alternate = {"elsa_clipper_enable_decodec_custom_color_format_conversion_Android"})
    public boolean enable_decodec_custom_color_format_conversion;
    @SerializedName(value = "enable_encodec_custom_color_format_conversion", alternate = {"elsa_clipper_enable_encodec_custom_color_format_conversion_Android"})
    public boolean enable_encodec_custom_color_format_conversion;
    @SerializedName(value = "enable_multi_thread_shader_texture_export", alternate = {"elsa_clipper_enable_multi_thread_shader_texture_export_Android"})
    public boolean enable_multi_thread_shader_texture_export;
    @SerializedName(value = "enable_platform_composite_downgrade", alternate = {"elsa_clipper_enable_platform_composite_downgrade_Android"})
    public boolean enable_platform_composite_downgrade;
    @SerializedName(value = "enable_custom_record_preview", alternate = {"elsa_clipper_enable_custom_record_preview"})
    public boolean enable_custom_record_preview;
    @SerializedName(value = "enable_device_composite_upgrade", alternate = {"elsa_clipper_enable_device_composite_upgrade"})
    public boolean enable_device_composite_upgrade;

    /**
     * There is no alternate key and no default, so this is null unless the JSON supplies it.
     */
    @SerializedName(value = "resources_save_dir")
    public String resources_save_dir;

    /**
     * By default every codec, colour conversion and multi-thread export flag is on and the last
     * three flags are off. For example, {"enable_hw_encodec": false} turns off only hardware
     * encoding. When PatchProxy.isSupport is true, these assignments are skipped and every flag
     * stays false.
     */
    public CodecConfig() {
        Object[] args = new Object[0];
        // Robust hotfix: a patched implementation replaces this body when present
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8318145)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8318145);
            return;
        }
        enable_hw_decodec = true;
        enable_hw_encodec = true;
        enable_texture_hw_decodec = true;
        enable_texture_hw_encodec = true;

        enable_decodec_custom_color_format_conversion = true;
        enable_encodec_custom_color_format_conversion = true;

        enable_multi_thread_shader_texture_export = true;

        enable_platform_composite_downgrade = false;
        enable_custom_record_preview = false;

        enable_device_composite_upgrade = false;
    }
}
