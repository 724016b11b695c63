package unnamed;

import android.graphics.Color;
import android.opengl.GLES20;

import com.dianping.video.template.model.material.extra.CanvasMaterial;
import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a template's canvas (the background around a segment's frame) into a texture of the render
 * size: the canvas colour (type 0), or the frame itself stretched over the canvas and blurred by
 * the material's blur intensity (type 1). In loop mode the frame is the decoder's external texture,
 * read through the transform matrix first.
 */
public class CanvasFilter {
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform int canvasType;\n" +
            "uniform vec4 canvasColor;\n" +
            "uniform vec2 texelStep;\n" +
            "void main() {\n" +
            "    if (canvasType != 1) {\n" +
            "        gl_FragColor = canvasColor;\n" +
            "        return;\n" +
            "    }\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    for (int x = -3; x <= 3; x++) {\n" +
            "        for (int y = -3; y <= 3; y++) {\n" +
            "            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelStep);\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4((sum / 49.0).rgb, 1.0);\n" +
            "}";

    public CanvasMaterial material;
    public int width;
    public int height;
    public boolean loop;

    public FilterChain filterChain;
    public BaseFilter baseFilter;
    public CanvasShader canvasShader;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    public CanvasFilter(CanvasMaterial material, int width, int height) {
        this.material = material;
        this.width = width;
        this.height = height;
        float[] vertices = TemplateUtils.QUAD_VERTICES;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    /** Whether the frame comes as the decoder's external texture; takes effect at the next prepare. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Builds the passes once; needs the GL context current. */
    public void prepare() {
        if (filterChain != null) {
            return;
        }
        filterChain = new FilterChain();
        if (loop) {
            baseFilter = new BaseFilter();
            filterChain.addFilter(baseFilter);
        }
        canvasShader = new CanvasShader(material, width, height);
        filterChain.addFilter(canvasShader);
        filterChain.init();
        filterChain.onOutputSizeChanged(width, height);
    }

    public void setTransformMatrix(float[] matrix) {
        if (baseFilter != null) {
            baseFilter.setTransformMatrix(matrix);
        }
    }

    /** Returns the texture holding the canvas, or -1 for no input. */
    public int draw(int textureId) {
        if (textureId == -1) {
            return -1;
        }
        prepare();
        filterChain.draw(textureId, vertexBuffer, textureBuffer);
        return filterChain.getOutputTexture();
    }

    public void release() {
        if (filterChain != null) {
            filterChain.destroy();
            filterChain = null;
            baseFilter = null;
            canvasShader = null;
        }
    }

    /** The colour or blur pass. */
    public static class CanvasShader extends GlShaderFilter {
        public final int canvasType;
        public final float[] color;
        public final float[] texelStep;
        public int canvasTypeLocation;
        public int canvasColorLocation;
        public int texelStepLocation;

        public CanvasShader(CanvasMaterial material, int width, int height) {
            super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
            canvasType = material != null ? material.getCanvasType() : 0;
            int argb = material != null ? material.getCanvasBackgroundColor() : Color.BLACK;
            color = new float[]{Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, 1f};
            // The blur reaches three steps each way; the intensity widens the step, at least one
            // texel.
            float intensity = material != null ? Math.max(1f, material.getBlurIntensity()) : 1f;
            texelStep = new float[]{intensity / Math.max(width, 1), intensity / Math.max(height, 1)};
        }

        @Override
        public void onInit() {
            super.onInit();
            canvasTypeLocation = GLES20.glGetUniformLocation(getProgram(), "canvasType");
            canvasColorLocation = GLES20.glGetUniformLocation(getProgram(), "canvasColor");
            texelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
        }

        @Override
        public void onPreDraw() {
            setInteger(canvasTypeLocation, canvasType);
            setFloatVec2(texelStepLocation, texelStep);
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform4f(canvasColorLocation, color[0], color[1], color[2], color[3]);
                }
            });
        }
    }
}
