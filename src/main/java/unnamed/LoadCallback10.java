/*
 * Success and failure callbacks for a library load, each carrying a string.
 */
package unnamed;

public interface LoadCallback10 {
    void onLoadSuccess(String s);

    void onLoadFail(String s);
}
