/*
 * Picks one of four sampling levels at random, using three pairs of bound and rate read from a
 * JSON config, each defaulting to 1000. chooseSampleLevel tests the levels in order, drawing a
 * fresh random number for each test. It returns the first level that passes and falls back to 4.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

import org.json.JSONObject;

public class SampleDecider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int disabledSampleRate;
    public int disabledSampleBound;
    public int baseInfoSampleRate;
    public int baseInfoSampleBound;
    public int cellInfoSampleRate;
    public int cellInfoSampleBound;

    public Random random;

    static {
        com.meituan.android.paladin.a.c(6181036684449934643L);
    }

    public SampleDecider(JSONObject config) {
        Object[] os = {config};
        ChangeQuickRedirect changeQuickRedirect = SampleDecider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7397500)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7397500);
            return;
        }
        // Defaults go in before the config is read, so each missing or non-numeric key keeps 1000
        // through the optInt fallback.
        disabledSampleRate = 1000;
        disabledSampleBound = 1000;
        baseInfoSampleRate = 1000;
        baseInfoSampleBound = 1000;
        cellInfoSampleRate = 1000;
        cellInfoSampleBound = 1000;
        random = new Random();

        if (config != null) {
            disabledSampleBound = config.optInt("disabled_sample_bound", disabledSampleBound);
            disabledSampleRate = config.optInt("disabled_sample_rate", disabledSampleRate);
            baseInfoSampleBound = config.optInt("base_info_sample_bound", baseInfoSampleBound);
            baseInfoSampleRate = config.optInt("base_info_sample_rate", baseInfoSampleRate);
            cellInfoSampleBound = config.optInt("cell_info_sample_bound", cellInfoSampleBound);
            cellInfoSampleRate = config.optInt("cell_info_sample_rate", cellInfoSampleRate);
        }
    }

    // 随机判定采样档次，返回 1~4
    public int chooseSampleLevel() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SampleDecider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8601562)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8601562);
        }
        // A draw from 0 to bound-1 passes when it is at most rate, giving a chance of
        // (rate+1)/bound capped at 1. With bound 1000 and rate 99 that is 100/1000 = 10%; with the
        // defaults every draw passes and 1 is returned. Level 2 needs level 1 to fail first, so
        // its overall chance is (1-p1)*p2. A bound of zero or less makes nextInt throw
        // IllegalArgumentException.
        if (random.nextInt(disabledSampleBound) <= disabledSampleRate) {
            return 1;
        } else if (random.nextInt(baseInfoSampleBound) <= baseInfoSampleRate) {
            return 2;
        } else if (random.nextInt(cellInfoSampleBound) <= cellInfoSampleRate) {
            return 3;
        } else {
            return 4;
        }
    }
}
