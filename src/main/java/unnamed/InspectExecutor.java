package unnamed;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;

import java.util.List;

/**
 * Turns what an inspect task's native step produced into the task's MultiInspectResult, given the
 * algorithms the task ran.
 */
public interface InspectExecutor<T> {
    MultiInspectResult execute(List<LocalAlgorithm> algorithms, T data);
}
