package unnamed;

import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * 提交请求回调接口
 */
public interface SubmitCallback extends LoadingView {
    /**
     * 提交成功
     */
    void onSubmitSuccess();

    /**
     * 提交失败
     *
     * @param throwable 异常
     */
    void onSubmitFailed(Throwable throwable);
}
