/*
 * Callback that receives either a fetched URL or an error message.
 */
package unnamed;

public interface FetchListener {

    public void fetch(String url);

    public void error(String err);
}
