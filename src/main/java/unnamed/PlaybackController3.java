/*
 * Contract for a controller that binds a surface and a message sink, adds and removes handlers
 * keyed by an int alarmId, and posts or cancels Runnables. It schedules one-off or periodic
 * messages and sends, reports errors and state changes through ResultCallback31, and has start and
 * stop.
 */
package unnamed;

public interface PlaybackController3 {
    void bindSurface(PikeMessage2 renderBridge);

    boolean canHandle(ResultCallback31 callback);

    void reportError(ResultCallback31 resultCallback, int code, String message);

    <H extends BaseResponse> void addHandler(int alarmId, AggReleaseCallback<H> callback);

    void postTask(Runnable command, ResultCallback31 callback);

    void notifyState(ResultCallback31 callback, String state);

    String getState();

    void setListener(PikeOptions pikeViewConfig);

    /**
     * isPeriodic picks between a single delivery after delayMillis and a repeating one.
     */
    void scheduleEvent(BaseMessage2 inboundMessage, long delayMillis, boolean isPeriodic, ResultCallback31 callback);

    int getPosition();

    <H extends BaseResponse> void removeHandler(int alarmId, MediaCallback<H> callback);

    void setSink(ChannelHandle handleMessage);

    void cancelTask(Runnable task);

    void sendEvent(SendBean sendBean, long initDelay, int delayMs, ResultCallback31 resultCallback);

    void start();

    void stop();
}
