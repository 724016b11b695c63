/*
 * Dynamic protocol variant that can be given a page index.
 */
package com.dianping.picassomodule.protocols;

import com.dianping.shield.dynamic.protocols.DynamicProtocol;

public interface PicassoProtocol extends DynamicProtocol {

    PicassoProtocol withPageIndex(int pageIndex);
}
