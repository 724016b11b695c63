package com.sankuai.merchant.business.api;

import com.sankuai.merchant.business.main.MainApi;

/**
 * Hands out the home service of the user-recommended dish screens ({@link MainApi}'s, made on
 * first use and shared); build and create give the same object.
 */
public class ApiServiceBuilder {

    public HomeApiService build() {
        return MainApi.getMenuService();
    }

    public HomeApiService create() {
        return build();
    }
}
