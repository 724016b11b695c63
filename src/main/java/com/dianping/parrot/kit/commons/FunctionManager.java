/*
 * Holds a process-wide list of function items, sorted and padded to full pages of eight.
 * getInstance lazily creates one shared instance using double-checked locking on the volatile
 * field. loadFunctionItem replaces the list contents, calls loadResource on each item, sorts by
 * getOrder and appends EmptyFunction fillers. getFunctionItems returns the same live list, so
 * callers see later reloads.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.parrot.kit.commons.function.EmptyFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能管理器
 */
public class FunctionManager{

    public List<IFunction> functionItems;
    public static volatile FunctionManager instance;

    public FunctionManager(){
        functionItems = new ArrayList<>();
    }


    public static FunctionManager getInstance() {
        if (instance == null) {
            synchronized (FunctionManager.class) {
                if (instance == null) {
                    instance = new FunctionManager();
                }
            }
        }
        return instance;
    }

    public void loadFunctionItem(List<IFunction> functions) {
        // The list is cleared first, so null or empty input leaves an empty list with no padding.
        functionItems.clear();
        if (functions == null || functions.size() == 0) {
            return;
        }
        for (IFunction function : functions) {
            functionItems.add(function);
            function.loadResource();
        }
        Collections.sort(functionItems, new Comparator<IFunction>() {
            @Override
            public int compare(IFunction o1, IFunction o2) {
                // Lower order values come first; items with equal order keep their input order
                // because Collections.sort is stable.
                return o1.getOrder() - o2.getOrder();
            }
        });
        if (functionItems.size() % 8 != 0) {
            // Pads to the next multiple of 8: with 11 items, 11 - 8 = 3 items sit on the last
            // page, so 5 fillers bring the total to 16.
            int count = 8 - (functionItems.size() - functionItems.size() / 8 * 8);
            for (int i = 0; i < count; i++) {
                functionItems.add(new EmptyFunction());
            }
        }
    }

    public List<IFunction> getFunctionItems() {
        return functionItems;
    }
}
