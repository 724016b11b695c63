package unnamed;

/**
 * Addresses of the print service. The host comes from the system property "print.sdk.host", so a
 * run can point it at this machine.
 */
public class PrintUrls {
    public static final String host = System.getProperty("print.sdk.host", "https://print.example");

    public static final String templateUrl = host + "/api/print/template";
}
