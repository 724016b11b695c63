package com.meituan.epassport.base;

/**
 * Layer between the passport screens and BaseToolbarActivity; the passport screens that extend it
 * use the toolbar and content setup of BaseToolbarActivity and no tab host.
 */
public abstract class BaseTabActivity extends BaseToolbarActivity {
}
