package unnamed;

public interface ResultCallback10 {
    /**
     * Reports a model load: whether it loaded, the model's name, and where it lies (or why not).
     */
    void onResult(boolean success, String name, String path);
}
