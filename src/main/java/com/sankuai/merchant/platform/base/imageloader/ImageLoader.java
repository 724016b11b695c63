package com.sankuai.merchant.platform.base.imageloader;

/**
 * The platform image loader under the name the older screens call: {@code
 * ImageLoader.getInstance().load(url).placeholder(res).into(view)}. Each getInstance() starts a new
 * request of {@link ImageLoader3}.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageLoader3 getInstance() {
        return ImageLoader3.getInstance();
    }
}
