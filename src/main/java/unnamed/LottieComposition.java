/*
 * Holds a parsed animation: its bounds, frame range, frame rate, layers, lookup tables for layers
 * by id and by name, precompositions, font characters and images. init sets all of these at once
 * and has to run before the getters, since until then they are null or zero and toString and the
 * lookup methods dereference the fields directly. Warnings go into a set, so a repeated warning is
 * kept once, and a performance tracker is created with the object and switched on or off by
 * setPerformanceTracking.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    private Map<String, List<Layer>> layersByName;
    private android.support.v4.util.SparseArrayCompat<FontCharacter> characters;
    private Rect bounds;
    private Map<String, LottieImageAsset> images;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private Map<String, ImageDescriptor> precomps;
    private List<Layer> layers;
    private final PerformanceTracker performanceTracker = new PerformanceTracker();
    private final HashSet<String> warnings = new HashSet<>();
    private android.support.v4.util.LongSparseArray<Layer> layersById;

    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<Layer> layers, android.support.v4.util.LongSparseArray<Layer> layersById, Map<String, List<Layer>> layersByName, Map<String, ImageDescriptor> precomps, android.support.v4.util.SparseArrayCompat<FontCharacter> characters, Map<String, LottieImageAsset> images) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layersById = layersById;
        this.layersByName = layersByName;
        this.precomps = precomps;
        this.characters = characters;
        this.images = images;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : this.layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public void addWarning(String str) {
        this.warnings.add(str);
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public android.support.v4.util.SparseArrayCompat<FontCharacter> getCharacters() {
        return this.characters;
    }

    public float getDurationMs() {
        // Frames divided by frame rate, times 1000, truncated by the long cast: frames 0 to 90 at
        // 30 fps give 3000 ms, and 0 to 100 at 30 fps give 3333. A zero frame rate makes the
        // division infinite or NaN, which the cast turns into Long.MAX_VALUE or 0.
        return (long) ((getDurationFrames() / this.frameRate) * 1000.0f);
    }

    public float getDurationFrames() {
        // A span, not an inclusive count: frames 0 to 90 give 90.
        return this.endFrame - this.startFrame;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public float getEndFrame() {
        return this.endFrame;
    }

    public Map<String, LottieImageAsset> getImages() {
        return this.images;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public Map<String, ImageDescriptor> getPrecomps() {
        return this.precomps;
    }

    public List<Layer> getLayers() {
        return this.layers;
    }

    public PerformanceTracker getPerformanceTracker() {
        return this.performanceTracker;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    @Nullable
    public List<Layer> getLayersByName(String str) {
        // Returns null when no list is stored under the name.
        return this.layersByName.get(str);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public float getStartFrame() {
        return this.startFrame;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public Layer getLayerById(long id) {
        return this.layersById.get(id);
    }

    public void setPerformanceTracking(boolean z) {
        this.performanceTracker.setEnabled(z);
    }
}
