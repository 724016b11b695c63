package com.meituan.elsa.bean.effect;

/**
 * Part of the Elsa effect engine (the maker's own SDK, not served): a model file handed to the
 * renderer, with its kind as the ordinal of ModelType.
 */
public class ElsaModel {
    public String modelPath;
    public int modelType;

    public enum ModelType {
        DISHES_SEGMENTATION_MODEL
    }
}
