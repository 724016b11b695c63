/*
 * Wraps a ResponseData and a Task4 as a Runnable whose run hands both to the static
 * ResponseData.handleTask, so that call can be posted and run later.
 */
package unnamed;

final class Invoker implements Runnable {
    private final ResponseData target;
    private final Task4 callback;

    private Invoker(ResponseData responseData, Task4 task4) {
        this.target = responseData;
        this.callback = task4;
    }

    public static Runnable create(ResponseData responseData, Task4 task4) {
        return new Invoker(responseData, task4);
    }

    @Override
    public void run() {
        ResponseData.handleTask(this.target, this.callback);
    }
}
