package com.sankuai.xm.integration;

import com.sankuai.xm.base.util.keep.KeepClassName;

/**
 * 集成标记接口
 */
public interface IIntegrable extends KeepClassName  {
}
