/*
 * Groups a mask list with two lists built from it. For each mask, the object from its b().a()
 * chain goes into maskPaths and the one from c().a() into maskOpacities, so index i of every list
 * belongs to masks.get(i).
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

/**
 * A class contain a list of path and opacity animations.
 *
 * 一个工具类，承载一组masks对象，包含三部分
 * 1，maskPaths
 * 2, maskOpacities
 * 3, masks
 */
public class MaskAnimations {
    private final List<Mask> masks;
    private final List<jo<gd9, Path>> maskPaths;
    private final List<jo<Integer, Integer>> maskOpacities;

    public MaskAnimations(List<Mask> masks) {
        // The caller's list is kept by reference, so adding masks to it later would leave the
        // other two lists shorter.
        this.masks = masks;
        maskPaths = new ArrayList<>(masks.size());
        maskOpacities = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            maskPaths.add(masks.get(i).b().a());
            maskOpacities.add(masks.get(i).c().a());
        }
    }

    public List<jo<gd9, Path>> getMaskPaths() {
        return maskPaths;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<jo<Integer, Integer>> getMaskOpacities() {
        return maskOpacities;
    }
}
