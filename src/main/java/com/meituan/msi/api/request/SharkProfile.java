package com.meituan.msi.api.request;

/**
 * How a request went through the Shark long-link channel, as the request API reports it in "_mt".
 */
public class SharkProfile {
}
