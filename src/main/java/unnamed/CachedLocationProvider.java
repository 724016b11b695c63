package unnamed;

import android.content.Context;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;

/**
 * The last location the process got, for a business that asks under its key, without starting
 * a request. getInstance gives the process's provider, which answers from the MasterLocators'
 * latest fix.
 */
public interface CachedLocationProvider {

    MtLocation getCachedLocation(String key);

    MtLocation getLocation(String key, Context context);

    MtLocation getLocationAndUpdate(String key, Context context);

    /** The cached location, without reloading anything. */
    default MtLocation getLocation(String key) {
        return getCachedLocation(key);
    }

    static CachedLocationProvider getInstance() {
        return LastFix.INSTANCE;
    }

    /** Answers with a copy of the latest fix of any MasterLocator, null before the first. */
    final class LastFix implements CachedLocationProvider {
        static final LastFix INSTANCE = new LastFix();

        private LastFix() {
        }

        @Override
        public MtLocation getCachedLocation(String key) {
            MtLocation last = MasterLocator.getLastLocation();
            return last == null ? null : new MtLocation(last);
        }

        @Override
        public MtLocation getLocation(String key, Context context) {
            return getCachedLocation(key);
        }

        @Override
        public MtLocation getLocationAndUpdate(String key, Context context) {
            return getCachedLocation(key);
        }
    }
}
