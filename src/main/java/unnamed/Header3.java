package unnamed;

import com.dianping.apache.http.NameValuePair;

/**
 * An HTTP header: a name and its value, as {@link NameValuePair}.
 */
public interface Header3 extends NameValuePair {
}
