package unnamed;

import android.content.Intent;

import com.meituan.msi.bean.ApiException;

/**
 * @Description intent拓展业务层接入interface类
 */
public interface IntentExtensionProvider {
    
    /**
     * Return true only for the scheme and URL pairs this provider's extendIntent handles.
     */
    boolean support(String scheme, String url);
    
    /**
     * 拓展intent的方法
     * 
     * @param scheme 协议
     * @param intent 待拓展的intent
     * @param url 原链接
     * @return 返回拓展后的intent
     */
    Intent extendIntent(String scheme, Intent intent, String url) throws ApiException;
}
