package unnamed;

/**
 * Each call returns a new PermissionRequester bound to the given holder.
 */
public class ProcessorFactory implements ProcessorProvider3.Factory {
    @Override
    public TaskBuilder create(ConfigHolder holder) {
        return new PermissionRequester(holder);
    }
}
