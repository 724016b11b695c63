package unnamed;

/**
 * The user's country or region as the host app reports it; AppInfo8 adds the app, device and OS
 * details.
 */
public interface InfoProvider {
    String getCountry();
}
