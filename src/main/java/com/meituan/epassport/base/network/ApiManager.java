package com.meituan.epassport.base.network;

import unnamed.EpassportApiService;

/**
 * The name the account screens use for the passport server's login API: its single instance is
 * {@link EpassportApiService#getInstance()}.
 */
public class ApiManager extends EpassportApiService {
}
