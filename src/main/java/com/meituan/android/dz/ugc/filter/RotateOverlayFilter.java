/*
 * Draws an overlay texture (inputImageTexture2) over the input texture in a fragment shader, after
 * shifting, rotating and scaling the coordinates at which the overlay is sampled; pixels whose
 * overlay coordinate lands outside the unit square show only the input. The constructor hands the
 * shader source to the superclass. a() looks up every uniform location after super.a(), and h()
 * passes each stored field back through its setter after super.h(). Each setter records its value
 * in a field and then passes it with the matching location field to a(...), so a setter called
 * before a() passes locations still at their default of 0.
 */
package com.meituan.android.dz.ugc.filter;

import android.opengl.GLES20;

import com.dianping.video.videofilter.gpuimage.q;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateOverlayFilter extends q {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1eefb4df7b8e058acc44181c4758541e");
    }

    /**
     * Filled by a() from glGetUniformLocation, which returns -1 for a name that is not an active
     * uniform in the program.
     */
    public int degreeLocation;
    public int ratioLocation;
    public int xOffsetLocation;
    public int yOffsetLocation;
    public int fboSizeLocation;
    public int scaleLocation;


    /**
     * Stored as given in degrees; setDegree sends the negated value, and the shader converts it
     * with radians().
     */
    public float degree; //旋转角度
    public float ratio; //纹理宽高比
    public float xOffset; //图片中心x偏移量
    public float yOffset; //图片中心y偏移量

    /**
     * Canvas width and height, read by the shader as a vec2 so that rotation happens in pixel
     * units and a non-square canvas does not skew the overlay.
     */
    public float[] fboSize; //画布大小
    public float[] scale; //纹理缩放比例

    public RotateOverlayFilter() {
        // Worked trace of transition for uv (0.5,0.5), xOffset 0.7, yOffset 0.5, fboSize
        // (1000,500), degree 0 and scale (0.5,0.5). The centre shift gives (0,0), and the offset
        // shift gives (-0.2,0). In pixels this is (-200,0), with hypot 200 and an angle of pi, and
        // it is unchanged by a zero rotation. Dividing back gives (-0.2,0), and dividing by scale
        // gives (-0.4,0). Adding 0.5 gives (0.1,0.5), which is inside the bounds, so the overlay
        // is sampled there. inBounds uses strict comparisons, so exactly 0 or 1 falls back to the
        // input. The blend is premultiplied source-over: t0*(1-t1.a)+t1.
        super("precision highp float;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "uniform float degree; //旋转角度\n" +
                "uniform vec2 fboSize;  //画布大小\n" +
                "uniform float ratio; //纹理宽高比\n" +
                "uniform vec2 scale;  //纹理在画布上的缩放比例\n" +
                "uniform float xOffset; //图片中心x偏移量\n" +
                "uniform float yOffset; //图片中心y偏移量\n" +
                "\n" +
                "#define boundMin vec2(0.,0.)\n" +
                "#define boundMax vec2(1.,1.)\n" +
                "\n" +
                "bool inBounds(vec2 p){\n" +
                "  return all(lessThan(boundMin,p))&&all(lessThan(p,boundMax));\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec4 transition(vec2 uv) {\n" +
                "     float radian = radians(degree);\n" +
                "     vec2 rUV = uv;\n" +
                "     rUV = rUV - vec2(0.5, 0.5); //平移到中心点\n" +
                "     // 平移\n" +
                "     rUV = rUV - vec2(xOffset - 0.5, yOffset - 0.5);\n" +
                "     // 旋转\n" +
                "     vec2 fbov = rUV * fboSize; \n" +
                "     float hypot = sqrt(fbov.x * fbov.x + fbov.y * fbov.y); \n" +
                "     float baseRadian = atan(fbov.y, fbov.x); \n" +
                "     rUV = vec2(hypot * cos(baseRadian + radian), hypot * sin(baseRadian + radian)); \n" +
                "     rUV = rUV / fboSize; \n" +
                "     rUV = rUV / scale; //缩放\n" +
                "     rUV = vec2(rUV.x, rUV.y); //纹理及画布宽高比修正\n" +
                "     rUV = rUV + vec2(0.5, 0.5); //恢复\n" +
                "\n" +
                "     if(inBounds(rUV)) {\n" +
                "       vec4 t1 = texture2D(inputImageTexture2, rUV);\n" +
                "        vec4 t0 = texture2D(inputImageTexture, uv);\n" +
                "        return vec4((t0.rgb * (1.0 - t1.a) + t1.rgb), t0.a * (1.0 - t1.a) + t1.a); //premultiplied \n" +
                "     } else {\n" +
                "        return texture2D(inputImageTexture, uv);\n" +
                "     }\n" +
                "\n" +
                "}\n" +
                "\n" +
                "void main () {\n" +
                "    gl_FragColor = transition(textureCoordinate);\n" +
                "}\n");
        // When changeQuickRedirect supports this call, PatchProxy dispatches it and the body ends
        // here; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13716925)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13716925);
            return;
        }


    }

    /**
     * The locations are read only after super.a(), using the value n() returns as the program
     * handle passed to glGetUniformLocation.
     */
    @Override
    public void a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2581185)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2581185);
            return;
        }
        super.a();
        degreeLocation = GLES20.glGetUniformLocation(n(), "degree");
        ratioLocation = GLES20.glGetUniformLocation(n(), "ratio");
        xOffsetLocation = GLES20.glGetUniformLocation(n(), "xOffset");
        yOffsetLocation = GLES20.glGetUniformLocation(n(), "yOffset");
        fboSizeLocation = GLES20.glGetUniformLocation(n(), "fboSize");
        scaleLocation = GLES20.glGetUniformLocation(n(), "scale");
    }

    /**
     * Replays all five groups of fields through their setters after super.h(), so earlier-stored
     * values are passed again with the locations a() found.
     */
    @Override
    public void h() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16409667)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16409667);
            return;
        }
        super.h();
        setDegree(degree);
        setRatio(ratio);
        setOffset(xOffset, yOffset);
        setFboSize(fboSize);
        setScale(scale);
    }

    public void setDegree(float rotation) {
        if (PatchProxy.isSupport(new Object[]{new Float(rotation)}, this, changeQuickRedirect, 52151)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rotation)}, this, changeQuickRedirect, 52151);
            return;
        }
        degree = rotation;
        // Negated because the shader rotates sampling coordinates, and rotating those by -rotation
        // makes the overlay appear turned by +rotation.
        a(degreeLocation, rotation * -1);
    }

    public void setRatio(float ratio) {
        if (PatchProxy.isSupport(new Object[]{new Float(ratio)}, this, changeQuickRedirect, 10056343)) {
            PatchProxy.accessDispatch(new Object[]{new Float(ratio)}, this, changeQuickRedirect, 10056343);
            return;
        }
        this.ratio = ratio;
        a(ratioLocation, ratio);
    }

    /**
     * Offsets are in texture units, and the shader subtracts (xOffset-0.5, yOffset-0.5), so 0.5
     * for both keeps the overlay centred on the canvas.
     */
    public void setOffset(float xOffset, float yOffset) {
        if (PatchProxy.isSupport(new Object[]{new Float(xOffset), new Float(yOffset)}, this, changeQuickRedirect, 8899351)) {
            PatchProxy.accessDispatch(new Object[]{new Float(xOffset), new Float(yOffset)}, this, changeQuickRedirect, 8899351);
            return;
        }
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        a(xOffsetLocation, xOffset);
        a(yOffsetLocation, yOffset);
    }

    public void setFboSize(float[] fboSize) {
        if (PatchProxy.isSupport(new Object[]{fboSize}, this, changeQuickRedirect, 5000699)) {
            PatchProxy.accessDispatch(new Object[]{fboSize}, this, changeQuickRedirect, 5000699);
            return;
        }
        this.fboSize = fboSize;
        a(fboSizeLocation, fboSize);
    }

    /**
     * The shader divides the sampling coordinate by scale, so a value of 0.5 makes the overlay
     * cover half the canvas in that axis, and 2 makes it twice as large.
     */
    public void setScale(float[] scale) {
        if (PatchProxy.isSupport(new Object[]{scale}, this, changeQuickRedirect, 5380999)) {
            PatchProxy.accessDispatch(new Object[]{scale}, this, changeQuickRedirect, 5380999);
            return;
        }
        this.scale = scale;
        a(scaleLocation, scale);
    }
}
