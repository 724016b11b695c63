/*
 * A Sampler of frame rate that can also record and report named scenes with custom tags.
 */
package com.meituan.metrics.sampler.fps;

import com.meituan.metrics.sampler.Sampler;

import java.util.Map;

public interface FpsSampler extends Sampler {
    void reportScene(String sourceName, Map<String, Object> customTags);

    void recordScene(String sourceName);

    void addTag(Object addTag);
}
