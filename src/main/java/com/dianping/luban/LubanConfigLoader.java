/*
 * Lazily creates one shared loader that fetches a JSON object from LubanService and maps it onto a
 * caller-given class with Gson. The three fetch methods differ only in the query parameters they
 * send and in what they return when the service has no data. fetchConfig returns null in that
 * case. fetchConfigWithCity and fetchConfigOrDefault return a new default instance instead. Every
 * method prints the stack trace and returns null if anything throws.
 */
package com.dianping.luban;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LubanConfigLoader {

    /**
     * Volatile so that threads passing the unsynchronized null check in getInstance see a fully
     * constructed object.
     */
    public static volatile LubanConfigLoader instance;

    /**
     * Optional; while it is null, fetchConfigWithCity passes a null parameter map rather than an
     * empty one.
     */
    public static CityProvider2 cityProvider;

    public interface CityProvider2 {
        public String getCityID();
    }

    public static LubanConfigLoader getInstance() {
        if (instance == null) {
            synchronized (LubanConfigLoader.class) {
                if (instance == null) {
                    instance = new LubanConfigLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 配置
     */
    public <T> T fetchConfig(Map<String, String> optionalParam, Class<T> configClass) {
        // Both "no data" and any failure produce null, so callers cannot tell them apart and must
        // null-check.
        Gson gson = new Gson();
        T theConf;
        try {
            JsonObject kvs = LubanService.instance().get(getConfigName(configClass), optionalParam);
            if (kvs != null) {
                theConf = gson.fromJson(kvs, configClass);
                return theConf;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 城市id
     */
    public <T> T fetchConfigWithCity(Class<T> configClass) {
        Gson gson = new Gson();

        // Only a "cityid" entry is ever sent, taken from the provider at each call.
        Map<String, String> optionalParam = null;
        if(cityProvider != null){
            optionalParam = new HashMap<>();
            optionalParam.put("cityid" , cityProvider.getCityID());
        }

        T theConf;
        try {
            JsonObject kvs = LubanService.instance().get(getConfigName(configClass), optionalParam);
            if (kvs != null) {
                theConf = gson.fromJson(kvs, configClass);
                return theConf;
            }
            // Needs an accessible no-arg constructor; if there is none, the exception is caught
            // below and null is returned.
            return configClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 如果不存在，返回默认实例
     */
    public <T> T fetchConfigOrDefault(Map<String, String> optionalParam, Class<T> configClass) {
        Gson gson = new Gson();
        T theConf;
        try {
            JsonObject kvs = LubanService.instance().get(getConfigName(configClass), optionalParam);
            if (kvs != null) {
                theConf = gson.fromJson(kvs, configClass);
                return theConf;
            }
            return configClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "appconfig" for every class, so all config types are read from the same key.
     */
    private <T> String getConfigName(Class<T> configClass) throws NoSuchFieldException, IllegalAccessException {
        return "appconfig";
    }
}
