package com.sankuai.meituan.merchant;

/**
 * Base of the later tabs and pages of the older merchant screens; works as BaseFragment.
 */
public class BaseFragment2 extends BaseFragment {
}
