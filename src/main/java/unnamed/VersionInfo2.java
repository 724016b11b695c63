/*
 * Reports a fixed version number of 1 on every call.
 */
package unnamed;

public class VersionInfo2 {

    public int getVersion() {
        return 1;
    }
}
