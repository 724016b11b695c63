package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import retrofit.Response;

/**
 * Fetches a new login captcha picture (/bizapi/captcha) and decodes it. Each start asks again, so
 * a reload shows a fresh captcha; a failed request or an unreadable picture gives an error
 * response.
 */
public class CaptchaBitmapLoader extends AsyncTaskLoader<ApiResponse<Bitmap>> {

    public CaptchaBitmapLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<Bitmap> loadInBackground() {
        ApiResponse<Bitmap> result = new ApiResponse<>();
        try {
            Response<ResponseBody> response = ApiServiceFactory.create().getCaptcha().execute();
            if (response.isSuccess() && response.body() != null) {
                InputStream in = response.body().byteStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        result.setData(bitmap);
                        return result;
                    }
                } finally {
                    in.close();
                }
            }
            return error(result, "验证码加载失败");
        } catch (IOException | RuntimeException e) {
            return error(result, e.getMessage());
        }
    }

    private static ApiResponse<Bitmap> error(ApiResponse<Bitmap> result, String message) {
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(ApiServiceFactory.ERROR_NETWORK);
        error.setMessage(message);
        result.setError(error);
        return result;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
