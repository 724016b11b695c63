package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A colour lookup (LUT) filter: each colour is looked up in a 512x512 table image of 64 8x8
 * blue slices, and the result is mixed with the original by intensity (0 keeps the original,
 * 1 gives the table's colour). Without a table the picture passes unchanged.
 */
public class LutFilter extends GlFilterBase {
    public static final String LOOKUP_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2; // lookup texture\n" +
            "\n" +
            "uniform lowp float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "    highp float blueColor = textureColor.b * 63.0;\n" +
            "\n" +
            "    highp vec2 quad1;\n" +
            "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
            "\n" +
            "    highp vec2 quad2;\n" +
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
            "\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "\n" +
            "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "\n" +
            "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
            "}";

    private int lookupTextureLocation;
    private int intensityLocation;
    private int lookupTexture = NO_TEXTURE;
    private float intensity = 1.0f;
    private Bitmap bitmap;

    public LutFilter() {
        super(NO_FILTER_VERTEX_SHADER, LOOKUP_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        lookupTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A new program has no table texture yet: the kept table is uploaded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** The lookup table image; it is uploaded on the GL thread at the next draw. */
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (bitmap.isRecycled()) {
                    return;
                }
                if (lookupTexture != NO_TEXTURE) {
                    GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
                    lookupTexture = NO_TEXTURE;
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                lookupTexture = GlShaderUtils.uploadBitmapTexture(bitmap, NO_TEXTURE, false);
            }
        });
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDrawArraysPre() {
        if (lookupTexture == NO_TEXTURE) {
            GLES20.glUniform1f(intensityLocation, 0f);
            return;
        }
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        GLES20.glUniform1i(lookupTextureLocation, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lookupTexture != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
            lookupTexture = NO_TEXTURE;
        }
    }
}
