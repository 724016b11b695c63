package com.meituan.epassport.network.errorhanding;

/**
 * The error of a failed login request as the login view hands it on for upload.
 */
public class ErrorEnvelope {
}
