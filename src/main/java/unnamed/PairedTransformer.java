/*
 * Combines a Pipeline for inputs and a PipelineStage for outputs behind one object, passing each
 * call to the matching handler unchanged. begin and end reach both handlers, input first each
 * time, so the two share one context lifecycle.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PairedTransformer<C, I_SRC, I_DST, O_SRC, O_DST> implements Pipeline<C, I_SRC, I_DST>, PipelineStage<C, O_SRC, O_DST> {
    public Pipeline<C, I_SRC, I_DST> inputHandler;
    public PipelineStage<C, O_SRC, O_DST> outputHandler;

    public Map<Integer, List<O_DST>> outputCache;

    @SuppressLint("UseSparseArrays")
    public PairedTransformer(Pipeline<C, I_SRC, I_DST> inputHandler, PipelineStage<C, O_SRC, O_DST> outputHandler) {
        this.inputHandler = inputHandler;
        this.outputHandler = outputHandler;
        outputCache = new HashMap<>();
    }

    /**
     * The input handler starts before the output handler, and end keeps that same order rather
     * than reversing it.
     */
    @Override
    public void begin(C context) {
        inputHandler.begin(context);
        outputHandler.begin(context);
    }

    @Override
    public void end(C context) {
        inputHandler.end(context);
        outputHandler.end(context);
    }

    @Override
    public void writeOutput(C context, int nodeId, O_SRC element, List<O_DST> result) throws Exception {
        outputHandler.writeOutput(context, nodeId, element, result);
    }

    @Override
    public I_DST transformInput(C context, I_SRC element) throws Exception {
        return inputHandler.transformInput(context, element);
    }
}
