package com.facebook.react.views.horn;

/**
 * Read through ImageLoaderHornDelegate.getHornConfig, which falls back to
 * DefaultImageLoaderHornDelegate.
 */
public interface IImageLoaderHornConfigInterface {

  /**
   * @return true if enable set venus image quality fetch
   */
  boolean enableSetVenusImageQuality();

}
