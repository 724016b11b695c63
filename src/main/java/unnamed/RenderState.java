package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The render stages of one route (page open): stage name -> time in ms, in the order they happened.
 * {@link #commit()} puts the stages into the performance trace, tagged with the route.
 */
public class RenderState {
    private final String routeId;
    private final Map<String, Long> stages = new LinkedHashMap<>();

    public RenderState(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    public synchronized RenderState addStage(String name, long time) {
        if (name != null) {
            stages.put(name, time);
        }
        return this;
    }

    /** Records the stage and returns its trace event, to be tagged further and reported. */
    public PerfTrace.Event addTime(String name, long time) {
        addStage(name, time);
        return PerfTrace.point(name).put("routeId", routeId).put("time", time);
    }

    public synchronized Map<String, Long> getStages() {
        return new LinkedHashMap<>(stages);
    }

    /** Puts each stage into the performance trace as a point event. */
    public void commit() {
        for (Map.Entry<String, Long> stage : getStages().entrySet()) {
            PerfTrace.point(stage.getKey()).put("routeId", routeId).put("time", stage.getValue()).commit();
        }
    }
}
