package unnamed;

public interface TextSink extends Sink {
    /**
     * Sink for text. Each call passes one string.
     */
    void write(String str);
}
