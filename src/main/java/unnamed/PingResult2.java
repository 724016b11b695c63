package unnamed;

/**
 * The outcome of one TCP ping: whether the connect succeeded, how long it took, and the error
 * name when it failed.
 */
public class PingResult2 {
    private boolean success;
    private long costTime;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
