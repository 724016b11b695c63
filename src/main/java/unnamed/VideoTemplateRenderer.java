/*
 * Runs one input texture per frame through a rebuildable chain of GL filters made from a
 * template's materials, then draws stickers on top. initialize() turns the template's extra
 * materials into filters once (shader programs, LUT filters and a canvas filter) and sets up the
 * quad buffers. renderFrame(time) then either rebuilds the chain, when the set of materials active
 * at that time has changed, or only refreshes each shader's progress uniform. drawFrame(texture)
 * runs the current chain. The calls need the order initialize, renderFrame, drawFrame, since
 * materials and filterChain are null before them; release() frees the chain, canvas and sticker
 * resources.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.material.extra.AnimationMaterial;
import com.dianping.video.template.model.material.extra.CanvasMaterial;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.dianping.video.template.model.material.extra.SectionEffectMaterial;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频模板渲染器
 */
public class VideoTemplateRenderer {

    /**
     * Rebuilt by buildFilterChain whenever the active material set changes; it is null before the
     * first renderFrame and after release, and that null makes the next renderFrame build it.
     */
    public FilterChain filterChain;
    public StickerRenderer overlayRenderer;
    public TextureBitmapLoader overlayTexture;
    /**
     * Set once setTransformMatrix has replaced textureBuffer, so the replacement happens only once
     * until initialize or release clears it.
     */
    public boolean textureReset = false;
    //实际分辨率
    public int width;
    public int height;

    /**
     * Created by updateFilterSize only when the frame must be rescaled; once created it is
     * re-added to every rebuilt chain until release drops it.
     */
    public TransformFilter transformFilter;
    /**
     * Used only for looping templates and kept across rebuilds; its presence also gates
     * setTransformMatrix.
     */
    public BaseFilter baseFilter;
    public CanvasFilter canvasFilter;
    /**
     * Filter built in initialize for each extra material that loaded, keyed by the material
     * object; canvas materials, and materials whose shaders or bitmap failed to load, have no
     * entry.
     */
    public HashMap<TemplateExtraMaterial, GlFilterBase> materialFilters = new HashMap<>();
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    /**
     * Parsed uniform descriptions keyed by material id: fragment ones get the time progress
     * applied on each rebuild, and vertex ones are applied as fixed values.
     */
    public HashMap<String, ArrayList<JsonObject>> fragmentUniformsMap = new HashMap<>();
    public HashMap<String, ArrayList<JsonObject>> vertexUniformsMap = new HashMap<>();
    public VideoTemplate templateConfig;
    public List<TemplateExtraMaterial> materials;
    /**
     * True when any material has a positive duration; without one, shouldRenderMaterials never
     * asks for a rebuild after the first build.
     */
    public boolean hasTimedMaterial;
    /**
     * Ids of the materials active when the chain was last built, including those with no filter.
     */
    public List<String> activeMaterialIds = new ArrayList<>();
    /**
     * Scratch copy used only inside shouldRenderMaterials to find ids that became inactive.
     */
    public List<String> pendingMaterialIds = new ArrayList<>();

    public VideoTemplateRenderer(VideoTemplate templateConfig, int width, int height) {
        this.templateConfig = templateConfig;
        this.width = width;
        this.height = height;
    }

    /**
     * Start is the material offset plus the template timestamp, scaled by 1000. Section effects
     * repeat every one-time duration: offset 1, timestamp 0 and one-time 0.5 give start 1000 and
     * period 500, so at 1750 ms the result is 250 % 500 / 500 = 0.5. Other materials progress
     * linearly: with duration 2, 1500 ms gives 500 / 2000 = 0.25. Results are not clamped, so
     * times outside the window give values below 0 or above 1.
     */
    private float computeProgress(long currentTimeMs, TemplateExtraMaterial m) {
            long startMs = (m.getTimeStartOffset() + templateConfig.timestamp) * 1000L;
            long durationMs = m.getDuration() * 1000;
            if (m instanceof SectionEffectMaterial) {
                    // The long cast truncates the period to whole milliseconds before it is used.
                    float oneTime = (long) (((SectionEffectMaterial) m).getOneTimeDuration() * 1000);
                    return ((currentTimeMs - startMs) * 1.f) % oneTime / oneTime;
            }
            return (currentTimeMs - startMs) * 1.f / durationMs;
    }

