/*
 * Draws a texture through a chain of GL filters and can blend a sticker overlay on top. Changes to
 * the filter list or the sticker are stored at once. Their GL work is queued in runnableQueue, and
 * drawFrame drains it before drawing, so GL objects are rebuilt only on the thread that draws.
 * Each rebuild destroys the previous FilterChain or OverlayFilter and creates a new one sized to
 * width and height.
 */
package unnamed;

import android.opengl.GLES20;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class FilterRenderer {
    public int width;
    public int height;

    /**
     * Copy-on-write, so the list can be edited from any thread while initFilters iterates it.
     */
    public List<GlFilterBase> filters;
    public FilterChain filterGroup;
    public OverlayFilter overlayFilter;
    public StickerInfo texture;

    public FloatBuffer vertexBuffer;
    public FloatBuffer textureCoordsBuffer;
    public FloatBuffer flippedTextureCoordsBuffer;

    // Tasks queued from any thread, run before the next frame is drawn
    public Queue<Runnable> runnableQueue;

    public FilterRenderer(int width, int height, boolean flip) {
        runnableQueue = new ConcurrentLinkedQueue<>();
        this.width = width;
        this.height = height;
        filters = new CopyOnWriteArrayList<>();

        // The chain uses coordinates with the requested flip; the overlay gets the opposite flip
        // below.
        float[] coords = TextureCoords.getRotation(Rotation.NORMAL, false, flip);
        // Direct buffer in native byte order, 4 bytes per float, as GL reads vertex data; position
        // is reset to 0 after put so drawing starts at the first coordinate.
        textureCoordsBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureCoordsBuffer.put(coords).position(0);

        float[] flippedCoords = TextureCoords.getRotation(Rotation.NORMAL, false, !flip);
        flippedTextureCoordsBuffer = ByteBuffer.allocateDirect(flippedCoords.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTextureCoordsBuffer.put(flippedCoords).position(0);

        float[] vertices = TemplateUtils.QUAD_VERTICES;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
    }

    /**
     * Rebuilds the chain from filters and adds a plain GlFilterBase when the list is empty, so
     * drawFrame always has a filter to draw.
     */
    private void initFilters() {
        if (filterGroup != null) {
            filterGroup.destroy();
        }
        filterGroup = new FilterChain();
        filterGroup.setRenderToTexture(false);
        filterGroup.setVboEnabled(true);
        for (GlFilterBase filter : filters) {
            filterGroup.addFilter(filter);
        }
        if (filterGroup.getFilters().size() == 0) {
            filterGroup.addFilter(new GlFilterBase());
        }
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filterGroup.init();
        filterGroup.onOutputSizeChanged(width, height);
    }

    private void initOverlay() {
        if (overlayFilter != null) {
            overlayFilter.destroy();
        }
        overlayFilter = new OverlayFilter(texture);
        overlayFilter.init();
        overlayFilter.setOutputSize(width, height);
    }

    private void runPendingTasks() {
        synchronized (runnableQueue) {
            // Each queued edit rebuilds the whole chain. For example, two addFilter calls between
            // frames queue two initFilters tasks, and the second rebuild holds both filters.
            while (!runnableQueue.isEmpty()) {
                Runnable runnable = runnableQueue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    public void addFilter(GlFilterBase filter) {
        filters.add(filter);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initFilters();
            }
        });
    }

    /** Replaces every filter with this one (null leaves none). */
    public void setFilter(GlFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initFilters();
            }
        });
    }

    /**
     * Leaves filters and runnableQueue as they are.
     */
    public void destroy() {
        if (filterGroup != null) {
            filterGroup.destroy();
        }
        if (overlayFilter != null) {
            overlayFilter.destroy();
        }
    }

    public void clearFilters() {
        filters.clear();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initFilters();
            }
        });
    }

    public void removeFilter(GlFilterBase filter) {
        filters.remove(filter);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initFilters();
            }
        });
    }

    public void drawFrame(final int textureId) {
        runPendingTasks();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Builds the chain on the first frame when no edit has queued a rebuild yet.
        if (filterGroup == null) {
            initFilters();
        }
        filterGroup.draw(textureId, vertexBuffer, textureCoordsBuffer);
        if (overlayFilter != null) {
            // Blends the overlay with premultiplied alpha: overlay colour plus frame colour scaled
            // by one minus overlay alpha. Blending is turned off again so the next frame's chain
            // draws without it.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            overlayFilter.draw(flippedTextureCoordsBuffer);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    public void runOnDraw(final Runnable runnable) {
        synchronized (runnableQueue) {
            runnableQueue.add(runnable);
        }
    }

    /**
     * The overlay is created only at the next drawFrame, so nothing is overlaid until a sticker
     * has been set.
     */
    public void setTexture(final StickerInfo sticker) {
        this.texture = sticker;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initOverlay();
            }
        });
    }
}
