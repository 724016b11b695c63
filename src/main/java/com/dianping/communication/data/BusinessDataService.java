/*
 * Runs fetch, submit, refresh, cancel and delete operations in variants that take a type, nothing,
 * two strings or three strings. Every method returns void and reports through the BusinessCallback
 * passed in, so a caller gets its data from that callback's result methods or its error message.
 * Cancel and delete come only in the default form.
 */
package com.dianping.communication.data;

import com.dianping.communication.callback.BusinessCallback;

public interface BusinessDataService {
    void fetchByType(int type, BusinessCallback callback);

    void fetchDefault(BusinessCallback callback);

    void fetchWithParams(String first, String second, BusinessCallback callback);

    void fetchWithThreeParams(String first, String second, String third, BusinessCallback callback);

    void submitByType(int type, BusinessCallback callback);

    void submitDefault(BusinessCallback callback);

    void submitWithParams(String first, String second, BusinessCallback callback);

    void submitWithThreeParams(String first, String second, String third, BusinessCallback callback);

    void refreshDefault(BusinessCallback callback);

    void refreshWithParams(String first, String second, BusinessCallback callback);

    void refreshWithThreeParams(String first, String second, String third, BusinessCallback callback);

    void cancelDefault(BusinessCallback callback);

    void deleteDefault(BusinessCallback callback);
}
