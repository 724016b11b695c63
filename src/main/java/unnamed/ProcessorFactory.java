/*
 * Creates a new PermissionRequester for each holder passed to create.
 */
package unnamed;

public class ProcessorFactory implements ProcessorProvider3.Factory {
    @Override
    public TaskBuilder create(PermissionSource holder) {
        return new PermissionRequester(holder);
    }
}
