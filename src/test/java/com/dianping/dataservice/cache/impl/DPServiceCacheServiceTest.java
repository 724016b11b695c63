package com.dianping.dataservice.cache.impl;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.http.impl.BasicHttpResponse;
import com.dianping.dataservice.mapi.impl.DPCacheDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The service-cache store (table c1 of the mapi cache): trimming to a count drops the oldest entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DPServiceCacheServiceTest {

    @Test
    public void trimmingToACountDropsTheOldestEntries() {
        DPServiceCacheService cache = new DPServiceCacheService(null,
                new CacheDBOperateImpl(new DPCacheDatabaseHelper(RuntimeEnvironment.getApplication()), "c1"));
        for (int i = 1; i <= 3; i++) {
            cache.put("shop" + i, new BasicHttpResponse(200, ("{\"id\":" + i + "}").getBytes(StandardCharsets.UTF_8),
                    new ArrayList<NameValuePair>(), null), i * 1000L);
        }

        assertEquals(1, cache.trimToCount(2));
        assertEquals(2, cache.count());
        assertEquals(-1, cache.getTime("shop1"));
        assertEquals(2000, cache.getTime("shop2"));
    }
}
