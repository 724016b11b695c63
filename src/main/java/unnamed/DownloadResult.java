/*
 * Mutable result holder with a success flag that starts false and an error message that starts
 * empty.
 */
package unnamed;

public class DownloadResult {
    public boolean success = false;
    public String errorMessage = "";
}
