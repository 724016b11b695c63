package com.dianping.parrot.kit.commons.interfaces;

import com.dianping.parrot.kit.commons.model.BellModel;

import java.util.List;

/**
 * The chat page's configuration: its message models (layouts, holders) and their function items.
 */
public interface IConfig {
    List<IFunction> getAllFunctions();

    void addBaseModels(BellModel bellModel);

    List<BellModel> getExtraModels();
}
