/*
 * Adapts JsContainer.onTaskFinished to TaskRunner2.FinishCallback: of captures the container, and
 * release passes it to that static method.
 */
package unnamed;

public final class ReleaseAction implements TaskRunner2.FinishCallback {
    private final JsContainer owner;

    private ReleaseAction(JsContainer jsContainer) {
        this.owner = jsContainer;
    }

    public static TaskRunner2.FinishCallback of(JsContainer jsContainer) {
        return new ReleaseAction(jsContainer);
    }

    @Override // unnamed.TaskRunner2.FinishCallback
    public void release() {
        JsContainer.onTaskFinished(this.owner);
    }
}
