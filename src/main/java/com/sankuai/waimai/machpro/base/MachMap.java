package com.sankuai.waimai.machpro.base;

import java.util.LinkedHashMap;

/**
 * A Mach Pro script object: named values, in the order they were put, passed between the native
 * components and the page script.
 */
public class MachMap extends LinkedHashMap<String, Object> {
}
