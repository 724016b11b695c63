package unnamed;

import android.support.v4.util.Pair;

/**
 * A pair of values (first, second), e.g. a verification way's title and its hint.
 */
public class DeviceWidthRule<F, S> extends Pair<F, S> {

    public DeviceWidthRule(F first, S second) {
        super(first, second);
    }
}
