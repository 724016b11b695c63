package com.dianping.dataservice.mapi;

import com.dianping.dataservice.FullRequestHandle;

/**
 * A handler of mapi requests that hears their start, progress and end.
 */
public interface MApiRequestHandler extends FullRequestHandle<MApiRequest, MApiResponse> {
}
