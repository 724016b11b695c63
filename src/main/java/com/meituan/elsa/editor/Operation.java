/*
 * One editor state snapshot: layer beans plus an effect item.
 */
package com.meituan.elsa.editor;

import com.meituan.elsa.editor.bean.LayerControlBox;
import com.meituan.elsa.effect.resource.EffectItem;

import java.util.List;

/**
 * 每一条用户操作记录抽象
 */

public class Operation {
    public List<LayerControlBox> beans;
    public EffectItem effectItem;
    public static final String TAG = Operation.class.getSimpleName();
    /**
     * Position in the order of addOperation calls, assigned by OperationHistory from its counter,
     * which restarts at 0 after reset.
     */
    public int stepIndex;
    public Operation() {
    }

    public List<LayerControlBox> getBeans() {
        return beans;
    }

    public void setBeans(List<LayerControlBox> beans) {
        this.beans = beans;
    }

    public void setEffectItem(EffectItem effectItem) {
        this.effectItem = effectItem;
    }
}
