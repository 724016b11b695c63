/*
 * Chainable sink whose putInto takes a value with a Funnel and returns a ValueSink.
 */
package unnamed;

import com.meituan.android.paladin.filter.Funnel;

public interface ValueSink extends Chainable {

  <T> ValueSink putInto(T val, Funnel<? super T> filter);

  com.meituan.android.paladin.filter.c getCache();
}
