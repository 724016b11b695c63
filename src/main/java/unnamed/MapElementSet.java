/*
 * Tracks map elements in a copy-on-write set so they can be added, removed and cleared, optionally
 * taking each one off the map as well.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MapElementSet {
    public Set<IMapElement> elements;

    public MapElementSet() {
        // A copy-on-write set lets a loop go over the elements while other code adds or removes
        // them; adding an element already present does nothing.
        elements = new CopyOnWriteArraySet<>();
    }

    public Set<IMapElement> getElements() {
        return elements;
    }

    /**
     * 从集合中移除一个对象
     *
     * @param element 要移除的元素
     */
    public void remove(@NonNull IMapElement element) {
        elements.remove(element);
    }

    /**
     * 往集合添加一个对象
     *
     * @param element 要添加的元素
     */
    public void add(@NonNull IMapElement element) {
        elements.add(element);
    }

    /**
     * 清空集合，不从地图上移除元素
     */
    public void clearAll() {
        clear(false);
    }

    /**
     * 清空集合；removeMapView为true时同时从地图上移除各元素
     */
    public void clear(boolean removeMapView) {
        if (removeMapView) {
            // 复制一份再遍历，逐个从地图上移除
            HashSet<IMapElement> elementHashSet = new HashSet<>(elements);
            for (IMapElement iMapElement : elementHashSet) {
                // Each element's own remove() takes it off the map; the tracked set itself is
                // emptied only by the clear call below.
                iMapElement.remove();
            }
            elementHashSet.clear();
        }
        // Runs in both branches, so clearAll drops the references while leaving the elements on
        // the map.
        elements.clear();
    }
}
