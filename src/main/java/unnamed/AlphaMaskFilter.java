/*
 * Composites a packed texture, holding a colour image in one half and its mask in the other, over
 * a background texture on the GPU. The setters only store fields. onInit caches the uniform
 * locations once, onPreDraw uploads all seven values every frame, and onDraw passes inputTexture
 * to setSecondTexture before the base draw. The fragment output is background × (1 − mask) +
 * colour with alpha 1. The effect coordinate may first be rotated by direction and remapped to fit
 * width, and anything outside the unit square reads black, so only the background shows there.
 */
package unnamed;

import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.FloatBuffer;

public class AlphaMaskFilter extends GlShaderFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4011680699332287227L);
    }

    /**
     * When false, the background is sampled with y flipped to 1 − y.
     */
    public boolean rightDirection;
    /**
     * False reads colour from the left half (u = 0.5·x) and the mask from the right half (u = 0.5
     * + 0.5·x); true swaps the two halves.
     */
    public boolean alphaLeft;
    /**
     * A value of -1 marks that no texture is set, and onDraw returns without drawing while it
     * holds that value.
     */
    public int inputTexture;

    /**
     * Only 7 changes the output, by scaling y so the texture fills the FBO width. Example: texSize
     * 1000×1000 in fboSize 1000×2000 gives height 1000, scale 2 and offset 0.5, so y' = 2y − 0.5,
     * and only y between 0.25 and 0.75 lands on the texture.
     */
    public int scaleType;
    /**
     * A value of 1 resets the rotation scale to 1, keeping a square aspect.
     */
    public int aspectType;
    /**
     * Rotation in degrees, applied only when greater than 0. For 90 or 270 the coordinate is also
     * divided by fboSize.y / fboSize.x, e.g. 1920 / 1080 ≈ 1.78.
     */
    public int direction;
    /**
     * Stays null until setTexSize is called; together with fboSize it feeds the fit-width and
     * rotation math.
     */
    public float[] texSize;
    public float[] fboSize;

    public int rightDirectionLocation;
    public int alphaLeftLocation;
    public int texSizeLocation;
    public int fboSizeLocation;
    public int scaleTypeLocation;
    public int directionLocation;
    public int aspectTypeLocation;

    public AlphaMaskFilter() {
        // With alphaLeft false, an effect x of 0.4 reads colour at u 0.2 and mask at u 0.7.
        // inBounds is strict, so an x or y of exactly 0 or 1 also reads black.
        super("attribute vec4 position;\nattribute vec2 texCoord;\n\nvarying vec2 texCoordVarying;\n\nvoid main() {\n  gl_Position = position;\n  texCoordVarying = texCoord;\n}",
                "precision highp float;\nvarying highp vec2 texCoordVarying;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture1;\nuniform int isAlphaLeft;\nuniform int isRightDirection;\nuniform vec2 texSize;\nuniform vec2 fboSize;\nuniform int scaleType;\nuniform int direction;\nuniform int aspectType;\n\nconst vec4 black = vec4(0.0, 0.0, 0.0, 1.0);\nconst vec2 boundMin = vec2(0.0, 0.0);\nconst vec2 boundMax = vec2(1.0, 1.0);\nconst float PI = 3.1415926;\n\nconst int scaleFitWidth = 7;\nconst int squareAspect = 1;\nbool inBounds(vec2 p) {\n    return all(lessThan(boundMin, p)) && all(lessThan(p, boundMax));\n}\n\nvec2 fitWidthTexCoord(){\n    float height = texSize.y * (fboSize.x / texSize.x);\n    float scale = fboSize.y / height;\n    float yoffset = (scale - 1.) / 2.;\n    return texCoordVarying * vec2(1., scale) - vec2(0., yoffset);\n}\n\nvec2 fixedFitWidthTexCoord(vec2 texCoordEffect){\n       float height = texSize.y * (fboSize.x / texSize.x);\n       float scale = fboSize.y / height;\n       float yoffset = (scale - 1.) / 2.;\n       return texCoordEffect * vec2(1., scale) - vec2(0., yoffset);\n    }\n\nvoid main(){\n    vec2 texCoordEffect = texCoordVarying;\n\n    float scale = 1.;\n    if (direction == 90 || direction == 270) {\n       scale = fboSize.y/fboSize.x;\n    }\n    if (aspectType == squareAspect) {\n       scale = 1.;\n    }\n\n    if (direction > 0) {\n       vec2 center = vec2(0.5);\n       vec2 fbov = (texCoordVarying - center) * fboSize;\n       float hypot = sqrt(fbov.x * fbov.x + fbov.y * fbov.y);\n       float baseAngle = atan(fbov.y, fbov.x);\n       float angle = float(direction) * PI / 180.0;\n       vec2 rot = vec2(hypot * cos(baseAngle + angle), hypot * sin(baseAngle + angle));\n       texCoordEffect = rot/vec2(scale, scale)/fboSize + center;\n    }\n\n   if (scaleType == scaleFitWidth) {\n       texCoordEffect = fixedFitWidthTexCoord(texCoordEffect);\n    }\n\n    vec4 inputColor = black;\n    vec4 maskColor = black;\n    if (inBounds(texCoordEffect)) {\n        vec2 inputuv  = vec2(0.5 * texCoordEffect.x, texCoordEffect.y);\n        vec2 maskuv = vec2(0.5 + 0.5 * texCoordEffect.x, texCoordEffect.y);\n        if(isAlphaLeft == 1){\n           inputuv = vec2(0.5 + 0.5 * texCoordEffect.x, texCoordEffect.y);\n           maskuv = vec2(0.5 * texCoordEffect.x, texCoordEffect.y);\n        }\n        inputColor = texture2D(inputImageTexture1, inputuv);\n        maskColor = texture2D(inputImageTexture1, maskuv);\n    }\n\n    vec2 texCoord = texCoordVarying;\n    if(isRightDirection == 0){\n         texCoord = vec2(texCoordVarying.x, 1.0 - texCoordVarying.y);\n    }\n\n    vec4 bgcolor = texture2D(inputImageTexture, texCoord);\n    gl_FragColor = vec4(bgcolor.rgb * (vec3(1.0) - maskColor.rgb) + inputColor.rgb, 1.0);\n}");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch handles it instead of the
        // body; every method that starts with this check works the same way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16290971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16290971);
        } else {
            // The other fields keep Java defaults: direction 0 skips rotation, scaleType 0 skips
            // fit-width, and both flags are false.
            this.inputTexture = -1;
        }
    }

    @Override
    public void onDraw(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2) {
        Object[] objArr = {Integer.valueOf(i), floatBuffer, floatBuffer2};
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11141566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11141566);
            return;
        }
        // Nothing is drawn until an input texture has been set
        if (this.inputTexture == -1) {
            return;
        }
        // The texture is passed on every draw, so a later setInputTexture takes effect on the next
        // frame.
        setSecondTexture(this.inputTexture);
        super.onDraw(i, floatBuffer, floatBuffer2);
    }

    @Override
    public void onInit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2106147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2106147);
        } else {
            super.onInit();
            // Locations are cached once here and reused on every onPreDraw; a name the shader does
            // not use yields -1 from glGetUniformLocation.
            this.alphaLeftLocation = GLES20.glGetUniformLocation(getProgram(), "isAlphaLeft");

            this.rightDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "isRightDirection");

            this.texSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texSize");
            this.fboSizeLocation = GLES20.glGetUniformLocation(getProgram(), "fboSize");
            this.scaleTypeLocation = GLES20.glGetUniformLocation(getProgram(), "scaleType");
            this.directionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
            this.aspectTypeLocation = GLES20.glGetUniformLocation(getProgram(), "aspectType");
        }
    }

    @Override
    public void onPreDraw() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15515278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15515278);
            return;
        }
        super.onPreDraw();
        // Booleans are uploaded as 0 or 1 because the shader compares isAlphaLeft and
        // isRightDirection as ints.
        setInteger(this.alphaLeftLocation, this.alphaLeft ? 1 : 0);
        setInteger(this.rightDirectionLocation, this.rightDirection ? 1 : 0);
        setFloatVec2(this.texSizeLocation, this.texSize);
        setFloatVec2(this.fboSizeLocation, this.fboSize);
        setInteger(this.scaleTypeLocation, this.scaleType);
        setInteger(this.directionLocation, this.direction);
        setInteger(this.aspectTypeLocation, this.aspectType);
    }

    public void setRightDirection(boolean z) {
        this.rightDirection = z;
    }

    public void setScaleType(int i) {
        this.scaleType = i;
    }

    public void setAspectType(int i) {
        this.aspectType = i;
    }

    public void setFboSize(float f2, float f3) {
        Object[] objArr = {Float.valueOf(f2), Float.valueOf(f3)};
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2892056)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2892056);
        } else {
            this.fboSize = new float[]{f2, f3};
        }
    }

    public void setAlphaLeft(boolean z) {
        this.alphaLeft = z;
    }

    public void setDirection(int i) {
        this.direction = i;
    }

    public void setTexSize(float f2, float f3) {
        Object[] objArr = {Float.valueOf(f2), Float.valueOf(f3)};
        ChangeQuickRedirect changeQuickRedirect = AlphaMaskFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15273406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15273406);
        } else {
            this.texSize = new float[]{f2, f3};
        }
    }

    public void setInputTexture(int i) {
        this.inputTexture = i;
    }
}
