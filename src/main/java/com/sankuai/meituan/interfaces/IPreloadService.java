package com.sankuai.meituan.interfaces;

/**
 * A preload service a business registers with the preload framework under a name (see
 * {@link PreloadFacade#findService}).
 */
public interface IPreloadService {
}
