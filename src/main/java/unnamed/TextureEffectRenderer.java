/*
 * Applies time-ranged shader effects to video frame textures through a chain of GL filters.
 * loadShaders builds one ShaderProgram per segment and parses its uniforms by material id.
 * drawFrame takes the frame time in microseconds and compares the materials active then with those
 * already in the chain. It either rebuilds and re-initialises the chain or only refreshes each
 * filter's looping progress. applyFilter runs an input texture through the current chain and
 * returns the output texture, or the input when no material is active. release destroys the chain,
 * so the next drawFrame rebuilds it, and GLES20 calls act on whatever GL context is current on the
 * calling thread.
 */
package unnamed;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.dianping.video.template.model.material.core.TextureEffectMaterial;
import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextureEffectRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Output size, together with width, given to the filter chain in setupFrame after each
     * rebuild.
     */
    public int height;
    /**
     * Current filter chain; null only after release, which makes the next drawFrame rebuild it.
     */
    public FilterChain filterChain;
    /**
     * Uniform lists parsed by loadShaders are keyed by material id rather than by segment, so
     * segments sharing a material id share whichever lists were stored last.
     */
    public HashMap<String, ArrayList<JsonObject>> fragmentUniformMap;
    public HashMap<String, ArrayList<JsonObject>> vertexUniformMap;
    /**
     * Filled only by loadShaders; a segment without an entry is never added to the chain, even
     * while active.
     */
    public HashMap<TextureEffectTrackSegment, ShaderProgram> segmentShaderMap;
    /**
     * Material id of each filter added in the last rebuild, one per segment and in chain order;
     * empty means applyFilter passes textures through.
     */
    public List<String> renderedMaterialIds;
    /**
     * Scratch copy of renderedMaterialIds that shouldRender refills and consumes on each call.
     */
    public List<String> pendingMaterialIds;
    public List<TextureEffectTrackSegment> segments;
    public int width;
    /**
     * Direct, native-order coordinate buffers built once here and handed to the chain on every
     * draw.
     */
    public FloatBuffer textureCoordBuffer;
    public FloatBuffer vertexCoordBuffer;

    static {
        com.meituan.android.paladin.a.c(-2748168746939140122L);
    }

    public TextureEffectRenderer(List<TextureEffectTrackSegment> list, int width, int height) {
        Object[] objArr = {list, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15606728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15606728);
            return;
        }
        this.fragmentUniformMap = new HashMap<>();
        this.vertexUniformMap = new HashMap<>();
        this.segmentShaderMap = new HashMap<>();
        this.renderedMaterialIds = new ArrayList<>();
        this.pendingMaterialIds = new ArrayList<>();
        this.segments = list;
        this.height = height;
        this.width = width;
        float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        // Four bytes per float; GL reads vertex data from a direct buffer in native byte order.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The put that follows advances the buffer position, so it is reset to 0 for GL to read
        // from the start; the vertex buffer below gets the same treatment.
        this.textureCoordBuffer = asFloatBuffer;
        ((Buffer) asFloatBuffer.put(textureCoords)).position(0);
        float[] vertices = TemplateUtils.QUAD_VERTICES;
        FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexCoordBuffer = asFloatBuffer2;
        ((Buffer) asFloatBuffer2.put(vertices)).position(0);
        FilterChain filterGroup = new FilterChain();
        this.filterChain = filterGroup;
        // VBOs are enabled on this chain and again on every chain that rebuildChain creates.
        filterGroup.setVboEnabled(true);
    }

    private float getProgress(long currentTimeUs, TextureEffectTrackSegment textureEffectTrackSegment) {
        Object[] objArr = {new Long(currentTimeUs), textureEffectTrackSegment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13547703)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13547703)).floatValue();
        }
        // Segment times are multiplied by 1000 to reach the same unit as currentTimeUs.
        long targetTimeStart = textureEffectTrackSegment.getTargetTimeStart() * 1000L;
        long oneTimeDuration = (long) (textureEffectTrackSegment.getRelatedMaterial().getOneTimeDuration() * 1000);
        // Progress loops once per material period: start 500 ms, period 200 ms and time 950000 µs
        // give (450000 % 200000) / 200000 = 0.25. A zero period gives NaN, and a time before the
        // start gives a negative value.
        return ((((float) (currentTimeUs - targetTimeStart)) * 1.0f) % ((float) oneTimeDuration)) / ((float) oneTimeDuration);
    }

    private boolean isSegmentActive(long currentTimeUs, TextureEffectTrackSegment textureEffectTrackSegment) {
        Object[] objArr = {new Long(currentTimeUs), textureEffectTrackSegment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14907721)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14907721)).booleanValue();
        }
        // A negative duration means the segment is always active.
        if (textureEffectTrackSegment.getTargetTimeDuration() < 0) {
            return true;
        }
        long targetTimeStart = textureEffectTrackSegment.getTargetTimeStart() * 1000;
        // Despite its name this holds the window's end: start 1000 ms with duration 2000 ms makes
        // the segment active from 1000000 µs up to, but not including, 3000000 µs.
        long targetTimeDuration = (textureEffectTrackSegment.getTargetTimeDuration() + textureEffectTrackSegment.getTargetTimeStart()) * 1000;
        if (currentTimeUs < targetTimeStart || currentTimeUs >= targetTimeDuration) {
            return false;
        }
        return true;
    }

    private boolean shouldRender(long currentTimeUs) {
        Object[] objArr = {new Long(currentTimeUs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15436823)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15436823)).booleanValue();
        }
        // After release there is no chain, so a rebuild is requested.
        if (this.filterChain == null) {
            return true;
        }
        // With no segments nothing can change, so the existing chain is kept.
        if (this.segments.size() == 0) {
            return false;
        }
        // Each active, shader-backed segment must use up one matching id from the copy of the last
        // rebuild's ids; an id not found there means a new material appeared.
        this.pendingMaterialIds.clear();
        this.pendingMaterialIds.addAll(this.renderedMaterialIds);
        for (TextureEffectTrackSegment textureEffectTrackSegment : this.segments) {
            if (isSegmentActive(currentTimeUs, textureEffectTrackSegment) && this.segmentShaderMap.get(textureEffectTrackSegment) != null) {
                String materialId = textureEffectTrackSegment.getRelatedMaterial().getMaterialId();
                if (this.pendingMaterialIds.contains(materialId)) {
                    this.pendingMaterialIds.remove(materialId);
                } else {
                    return true;
                }
            }
        }
        // Ids left over were rendered last time but are no longer active: rendered [A, B] with
        // only A active leaves [B] and forces a rebuild.
        if (this.pendingMaterialIds.size() == 0) {
            return false;
        }
        return true;
    }

    private void setupFrame() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7096936)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7096936);
            return;
        }
        // drawFrame calls this right after rebuildChain, so each fresh chain is initialised and
        // given the output size before applyFilter next draws with it.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(2929);
        this.filterChain.init();
        this.filterChain.onOutputSizeChanged(this.width, this.height);
    }

    private void rebuildChain(long currentTimeUs) {
        Object[] objArr = {new Long(currentTimeUs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5236715)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5236715);
            return;
        }
        // ShaderProgram instances are taken again from segmentShaderMap, not recreated; only the
        // chain holding them is replaced.
        FilterChain oldFilterGroup = this.filterChain;
        if (oldFilterGroup != null) {
            oldFilterGroup.destroy();
        }
        FilterChain newFilterGroup = new FilterChain();
        this.filterChain = newFilterGroup;
        newFilterGroup.setVboEnabled(true);
        this.renderedMaterialIds.clear();
        // Filters are added in segment-list order, and renderedMaterialIds is filled in that same
        // order.
        for (TextureEffectTrackSegment textureEffectTrackSegment : this.segments) {
            if (isSegmentActive(currentTimeUs, textureEffectTrackSegment)) {
                String materialId = textureEffectTrackSegment.getRelatedMaterial().getMaterialId();
                ShaderProgram shaderFilter = this.segmentShaderMap.get(textureEffectTrackSegment);
                if (shaderFilter == null) {
                    continue;
                }
                // Vertex uniforms are applied once per rebuild; fragment uniforms are applied with
                // the segment's progress at this frame time.
                ArrayList<JsonObject> arrayList = this.vertexUniformMap.get(materialId);
                if (arrayList != null) {
                    LutBitmapLoader.applyUniforms(shaderFilter, arrayList);
                }
                ArrayList<JsonObject> arrayList2 = this.fragmentUniformMap.get(materialId);
                if (arrayList2 != null) {
                    for (int i = 0; i < arrayList2.size(); i++) {
                        LutBitmapLoader.applyProgressUniform(shaderFilter, arrayList2.get(i), getProgress(currentTimeUs, textureEffectTrackSegment));
                    }
                }
                this.filterChain.addFilter(shaderFilter);
                this.renderedMaterialIds.add(materialId);
            }
        }
    }

    private void updateProgress(long currentTimeUs) {
        Object[] objArr = {new Long(currentTimeUs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5771327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5771327);
            return;
        }
        // Between rebuilds only the "progress" uniform is refreshed; each filter is matched back
        // to its segment by searching segmentShaderMap, stopping at the first match.
        for (GlFilterBase glFilterBase : this.filterChain.getFilters()) {
            for (TextureEffectTrackSegment textureEffectTrackSegment : this.segmentShaderMap.keySet()) {
                if (glFilterBase.equals(this.segmentShaderMap.get(textureEffectTrackSegment))) {
                    float progress = getProgress(currentTimeUs, textureEffectTrackSegment);
                    ShaderProgram shaderFilter = (ShaderProgram) glFilterBase;
                    shaderFilter.setFloat("progress", progress);
                    break;
                }
            }
        }
    }

    public void release() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5244678)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5244678);
            return;
        }
        FilterChain filterGroup = this.filterChain;
        // Nulling the chain makes the next drawFrame's shouldRender request a rebuild.
        if (filterGroup != null) {
            filterGroup.destroy();
            this.filterChain = null;
        }
    }

    public void loadShaders() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12970809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12970809);
            return;
        }
        List<TextureEffectTrackSegment> list = this.segments;
        if (list != null) {
            for (TextureEffectTrackSegment textureEffectTrackSegment : list) {
                TextureEffectMaterial textureEffectMaterial = textureEffectTrackSegment.getRelatedMaterial();
                String vertexShaderPath = textureEffectMaterial.getVertexShaderPath();
                String fragmentShaderPath = textureEffectMaterial.getFragmentShaderPath();
                // Segments missing either shader path, or whose loaded sources are not exactly two
                // strings, get no shader and so never render.
                if (!(TextUtils.isEmpty(vertexShaderPath) || TextUtils.isEmpty(fragmentShaderPath))) {
                    List<String> shaderSources = LutBitmapLoader.loadShaders(vertexShaderPath, fragmentShaderPath, textureEffectMaterial.isLocal());
                    if (shaderSources.size() == 2) {
                        ShaderProgram shaderFilter = new ShaderProgram(shaderSources.get(0), shaderSources.get(1));
                        ArrayList<JsonObject> arrayList = new ArrayList<>();
                        ArrayList<JsonObject> arrayList2 = new ArrayList<>();
                        // One ShaderProgram per segment, built from the vertex source and then the
                        // fragment source.
                        this.segmentShaderMap.put(textureEffectTrackSegment, shaderFilter);
                        LutBitmapLoader.parseUniforms(arrayList, arrayList2, textureEffectMaterial.getVertexUniforms(), textureEffectMaterial.getFragmentUniforms());
                        this.vertexUniformMap.put(textureEffectMaterial.getMaterialId(), arrayList);
                        this.fragmentUniformMap.put(textureEffectMaterial.getMaterialId(), arrayList2);
                    }
                }
            }
        }
    }

    public int applyFilter(int textureId) {
        Object[] objArr = {new Integer(textureId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11866009)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11866009)).intValue();
        }
        // -1 is returned as is, without touching the chain.
        if (textureId == -1) {
            return -1;
        }
        // No material was added in the last rebuild, so the input texture is returned unfiltered.
        if (this.renderedMaterialIds.size() == 0) {
            return textureId;
        }
        // Uses the chain as the last drawFrame left it, and returns the chain's output texture
        // rather than the input.
        this.filterChain.draw(textureId, this.vertexCoordBuffer, this.textureCoordBuffer);
        return this.filterChain.getOutputTexture();
    }

    public void drawFrame(long currentTimeUs) {
        Object[] objArr = {new Long(currentTimeUs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4815110)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4815110);
        } else if (shouldRender(currentTimeUs)) {
            // A material change rebuilds and re-initialises the chain; otherwise the existing
            // filters only get new progress values.
            rebuildChain(currentTimeUs);
            setupFrame();
        } else {
            updateProgress(currentTimeUs);
        }
    }
}
