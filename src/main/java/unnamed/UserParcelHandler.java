package unnamed;

/**
 * Carries an enum constant, by its class name and constant name.
 */
public class UserParcelHandler extends EnumParcelSerializer {
}
