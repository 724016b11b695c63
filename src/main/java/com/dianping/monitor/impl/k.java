package com.dianping.monitor.impl;

import java.util.List;

/**
 * A metric report being built: tags (a(key, value)), sampled values (a(key, values)), an extra
 * text (a(extra)), then sent once with a().
 */
public interface k {

    k a(String tag, String value);

    k a(String key, List<Float> values);

    k a(String extra);

    void a();
}
