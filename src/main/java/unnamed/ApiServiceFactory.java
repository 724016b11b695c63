package unnamed;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the store-video pages' ApiService for a base URL, answers read with Gson.
 */
public final class ApiServiceFactory {

    private ApiServiceFactory() {
    }

    public static ApiService create(Context context, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
