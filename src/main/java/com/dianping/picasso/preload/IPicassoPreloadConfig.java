package com.dianping.picasso.preload;

import unnamed.MApiService;

public interface IPicassoPreloadConfig {
    MApiService getMApiService();
}
