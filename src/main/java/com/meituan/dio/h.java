package com.meituan.dio;

import java.io.IOException;
import java.io.InputStream;

/**
 * The source of a dio package: opens a new stream over the package each time it is asked, so a
 * reader can go over the package more than once.
 */
public interface h {

    InputStream generateInputStream() throws IOException;
}
