package com.meituan.msc.modules.page.render.rn.lag;

/**
 * One lag (a stall of the page's frames) in the list a lag report carries.
 */
public class LagEntry {
}
