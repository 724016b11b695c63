package com.meituan.msi.api.request;

/**
 * The timing profile of a request, as the request API reports it in "profile".
 */
public class ProfileInfo {
}
