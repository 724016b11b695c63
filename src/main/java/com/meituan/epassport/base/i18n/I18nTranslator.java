/*
 * Maps a key to text given a default string, optionally with named arguments.
 */
package com.meituan.epassport.base.i18n;

import java.util.Map;

public interface I18nTranslator {
    String translate(String key, String defaultStr);
    String translateWithArgs(String key, Map<String, Object> args, String defaultStr);
}
