/*
 * Reads three sampling tiers from JSON and picks one of them at random.
 */
package com.dianping.shield.component.shielder.base;

import java.util.Random;

import org.json.JSONObject;

public class SampleRule {

    public int disabledSampleRate;
    public int disabledSampleBound;

    public int baseInfoSampleRate;
    public int baseInfoSampleBound;

    public int cellInfoSampleRate;
    public int cellInfoSampleBound;

    public Random random;

    public SampleRule(JSONObject json) {
        disabledSampleRate = 1000;
        disabledSampleBound = 1000;
        baseInfoSampleRate = 1000;
        baseInfoSampleBound = 1000;
        cellInfoSampleRate = 1000;
        cellInfoSampleBound = 1000;
        random = new Random();
        if (json != null) {
            disabledSampleBound = json.optInt("disabled_sample_bound", disabledSampleBound);
            disabledSampleRate = json.optInt("disabled_sample_rate", disabledSampleRate);
            baseInfoSampleBound = json.optInt("base_info_sample_bound", baseInfoSampleBound);
            baseInfoSampleRate = json.optInt("base_info_sample_rate", baseInfoSampleRate);
            cellInfoSampleBound = json.optInt("cell_info_sample_bound", cellInfoSampleBound);
            cellInfoSampleRate = json.optInt("cell_info_sample_rate", cellInfoSampleRate);
        }
    }

    /**
     * Tiers are tried in order: 1 (disabled), 2 (base info), 3 (cell info), and 4 if none hits. A
     * tier hits when nextInt(bound), which returns 0 to bound-1, is at most its rate. With the
     * defaults of 1000 and 1000 the first tier always hits. With bound 1000 and rate 10, the 11
     * values 0 to 10 hit, about 1.1%. Each bound must be positive or nextInt throws.
     */
    public int pickSampleType() {
        int disabledRand = random.nextInt(disabledSampleBound);
        if (disabledRand <= disabledSampleRate) {
            return 1;
        }
        int baseInfoRand = random.nextInt(baseInfoSampleBound);
        if (baseInfoRand <= baseInfoSampleRate) {
            return 2;
        }
        int cellInfoRand = random.nextInt(cellInfoSampleBound);
        if (cellInfoRand <= cellInfoSampleRate) {
            return 3;
        }
        return 4;
    }
}
