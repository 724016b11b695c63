package unnamed;

/**
 * Two argument-less callbacks; neither one receives any state or result.
 */
public interface ProgressListener2 {

    void onStart();

    void onStop();
}
