package unnamed;

import java.util.HashMap;

/**
 * Sends the effect renderer's timings to its perf reporter; nothing is sent without one, or
 * after release.
 */
public class EffectReportManager {
    private ElsaPerfReporter perfReporter;

    public void setPerfReporter(ElsaPerfReporter perfReporter) {
        this.perfReporter = perfReporter;
    }

    public void reportSetImageTime(long timeMs) {
        ElsaPerfReporter reporter = perfReporter;
        if (reporter != null) {
            reporter.reportTime("elsa_effect_set_image_cost_time", timeMs);
        }
    }

    /** A data distribution timing of the native side, tagged with what it was for. */
    public void reportDistributeTime(String funcName, float timeMs) {
        ElsaPerfReporter reporter = perfReporter;
        if (reporter != null) {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("FUNC_NAME", String.valueOf(funcName));
            reporter.reportTimeWithTags("elsa_effect_distribute_data_cost_time", timeMs, tags);
        }
    }

    /** A frame's render timing, tagged with the effect type rendered. */
    public void reportRenderTime(int effectType, float timeMs) {
        ElsaPerfReporter reporter = perfReporter;
        if (reporter != null) {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("EFFECT_TYPE", String.valueOf(effectType));
            reporter.reportTimeWithTags("elsa_effect_render_cost_time", timeMs, tags);
        }
    }

    public void release() {
        perfReporter = null;
    }
}
