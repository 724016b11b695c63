package unnamed;

import com.dianping.apache.http.KeyValuePair;

/**
 * An HTTP header as read: a name and its value. Every
 * {@link com.dianping.apache.http.NameValuePair} is one.
 */
public interface HeaderPair extends KeyValuePair {
}