    /**
     * Appends a TransformFilter when the frame must be rescaled; after the first creation the same
     * filter is simply re-added, so size changes made later take effect only after release.
     */
    private void updateFilterSize() {
        if (transformFilter != null) {
            filterChain.addFilter(transformFilter);
            return;
        }
        // A zero template width is filled in from the renderer size with the sides swapped and
        // written back into the config.
        if (templateConfig.width == 0) {
            templateConfig.width = height;
            templateConfig.height = width;
        }

        // Output size is the config size with sides swapped, except at 90 or 270 where they are
        // kept; e.g. a 720x1280 renderer with zero template width gives config 1280x720, so the
        // output is 720x1280 at startTime 0.
        int templateOutputWidth = templateConfig.height;
        int templateOutputHeight = templateConfig.width;
        if (templateConfig.startTime == 90 || templateConfig.startTime == 270) {
            templateOutputWidth = templateConfig.width;
            templateOutputHeight = templateConfig.height;
        }

        // bitRate and frameRate supply the target size when positive; otherwise the renderer size
        // is used.
        int targetWidth = templateConfig.bitRate > 0 ? templateConfig.bitRate : width;
        int targetHeight = templateConfig.frameRate > 0 ? templateConfig.frameRate : height;
        boolean ratioChanged = targetWidth != width || targetHeight != height;
        // Compares aspect ratios by cross-multiplying: 720x1280 against 1080x1920 gives 720*1920 =
        // 1280*1080 = 1382400, so the shape matches and only ratioChanged can trigger the
        // transform.
        boolean outputFrameChanged = templateOutputWidth * targetHeight != templateOutputHeight * targetWidth;
        if (!ratioChanged && !outputFrameChanged) {
            return;
        }

        transformFilter = new TransformFilter();
        transformFilter.setDuration(templateConfig.duration);
        transformFilter.setInputSize(templateOutputWidth, templateOutputHeight);
        transformFilter.setOutputSize(targetWidth, targetHeight);

        // Scale is actual size over target; width 720 and target 1080 give scaleX about 0.667.
        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;
        transformFilter.setScale(scaleX, scaleY);
        filterChain.addFilter(transformFilter);
    }

    /**
     * A negative duration means always active. Otherwise the window is half-open: start 1000 and
     * duration 2000 are active from 1000 up to but not including 3000 ms, and a zero duration is
     * never active.
     */
    private boolean isMaterialActive(long currentTimeMs, TemplateExtraMaterial m) {
            if (m.getDuration() < 0) {
                    return true;
            }
            long startMs = (m.getTimeStartOffset() + templateConfig.timestamp) * 1000L;
            long durationMs = m.getDuration() * 1000L;
            return currentTimeMs >= startMs && currentTimeMs < startMs + durationMs;
    }

    /**
     * Always true when no chain exists, and false when there are no materials or none with a
     * positive duration; otherwise true only when the ids active now differ from
     * activeMaterialIds.
     */
    private boolean shouldRenderMaterials(long currentTimeMs) {
        if (filterChain == null) {
            // 如果滤镜链未初始化，需要更新
            return true;
        }

        //无特效素材
        if (materials.size() == 0) {
            return false;
        }
        //无动态素材
        if (!hasTimedMaterial) {
            return false;
        }

        //数量变化
        pendingMaterialIds.clear();
        // Each id active now removes one matching entry from the copy. An id not found means a
        // newly active material, and entries left after the loop mean materials that became
        // inactive; removing one entry per match keeps duplicate ids counted.
        pendingMaterialIds.addAll(activeMaterialIds);
        for (TemplateExtraMaterial m : materials) {
            if (isMaterialActive(currentTimeMs, m)) {
                String materialId = m.getMaterialId();
                if (pendingMaterialIds.contains(materialId)) {
                    pendingMaterialIds.remove(materialId);
                } else {
                    return true;
                }
            }
        }
        // 如果 activeMaterialIds 数量不等，说明有素材激活或失活，需要重建滤镜链
        return pendingMaterialIds.size() == 0 ? false : true;
    }

