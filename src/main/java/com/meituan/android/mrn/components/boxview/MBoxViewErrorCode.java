package com.meituan.android.mrn.components.boxview;

/**
 * MRNBox 视图加载失败的原因与上报值
 */
public enum MBoxViewErrorCode {
    DEFAULT_CODE(0),
    INIT_ERROR(1),
    DATA_PARSE_ERROR(2),
    NODE_TREE_CREATE_ERROR(3),
    RENDER_ERROR(4),
    WHITE_SCREEN(5),
    UNKNOWN_ERROR(6);

    private final int value;

    MBoxViewErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
