/*
 * Collects the latest values passed to a combineLatest callback into a new list, in argument
 * order, so a subscriber receives them as one List.
 */
package com.dianping.picassomodule.module;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

class ListCombiner implements FuncN<List> {
    final RequiredKeysTask task;

    @Override
    public List call(Object... values) {
        List result = new ArrayList();

        for (Object v : values) {
            result.add(v);
        }

        return result;
    }

    ListCombiner(final RequiredKeysTask task) {
        this.task = task;
    }
}
