/*
 * Wraps a GLES 2.0 shader pair that adjusts each texture pixel's shadow, brightness, contrast and
 * saturation, in that order. The four float fields hold the current settings and the four location
 * fields hold the matching uniform handles. onInit resolves the handles from the program and
 * re-sends the stored values, and each setter records its value and hands it to setFloat with its
 * handle. The default settings leave the image unchanged.
 */
package unnamed;

import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorAdjustFilter extends GlFilterBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3934030945137461196L);
    }

    public int brightnessLocation;
    public int contrastLocation;
    public int saturationLocation;
    /**
     * These handles stay 0 until onInit resolves them, so any value set earlier is kept in the
     * fields below and sent again from there.
     */
    public int shadowLocation;

    public float brightness;
    public float contrast;
    public float saturation;
    /**
     * The defaults give an identity pass: with shadow 0 the lift term is L - 0.76 L² - L, which is
     * never positive and clamps to 0; brightness 0 adds nothing, and contrast 1 and saturation 1
     * return the colour as it is.
     */
    public float shadow;

    public ColorAdjustFilter() {
        // The fragment shader first lifts shadows: luminance L is 0.3 times the sum of r, g and b,
        // and the lift is clamp(L^(1/(shadow+1)) - 0.76 L^(2/(shadow+1)) - L, 0, 1); with shadow 1
        // and L 0.25 this is 0.5 - 0.19 - 0.25 = 0.06, so the colour is scaled by 0.31 / 0.25. It
        // then adds brightness, stretches each channel around 0.5 by contrast, and mixes toward a
        // weighted grey by saturation, where 0 gives grey and 1 the unchanged colour.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "precision highp float;\n" +
                "uniform float brightness;\n" +
                "uniform float contrast;\n" +
                "uniform float saturation;\n" +
                "uniform float shadow;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "const vec3 luminanceWeighting2 = vec3(0.2125, 0.7154, 0.0721);\n" +
                "const vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
                "void main () {\n" +
                "   vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   float luminance =  dot(textureColor.rgb, luminanceWeighting);\n" +
                "   float sw = clamp((pow(luminance, 1.0 / (shadow + 1.0)) + (-0.76) * pow(luminance, 2.0 / (shadow + 1.0))) - luminance, 0.0, 1.0);\n" +
                "   textureColor = vec4(luminance > 0.0 ? (luminance + sw) * (textureColor.rgb / luminance) : textureColor.rgb, textureColor.w);\n" +
                "   textureColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                "   textureColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
                "   float luminance2 =  dot(textureColor.rgb, luminanceWeighting2);\n" +
                "   vec3 greyScaleColor = vec3(luminance2);\n" +
                "   gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
                "}\n");
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8011933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8011933);
            return;
        }
        brightness = 0.0f;
        contrast = 1.0f;
        saturation = 1.0f;
        shadow = 0.0f;
    }

    @Override
    public void onInit() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13599609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13599609);
            return;
        }
        super.onInit();
        // Handle lookup needs the program from getProgram(), so it follows super.onInit(); a
        // uniform name that is not active in the program yields -1.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
        shadowLocation = GLES20.glGetUniformLocation(getProgram(), "shadow");
        // Push the stored values into the freshly resolved uniforms
        setBrightness(brightness);
        setContrast(contrast);
        setSaturation(saturation);
        setShadow(shadow);
    }

    public void setBrightness(float brightness) {
        Object[] objArr = {new Float(brightness)};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11016097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11016097);
            return;
        }
        this.brightness = brightness;
        // The field is written before the upload so that a later onInit can re-apply the same
        // value.
        setFloat(brightnessLocation, this.brightness);
    }

    public void setContrast(float contrast) {
        Object[] objArr = {new Float(contrast)};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12430587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12430587);
            return;
        }
        this.contrast = contrast;
        setFloat(contrastLocation, this.contrast);
    }

    public void setSaturation(float saturation) {
        Object[] objArr = {new Float(saturation)};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8431977)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8431977);
            return;
        }
        this.saturation = saturation;
        setFloat(saturationLocation, this.saturation);
    }

    public void setShadow(float shadow) {
        Object[] objArr = {new Float(shadow)};
        ChangeQuickRedirect changeQuickRedirect = ColorAdjustFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 44614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 44614);
            return;
        }
        this.shadow = shadow;
        // Larger shadow values shrink both exponents and raise the lift: with L 0.25, shadow 3
        // gives about 0.077 against 0.06 for shadow 1.
        setFloat(shadowLocation, this.shadow);
    }
}
