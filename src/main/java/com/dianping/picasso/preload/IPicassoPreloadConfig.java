/*
 * Configuration that PicassoPreload.init requires; it exposes the MApiService2 instance the
 * preload module is given.
 */
package com.dianping.picasso.preload;

import unnamed.MApiService2;

public interface IPicassoPreloadConfig {
    MApiService2 getMApiService();
}
