/*
 * Interface for parsers that turn a Uri into key-value parameters.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface UrlParamParser extends NameProvider{
    Map<String, String> parseParams(Uri uri);
}
