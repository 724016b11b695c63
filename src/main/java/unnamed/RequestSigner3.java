package unnamed;

import java.util.Map;

/**
 * Implementations both encode a string and build a request signature from a parameter map.
 */
public interface RequestSigner3 {
   String encode(String source, String extra);

   String signRequest(String input, Map<String, Object> params, String extra);
}
