package unnamed;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Token校验类
 */
public class TokenValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1323454903839827634L);
    }

    /**
     * 验证token返回值是否有效，默认实现始终返回false
     * @param model token返回值
     * @return 是否有效
     */
    public boolean isValidToken(TokenBaseModel model) {
        return false;
    }

    /**
     * 判断异常是否需要重试，默认实现始终返回false
     * @param throwable 需要校验的exception
     * @return true-需要重试，false-不需要重试
     */
    public boolean shouldRetry(Throwable throwable) {
        return false;
    }
}
