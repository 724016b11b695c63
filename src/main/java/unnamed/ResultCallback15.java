/*
 * Two URL-keyed callbacks: one carries an open flag, the other a result code and message.
 */
package unnamed;

/**
 * ResultCallback接口
 */
public interface ResultCallback15 {
    public void onToggle(String url, boolean canOpen);
    public void onResult(String url, int resultCode, String msg);
}
