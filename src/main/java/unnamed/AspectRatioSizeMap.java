package unnamed;

import com.meituan.msi.api.component.camera.cameralmode.options.AspectRatio;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Camera sizes grouped by their aspect ratio, each group sorted smallest first.
 */
public class AspectRatioSizeMap {
    private final Map<AspectRatio, SortedSet<Size>> ratios = new LinkedHashMap<>();

    /**
     * Adds the size under its ratio; false when it was there already.
     */
    public boolean add(Size size) {
        for (Map.Entry<AspectRatio, SortedSet<Size>> entry : ratios.entrySet()) {
            if (entry.getKey().matches(size)) {
                return entry.getValue().add(size);
            }
        }
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        ratios.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public void remove(AspectRatio ratio) {
        ratios.remove(ratio);
    }

    /**
     * A copy of the ratios, so callers may remove ratios while they walk it.
     */
    public Set<AspectRatio> getRatios() {
        return new LinkedHashSet<>(ratios.keySet());
    }

    /** Null when no size has that ratio. */
    public SortedSet<Size> getSizes(AspectRatio ratio) {
        return ratios.get(ratio);
    }

    public void clear() {
        ratios.clear();
    }

    public boolean isEmpty() {
        return ratios.isEmpty();
    }
}
