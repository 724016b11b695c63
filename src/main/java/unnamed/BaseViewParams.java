package unnamed;

/**
 * The container's plugin context, handed to view and request plugins with what they add.
 */
public class BaseViewParams extends BaseContainerParams {

    public BaseViewParams(PluginContext pluginContext) {
        super(pluginContext);
    }
}
