/*
 * Builds a single shared OkHttpClient once when the class loads: HttpClientConfigurer sets up the
 * builder first, then a 10-second connect and 15-second read timeout are applied.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(6322721255197679601L);
    }
    public static OkHttpClient client;
    public static OkHttpClient getClient(){
        return client;
    }
    static {
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        HttpClientConfigurer.configure(builder);
        client=builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
