/*
 * Chains several Transformation objects into one: transform feeds each result into the next and
 * returns the last, and getId joins the ids of all parts in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

/**
 * 依次执行多个变换
 */
public class MultiTransformation<T> implements Transformation<T> {

    static {
        com.meituan.android.paladin.a.c(7524002786928749158L);
    }

    private final Collection<? extends Transformation<T>> transformations;
    private String cachedId;

    /**
     * @param transformations 要依次执行的变换，至少一个
     */
    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // An empty array is rejected, so transform always runs at least one step.
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public String getId() {
        // Built once and then cached; for example, parts with ids "a" and "b" give "ab".
        if (cachedId == null) {
            StringBuilder builder = new StringBuilder();
            for (Transformation<T> transformation : transformations) {
                builder.append(transformation.getId());
            }
            cachedId = builder.toString();
        }
        return cachedId;
    }

    @Override
    public RecyclableResource<T> transform(RecyclableResource<T> original, int outWidth, int outHeight) {
        RecyclableResource<T> toInput = original;
        RecyclableResource<T> toReturn = null;
        for (Transformation<T> transformation : transformations) {
            RecyclableResource<T> transformed = transformation.transform(toInput, outWidth, outHeight);
            // 回收既不是原始输入、也不是本次结果的中间资源
            if (toInput != null && !toInput.equals(original) && !toInput.equals(transformed)) {
                toInput.recycle();
            }
            toInput = transformed;
            toReturn = transformed;
        }
        return toReturn;
    }

}
