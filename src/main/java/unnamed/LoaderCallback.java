/*
 * Contract for a startable loader that reports through a LoaderListener.
 */
package unnamed;

public interface LoaderCallback {

    void start();
    void setListener(LoaderListener listener);
}
