package com.dianping.titans.service;

/**
 * The body of a bridge access answer (Api.bridgeAccess), read through the Gson converter; no caller
 * reads a field of it yet.
 */
public final class BridgeResponse {
}
