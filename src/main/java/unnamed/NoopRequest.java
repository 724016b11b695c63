/*
 * An inspect task whose input is null, whose native load returns 0 and whose native release does
 * nothing, so running it does no real work.
 */
package unnamed;

import android.support.annotation.NonNull;

public class NoopRequest extends AbsInspectTask<Object> {

    public NoopRequest(int id, @NonNull final InspectExecutor<Object> executor) {
        super(id, executor);
    }

    @Override
    public Object prepareInput() {
        return null;
    }

    @Override
    public void nativeRelease() {
        // do nothing
    }

    @Override
    public long nativeLoad() {
        return 0;
    }
}