    /**
     * Called right after buildFilterChain: it prepares the canvas, sets the GL clear state, then
     * initializes the new chain and sizes its output to the renderer size.
     */
    private void clearFrame() {
        if (canvasFilter != null) {
            canvasFilter.prepare();
        }
        //背景是黑色的
        GLES20.glClearColor(
                0,
                0,
                0,
                1
        );
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filterChain.init();
        filterChain.onOutputSizeChanged(width, height);
    }

    /**
     * Destroys any old chain and builds a new one for the given time. Looping templates start with
     * the shared baseFilter, plus an HdrFilter when the canvas is enabled; other templates get a
     * plain GlFilterBase only when startTime is nonzero. The transform filter and the active
     * material filters follow.
     */
    private void buildFilterChain(long currentTimeMs) {
        if (filterChain != null) {
            filterChain.destroy();
        }

        filterChain = new FilterChain();
        filterChain.setVboEnabled(true);

        if (templateConfig.loop) {
            if (baseFilter == null) {
                baseFilter = new BaseFilter();
            }
            filterChain.addFilter(baseFilter);
            if (templateConfig.canvas != null && templateConfig.canvas.enabled) {
                filterChain.addFilter(new HdrFilter(templateConfig.canvas));
            }
        } else {
            if (templateConfig.startTime != 0) {
                filterChain.addFilter(new GlFilterBase());
            }
        }

        updateFilterSize();
        activeMaterialIds.clear();
        // List order is drawing order. Each active id is recorded even without a filter, so the
        // next shouldRenderMaterials sees the same set and does not rebuild on every frame.
        for (TemplateExtraMaterial m : materials) {
            if (isMaterialActive(currentTimeMs, m)) {
                GlFilterBase f = materialFilters.get(m);
                if (f instanceof ShaderProgram) {
                    // 更新固定的 uniform 参数
                    ArrayList<JsonObject> vertexUniforms = vertexUniformsMap.get(m.getMaterialId());
                    if (vertexUniforms != null) {
                        LutBitmapLoader.applyUniforms((ShaderProgram) f, vertexUniforms);
                    }
                    ArrayList<JsonObject> fragmentUniforms = fragmentUniformsMap.get(m.getMaterialId());
                    if (fragmentUniforms != null) {
                        for (int i = 0; i < fragmentUniforms.size(); i++) {
                            JsonObject json = fragmentUniforms.get(i);
                            // Each fragment uniform description receives the material's current
                            // progress; the value is the same for every entry.
                            float progress = computeProgress(currentTimeMs, m);
                            LutBitmapLoader.applyProgressUniform((ShaderProgram) f, json, progress);
                        }
                    }
                }
                if (f != null) {
                    filterChain.addFilter(f);
                }
                activeMaterialIds.add(m.getMaterialId());
            }
        }
        // A plain GlFilterBase is added so the chain is never empty when drawn.
        if (filterChain.getFilters().size() == 0) {
            filterChain.addFilter(new GlFilterBase());
        }
    }

