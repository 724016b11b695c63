package com.sankuai.meituan.model.datarequest.dealfilter;

import java.io.Serializable;

/**
 * A filter of the deal list, as the server's filter JSON describes it.
 */
public class Filter implements Serializable {
}
