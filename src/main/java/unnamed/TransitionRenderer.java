package unnamed;

import android.text.TextUtils;

import com.dianping.video.template.model.material.extra.TransitionMaterial;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-texture passes of the timeline, drawn into a texture of the canvas size: the transition from
 * one segment's frame to the next (the material's shader, or a cross-fade when it has none), and
 * the composition of an overlay segment over the running result (by the overlay's alpha).
 * Template times are in ms, the current time in us.
 */
public class TransitionRenderer {
    public static final String CROSS_FADE_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "uniform float progress;\n" +
            "void main() {\n" +
            "    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate), texture2D(inputImageTexture1, textureCoordinate), clamp(progress, 0.0, 1.0));\n" +
            "}";

    public static final String OVERLAY_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "void main() {\n" +
            "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 overlay = texture2D(inputImageTexture1, textureCoordinate);\n" +
            "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), 1.0);\n" +
            "}";

    public int width;
    public int height;
    public TransitionMaterial transitionMaterial;
    public long targetTimeStart;
    public long currentTimeUs;

    public FilterChain chain;
    public ShaderProgram shader;
    public ArrayList<JsonObject> fragmentUniforms = new ArrayList<>();
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    public TransitionRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        float[] vertices = TemplateUtils.QUAD_VERTICES;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    public void setTransitionMaterial(TransitionMaterial transitionMaterial) {
        this.transitionMaterial = transitionMaterial;
    }

    /** The start of the segment the transition ends, in ms. */
    public void setTargetTimeStart(long targetTimeStart) {
        this.targetTimeStart = targetTimeStart;
    }

    public void setCurrentTime(long timeUs) {
        this.currentTimeUs = timeUs;
    }

    /** Sets up the overlay composition; needs the GL context current. */
    public void init() {
        build(new ShaderProgram(GlFilterBase.NO_FILTER_VERTEX_SHADER, OVERLAY_SHADER));
    }

    /** Sets up the transition from the material's shader, or a cross-fade. */
    public void prepare() {
        ShaderProgram program = null;
        fragmentUniforms.clear();
        TransitionMaterial material = transitionMaterial;
        if (material != null && !TextUtils.isEmpty(material.getVertexShaderPath()) && !TextUtils.isEmpty(material.getFragmentShaderPath())) {
            List<String> sources = LutBitmapLoader.loadShaders(material.getVertexShaderPath(), material.getFragmentShaderPath(), material.isLocal());
            if (sources.size() == 2) {
                program = new ShaderProgram(sources.get(0), sources.get(1));
                ArrayList<JsonObject> vertexUniforms = new ArrayList<>();
                LutBitmapLoader.parseUniforms(vertexUniforms, fragmentUniforms, material.getVertexUniforms(), material.getFragmentUniforms());
                LutBitmapLoader.applyUniforms(program, vertexUniforms);
            }
        }
        if (program == null) {
            program = new ShaderProgram(GlFilterBase.NO_FILTER_VERTEX_SHADER, CROSS_FADE_SHADER);
        }
        build(program);
    }

    private void build(ShaderProgram program) {
        release();
        shader = program;
        chain = new FilterChain();
        chain.addFilter(shader);
        chain.init();
        chain.onOutputSizeChanged(width, height);
    }

    /**
     * Before the transition window the first frame shows, after it the second; with no material
     * the second shows at once. -1 for either input gives the other one.
     */
    public int render(int fromTexture, int toTexture) {
        if (fromTexture == -1) {
            return toTexture;
        }
        if (toTexture == -1 || transitionMaterial == null || transitionMaterial.getDuration() <= 0) {
            return toTexture == -1 ? fromTexture : toTexture;
        }
        long startUs = (targetTimeStart + transitionMaterial.getTimeStartOffset()) * 1000L;
        long durationUs = transitionMaterial.getDuration() * 1000L;
        if (currentTimeUs < startUs) {
            return fromTexture;
        }
        if (currentTimeUs >= startUs + durationUs) {
            return toTexture;
        }
        if (chain == null) {
            prepare();
        }
        float progress = (currentTimeUs - startUs) * 1f / durationUs;
        if (fragmentUniforms.isEmpty()) {
            LutBitmapLoader.applyProgressUniform(shader, null, progress);
        } else {
            for (JsonObject uniform : fragmentUniforms) {
                LutBitmapLoader.applyProgressUniform(shader, uniform, progress);
            }
        }
        return draw(fromTexture, toTexture);
    }

    /** Draws the overlay over the base; -1 for either input gives the other one. */
    public int compose(int baseTexture, int overlayTexture) {
        if (overlayTexture == -1) {
            return baseTexture;
        }
        if (baseTexture == -1) {
            return overlayTexture;
        }
        if (chain == null) {
            init();
        }
        return draw(baseTexture, overlayTexture);
    }

    private int draw(int first, int second) {
        shader.setSecondTexture(second);
        chain.draw(first, vertexBuffer, textureBuffer);
        return chain.getOutputTexture();
    }

    public void release() {
        if (chain != null) {
            chain.destroy();
            chain = null;
            shader = null;
        }
    }
}
