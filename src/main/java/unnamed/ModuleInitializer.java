/*
 * Adds one new ModuleRegistration.Module to the registry builder it is given; instances come only
 * from create.
 */
package unnamed;

public class ModuleInitializer implements ModuleRegistry2.Initializer {
    @Override
    public void register(ModuleRegistry2.RegistryBuilder builder) {
        builder.add(new ModuleRegistration.Module());
    }

    private ModuleInitializer() {
    }

    public static BaseInitializer create() {
        return new ModuleInitializer();
    }
}
