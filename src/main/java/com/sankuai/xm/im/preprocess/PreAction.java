package com.sankuai.xm.im.preprocess;

/**
 * A versioned one-off job Preprocessor runs at start: it runs when isAlways() is true or when the
 * value stored under getActionKey() is below getActionValue(), and that value is stored after it.
 */
public interface PreAction {

    String getActionKey();

    int getActionValue();

    void execute();

    boolean isAlways();
}
