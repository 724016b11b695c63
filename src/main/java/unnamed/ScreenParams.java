/*
 * Read-only contract exposing a title, a URL, an int code, an int theme and a JSONObject of
 * extras.
 */
package unnamed;

import org.json.JSONObject;

public interface ScreenParams {
    String getTitle();

    String getUrl();

    int getCode();

    int getTheme();

    JSONObject getExtras();
}