    /**
     * Used on frames without a rebuild. For each shader filter in the chain, it finds the material
     * by scanning materialFilters for an equal filter and sets the "progress" uniform; vertex
     * uniforms change only on rebuild. The scan costs filters times materials per frame.
     */
    private void updateProgress(long currentTimeMs) {
        for (GlFilterBase f : filterChain.getFilters()) {
            if (f instanceof ShaderProgram) {
                for (TemplateExtraMaterial m : materialFilters.keySet()) {
                    if (f.equals(materialFilters.get(m))) {
                        float progress = computeProgress(currentTimeMs, m);
                        ((ShaderProgram) f).setFloat("progress", progress);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Dropping transformFilter and baseFilter makes the next build create new ones.
     * materialFilters and the uniform maps are not cleared.
     */
    public void release() {
        if (filterChain != null) {
            filterChain.destroy();
            filterChain = null;
            transformFilter = null;
            baseFilter = null;
        }

        if (canvasFilter != null) {
            canvasFilter.release();
            canvasFilter = null;
        }

        if (overlayRenderer != null) {
            overlayRenderer.releaseFilter();
            overlayRenderer = null;
            overlayTexture.release();
        }
        textureReset = false;
    }

    /**
     * 初始化 OpenGL 资源
     */
    public void initialize() {
        // Must run before renderFrame, because buildFilterChain iterates the materials list set
        // here; texture coordinates are rotated by templateConfig.startTime.
        textureReset = false;

        //纹理
        float[] textureCoords = TextureCoords.getRotation(Rotation.fromInt(templateConfig.startTime), false, false);
        // Direct, native-order buffer with 4 bytes per float, as GL reads vertex data from native
        // memory; position(0) rewinds it after the put so drawing starts at the first coordinate.
        textureBuffer = ByteBuffer.allocateDirect(TextureCoords.BASE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);

        //顶点
        float[] vertices = TemplateUtils.QUAD_VERTICES;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertices).position(0);

        // A missing list becomes an empty one, so later loops need no null check.
        materials = templateConfig.extraMaterials != null ? templateConfig.extraMaterials : new ArrayList<TemplateExtraMaterial>();
        if (materials != null) {
            for (TemplateExtraMaterial m : materials) {
                if (m.getDuration() > 0) {
                    hasTimedMaterial = true;
                }
                // Animation and section effect materials both become a ShaderProgram; a missing
                // path, or a load result without exactly two sources, skips the material and
                // leaves it without a filter.
                if (m instanceof AnimationMaterial) {
                    AnimationMaterial af = (AnimationMaterial) m;
                    String vertexPath = af.getVertexShaderPath();
                    String fragmentPath = af.getFragmentShaderPath();
                    if (TextUtils.isEmpty(vertexPath) || TextUtils.isEmpty(fragmentPath)) {
                        continue;
                    }
                    List<String> shader = LutBitmapLoader.loadShaders(vertexPath, fragmentPath, m.isLocal());
                    if (shader.size() != 2) {
                        continue;
                    }
                    ShaderProgram f = new ShaderProgram(shader.get(0), shader.get(1));
                    //存储参数
                    ArrayList<JsonObject> fragmentUniforms = new ArrayList<>();
                    ArrayList<JsonObject> vertexUniforms = new ArrayList<>();
                    materialFilters.put(m, f);
                    LutBitmapLoader.parseUniforms(vertexUniforms, fragmentUniforms, af.getVertexUniforms(), af.getFragmentUniforms());
                    vertexUniformsMap.put(m.getMaterialId(), vertexUniforms);
                    fragmentUniformsMap.put(m.getMaterialId(), fragmentUniforms);
                } else if (m instanceof CanvasMaterial) {
                    // Only one canvas filter is kept; a later canvas material replaces an earlier
                    // one.
                    canvasFilter = new CanvasFilter((CanvasMaterial) m, width, height);
                    canvasFilter.setLoop(templateConfig.loop);
                } else if (m instanceof SectionEffectMaterial) {
                    SectionEffectMaterial af = (SectionEffectMaterial) m;
                    String vertexPath = af.getVertexShaderPath();
                    String fragmentPath = af.getFragmentShaderPath();
                    if (TextUtils.isEmpty(vertexPath) || TextUtils.isEmpty(fragmentPath)) {
                        continue;
                    }
                    List<String> shader = LutBitmapLoader.loadShaders(vertexPath, fragmentPath, m.isLocal());
                    if (shader.size() != 2) {
                        continue;
                    }
                    ShaderProgram f = new ShaderProgram(shader.get(0), shader.get(1));
                    //存储参数
                    ArrayList<JsonObject> fragmentUniforms = new ArrayList<>();
                    ArrayList<JsonObject> vertexUniforms = new ArrayList<>();
                    materialFilters.put(m, f);
                    LutBitmapLoader.parseUniforms(vertexUniforms, fragmentUniforms, af.getVertexUniforms(), af.getFragmentUniforms());
                    vertexUniformsMap.put(m.getMaterialId(), vertexUniforms);
                    fragmentUniformsMap.put(m.getMaterialId(), fragmentUniforms);
                } else if (m instanceof FilterMaterial) {
                    try {
                        Bitmap bitmap;
                        // A supplied bitmap is preferred over loading the LUT path. A recycled
                        // bitmap skips the material, and any exception is printed and leaves the
                        // material without a filter.
                        if (((FilterMaterial) m).getBitmap() == null) {
                            bitmap = LutBitmapLoader.loadBitmap(((FilterMaterial) m).getLutPath());
                        } else {
                            bitmap = ((FilterMaterial) m).getBitmap();
                        }
                        LutFilter f = new LutFilter();
                        if (bitmap != null && bitmap.isRecycled()) {
                            continue;
                        }
                        f.setBitmap(bitmap);
                        f.setIntensity(((FilterMaterial) m).getIntensity());
                        materialFilters.put(m, f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // 初始化贴纸渲染器
        if (templateConfig.materials != null && templateConfig.materials.size() > 0) {
            // Stickers come from templateConfig.materials, separate from extraMaterials; the
            // texture loader is sized to the sticker count and attached before initFilter.
            overlayRenderer = new StickerRenderer(templateConfig.materials, width, height);
            overlayTexture = new TextureBitmapLoader(templateConfig.materials.size());
            overlayRenderer.setBitmapLoader(overlayTexture);
            overlayRenderer.initFilter();
        }
    }

    public int drawFrame(int textureId) {
        // An id of -1 means there is no input texture and is returned unchanged; otherwise
        // filterChain must already exist from renderFrame.
        if (textureId == -1) {
            return -1;
        }

        //获取 canvas
        if (canvasFilter != null && transformFilter != null) {
            // The canvas is drawn only when a transform filter exists to take its framebuffer
            // texture.
            int frameBufferId = canvasFilter.draw(textureId);
            transformFilter.setCanvasTexture(frameBufferId);
        }

        filterChain.draw(
                textureId,
                vertexBuffer,
                textureBuffer
        );
        textureId = filterChain.getOutputTexture();

        // 使用 StickerRenderer 渲染贴纸
        if (overlayRenderer != null) {
            // Stickers are drawn over the chain's output, and the resulting id is returned.
            textureId = overlayRenderer.renderTexture(textureId);
        }
        return textureId;
    }

    /**
     * 设置当前帧的时间戳
     */
    public void renderFrame(long currentTimeMs) {
        //素材变化则重建滤镜链；素材不变则只更新进度
        if (shouldRenderMaterials(currentTimeMs)) {
            // clearFrame must follow so the new chain is initialized and sized before drawFrame.
            buildFilterChain(currentTimeMs);
            clearFrame();
        } else {
            updateProgress(currentTimeMs);
        }

        if (overlayRenderer != null) {
            // Stickers advance to the same time on every frame, rebuilt or not.
            overlayRenderer.drawFrame(currentTimeMs);
        }
    }

    public void setTransformMatrix(float[] transformMatrix) {
        // Does nothing until baseFilter exists, which happens only for looping templates after the
        // first build. On the first call after initialize or release, textureBuffer is rebuilt
        // with Rotation.NORMAL and the third flag set, replacing the startTime rotation from
        // initialize.
        if (baseFilter == null) {
            return;
        }
        if (canvasFilter != null) {
            canvasFilter.setTransformMatrix(transformMatrix);
        }
        baseFilter.setTransformMatrix(transformMatrix);

        if (!textureReset) {
            float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
            textureBuffer = ByteBuffer.allocateDirect(TextureCoords.BASE_COORDS.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            textureBuffer.put(textureCoords).position(0);
            textureReset = true;
        }
    }
}
