/*
 * Callback with two outcomes: onSuccess receives an ExposureSession, onFailure a Failure.
 */
package unnamed;

public interface LoadCallback11 {
    void onSuccess(ExposureSession session);
    void onFailure(Failure failure);
}
