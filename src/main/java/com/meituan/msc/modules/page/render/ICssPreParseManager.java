/*
 * Contract for CSS pre-parsing and style-sheet management: pre-parse a path at a stage, parse,
 * add, remove, flush and clear sheets. Stage is a source-only marker annotation for int stage
 * arguments.
 */
package com.meituan.msc.modules.page.render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICssPreParseManager {

    @Retention(RetentionPolicy.SOURCE)
    @interface Stage {
    }

    boolean isEnabled();

    void preParse(String path, @Stage int stage);

    boolean isPreParsing();

    int parseStyleSheet(String css);

    void flush();

    void addStyleSheet(String css);

    void removeStyleSheet(String url);

    void clear();

}
