package unnamed;

public interface ErrorHandler {

    /**
     * Receives the failure together with its task and response data.
     */
    void onError(Throwable throwable, Task4<?> task, ResponseData responseData);
}
