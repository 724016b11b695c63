/*
 * One pipeline stage with start and end hooks around per-step processing of a previous value into
 * an output list, plus a factory for stages.
 */
package unnamed;

import java.util.List;

public interface PipelineStage<C, IN, OUT>
{
    void onEnd(C context);

    void onStart(C context);

    void process(C c, int step, IN preValue, List<OUT> values) throws Exception;

    interface StageFactory<C, IN, OUT>
    {
        PipelineStage<C, IN, OUT> createStage();
    }
}
