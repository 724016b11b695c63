package unnamed;

import android.opengl.GLES20;

/**
 * Places a segment's frame in its target box on the canvas. The box is the output size, centred,
 * and takes 1/scale of the canvas on each axis (scale is canvas size over target size). Within the
 * box the frame is fitted by the segment's content mode: 0 stretches it, 1 fits it whole (aspect
 * fit), 2 fills the box and crops (aspect fill). Outside the frame the canvas texture shows, or
 * black when no canvas texture is set.
 */
public class TransformFilter extends GlShaderFilter {
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "uniform int hasCanvas;\n" +
            "uniform int contentMode;\n" +
            "uniform vec2 inputSize;\n" +
            "uniform vec2 outputSize;\n" +
            "uniform vec2 scale;\n" +
            "bool inBox(vec2 p) {\n" +
            "    return p.x >= 0.0 && p.x <= 1.0 && p.y >= 0.0 && p.y <= 1.0;\n" +
            "}\n" +
            "void main() {\n" +
            "    vec2 uv = (textureCoordinate - vec2(0.5)) * scale + vec2(0.5);\n" +
            "    float inAspect = inputSize.x / max(inputSize.y, 1.0);\n" +
            "    float outAspect = outputSize.x / max(outputSize.y, 1.0);\n" +
            "    if (contentMode == 1) {\n" +
            "        if (inAspect > outAspect) {\n" +
            "            uv.y = (uv.y - 0.5) * inAspect / outAspect + 0.5;\n" +
            "        } else {\n" +
            "            uv.x = (uv.x - 0.5) * outAspect / inAspect + 0.5;\n" +
            "        }\n" +
            "    } else if (contentMode == 2) {\n" +
            "        if (inAspect > outAspect) {\n" +
            "            uv.x = (uv.x - 0.5) * outAspect / inAspect + 0.5;\n" +
            "        } else {\n" +
            "            uv.y = (uv.y - 0.5) * inAspect / outAspect + 0.5;\n" +
            "        }\n" +
            "    }\n" +
            "    if (inBox(uv)) {\n" +
            "        gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "    } else if (hasCanvas == 1) {\n" +
            "        gl_FragColor = texture2D(inputImageTexture1, textureCoordinate);\n" +
            "    } else {\n" +
            "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "    }\n" +
            "}";

    public int contentMode;
    public float[] inputSize = new float[]{1f, 1f};
    public float[] outputSize = new float[]{1f, 1f};
    public float[] scale = new float[]{1f, 1f};

    public int contentModeLocation;
    public int inputSizeLocation;
    public int outputSizeLocation;
    public int scaleLocation;
    public int hasCanvasLocation;

    public TransformFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        contentModeLocation = GLES20.glGetUniformLocation(getProgram(), "contentMode");
        inputSizeLocation = GLES20.glGetUniformLocation(getProgram(), "inputSize");
        outputSizeLocation = GLES20.glGetUniformLocation(getProgram(), "outputSize");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        hasCanvasLocation = GLES20.glGetUniformLocation(getProgram(), "hasCanvas");
    }

    @Override
    public void onPreDraw() {
        setInteger(contentModeLocation, contentMode);
        setFloatVec2(inputSizeLocation, inputSize);
        setFloatVec2(outputSizeLocation, outputSize);
        setFloatVec2(scaleLocation, scale);
        setInteger(hasCanvasLocation, secondTexture != NO_TEXTURE ? 1 : 0);
    }

    /** The segment's content mode (the template passes it in its duration field). */
    public void setDuration(int contentMode) {
        this.contentMode = contentMode;
    }

    public void setInputSize(int width, int height) {
        inputSize = new float[]{width, height};
    }

    public void setOutputSize(int width, int height) {
        outputSize = new float[]{width, height};
    }

    public void setScale(float scaleX, float scaleY) {
        scale = new float[]{scaleX, scaleY};
    }

    /** The canvas background (CanvasFilter's output) shown around the frame. */
    public void setCanvasTexture(int textureId) {
        setSecondTexture(textureId);
    }
}
