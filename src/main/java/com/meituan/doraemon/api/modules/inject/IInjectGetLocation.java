/*
 * Declares an injectable location lookup: the caller passes a GetLocationParams with a type
 * string, a timeout and a cache flag, and the result comes back through the ILocationListener
 * callback instead of a return value.
 */
package com.meituan.doraemon.api.modules.inject;

import com.meituan.doraemon.api.location.ILocationListener;

/**
 * 获取地理位置接口函数
 */
public interface IInjectGetLocation {

    /**
     * 获取地理位置函数
     *
     * @param params             请求参数
     * @param iLocationListener  回调接口
     */
    public void getLocation(GetLocationParams params, ILocationListener iLocationListener);


    /**
     * Plain value holder whose fields are public and mutable, so direct field access and the
     * getters read the same values.
     */
    public class GetLocationParams {

        public String type;
        public int timeout;
        public boolean cache;

        public GetLocationParams(String type, int timeout, boolean cache) {
            this.type = type;
            this.timeout = timeout;
            this.cache = cache;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getType() {
            return type;
        }

        public boolean isCache() {
            return cache;
        }
    }


}
