package com.meituan.msi.bean;

/**
 * Where an authorization check (or a setting change) reports its answer for the API call that asked.
 */
public interface AuthorizeCallback {
}
