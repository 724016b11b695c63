package unnamed;

import java.util.Map;

/**
 * The passport screens' texts in the user's language (EPassportI18nHolder): the text under a key,
 * or source when there is none; getFormattedText also fills the params into it.
 */
public interface RequestSigner3 {
   String getText(String key, String source);

   String getFormattedText(String key, Map<String, Object> params, String source);
}
