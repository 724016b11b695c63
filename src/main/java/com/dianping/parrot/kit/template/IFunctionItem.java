package com.dianping.parrot.kit.template;

import com.dianping.parrot.annotation.model.FunctionItemModel;

import java.util.List;

/**
 * Implemented by each generated *_Function class: adds the function item of its plug-in to the
 * list. LogisticsCenter finds them by class name.
 */
public interface IFunctionItem {
    void loadFunction(List<FunctionItemModel> list);
}
