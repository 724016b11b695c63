package unnamed;

/**
 * pipeline pattern
 */
public interface Pipeline<C, IN, OUT> {

    /**
     * The same context type C is passed to begin, process and end. process may throw any
     * Exception.
     */
    void begin(C context);

    void end(C context);

    /**
     * process some input and produce output
     */
    OUT process(C context, IN input) throws Exception;

    /**
     * pipeline factory interface to create pipe line
     */
    interface PipelineFactory<C, IN, OUT> {
        Pipeline<C, IN, OUT> createPipeline();
    }

}
