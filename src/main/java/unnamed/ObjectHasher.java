/*
 * Declares hashing an object through a Funnel, plus access to a ValueSink.
 */
package unnamed;

import com.meituan.android.paladin.filter.Funnel;

public interface ObjectHasher {

    <T> com.meituan.android.paladin.filter.c hashObject(T instance, Funnel<? super T> funnel);

    ValueSink getHasher();
}
