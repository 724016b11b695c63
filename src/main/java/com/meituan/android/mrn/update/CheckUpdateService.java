package com.meituan.android.mrn.update;

import java.util.Map;

import rx.Observable;

/**
 * The MRN update server's check-update call: which bundles the server has for this app.
 */
public interface CheckUpdateService {
    Observable<MRNCheckUpdateResponse> checkUpdate(long cityId, Map<String, String> queryMap,
            MRNCheckUpdateRequest request);
}
