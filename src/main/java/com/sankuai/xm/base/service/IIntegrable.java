package com.sankuai.xm.base.service;

/**
 * Marker of an integrated third-party capability, under the name the base services use; the same
 * marker as com.sankuai.xm.integration.IIntegrable.
 */
public interface IIntegrable extends com.sankuai.xm.integration.IIntegrable {
}
