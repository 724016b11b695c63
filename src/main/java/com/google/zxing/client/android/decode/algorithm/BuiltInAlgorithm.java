/*
 * Runs CodeDetector.readCode on the frame's luminance and, on a hit, tags the result with a
 * strategy naming this algorithm and whether the frame was precisely cropped.
 */
package com.google.zxing.client.android.decode.algorithm;

import com.google.zxing.client.android.CodeDetector;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.Algorithm;
import com.google.zxing.client.android.decode.FrameData;

/**
 * 内置算法
 */
public class BuiltInAlgorithm extends Algorithm {
    private static final String NAME = "build-in";

    private Result.Strategy createStrategy(boolean precise) {
        Result.Strategy strategy = new Result.Strategy();

        strategy.algorithm = NAME;
        strategy.isDetected = precise;

        return strategy;
    }

    @Override
    protected com.google.zxing.client.android.Result read(FrameData data) {
        Result result = CodeDetector.readCode(data.getWidth(), data.getHeight(), data.getLuminance());

        if (result != null) {
            // A strategy is attached only to hits; a miss returns null unchanged.
            result.setStrategy(createStrategy(data.isPreciseCropped()));
        }

        return result;
    }
}
