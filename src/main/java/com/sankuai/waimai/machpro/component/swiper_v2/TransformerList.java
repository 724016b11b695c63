/*
 * Chains page transformers so that each transformPage call runs every added transformer on the
 * page, in insertion order. Nothing removes or deduplicates entries, so each added transformer
 * stays in the chain, and later ones can override properties set by earlier ones.
 */
package com.sankuai.waimai.machpro.component.swiper_v2;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class TransformerList implements MPViewPager.PageTransformer {
    static {
        com.meituan.android.paladin.a.c(2364143362140350152L);
    }

    public List<MPViewPager.PageTransformer> transformers;

    public TransformerList() {
        transformers = new ArrayList<>();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        for (MPViewPager.PageTransformer transformer : transformers) {
            transformer.transformPage(page, position);
        }
    }

    public void addTransformer(@NonNull MPViewPager.PageTransformer transformer) {
        transformers.add(transformer);
    }
}
