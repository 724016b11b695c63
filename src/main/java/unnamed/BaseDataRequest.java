package unnamed;

import com.dianping.apache.http.NameValuePair;
import com.dianping.archive.DecodingFactory;
import com.dianping.dataservice.mapi.BaseMApiRequest;
import com.dianping.dataservice.mapi.CacheType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The mapi request that {@link DataRequest} builds on: a {@link BaseMApiRequest} whose result
 * decodes with the factory given, so any mapi service runs it.
 */
public class BaseDataRequest<T> extends BaseMApiRequest<T> implements CacheableResource<T> {

    public BaseDataRequest(String url, String method, InputStream body, CacheType requestCache, boolean disableStatistics,
            int samplingRate, List<Header3> headers, long timeoutMs, InstanceFactory<T> factory) {
        super(url, method, body, requestCache, disableStatistics, samplingRate, pairs(headers), timeoutMs, decoding(factory));
    }

    private static List<NameValuePair> pairs(List<Header3> headers) {
        return headers == null ? null : new ArrayList<NameValuePair>(headers);
    }

    private static <T> DecodingFactory<T> decoding(final InstanceFactory<T> factory) {
        if (factory == null || factory instanceof DecodingFactory) {
            return (DecodingFactory<T>) factory;
        }
        return new DecodingFactory<T>() {
            @Override
            public T[] createArray(int size) {
                return factory.createArray(size);
            }

            @Override
            public T createInstance(int hash) {
                return factory.createInstance(hash);
            }
        };
    }

    public int getSamplingRate() {
        return samplingRate();
    }

    public String getCacheKey() {
        return getCackeKey();
    }
}
