package com.dianping.eunomia.model.models;

/**
 * One extra property that a module rule carries with its config. The rules and bundles only hold
 * and hand on these; no code here reads their contents.
 */
public class ExtraProp {
}
