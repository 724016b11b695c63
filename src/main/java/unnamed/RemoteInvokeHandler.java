/*
 * Runs a factory call that arrives as JSON. The input is parsed into a key–value pair: the key
 * names a Factory class, which is loaded and created through its no-argument constructor, and the
 * value is passed to that factory's create method. The result is turned back into JSON and given
 * to the callback. If the class cannot be found or created, or a value cannot be converted, the
 * callback receives a serialized ApiResult2 and no exception is thrown.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoteInvokeHandler implements DataFetcher<String, String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7598442580959145654L);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void handle(String input, ResultCallback callback) {
        Object[] objArr = {input, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15830565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15830565);
            return;
        }
        try {
            KeyValue keyValue = JsonUtils6.fromJson(input, KeyValue.class);
            // initialize is false, so the class's static setup waits until newInstance runs.
            // asSubclass rejects any named class that does not implement Factory.
            Class<? extends Factory> factoryClass = Class.forName(keyValue.getKey(), false,
                    RemoteInvokeHandler.class.getClassLoader()).asSubclass(Factory.class);
            Factory factory = factoryClass.newInstance();
            Object ret = factory.create(keyValue.getValue());
            callback.onResult(JsonUtils6.toJson(ret));
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | TypeTransferExecption e) {
            // 非类型转换异常时，仍回调一个成功标记的结果；类型转换异常时回调失败标记的结果
            ApiResult2<String> dataResult = new ApiResult2<>();
            dataResult.setSuccess(!(e instanceof TypeTransferExecption));
            try {
                callback.onResult(JsonUtils6.toJson(dataResult));
            } catch (TypeTransferExecption e2) {
                e2.printStackTrace();
                // If even the error result cannot be serialized, the callback is still called,
                // with null, so the caller always hears back.
                callback.onResult(null);
            }
            Logger12.log("failed to invoke in remote process: " + e.getMessage());
        }
    }

}
