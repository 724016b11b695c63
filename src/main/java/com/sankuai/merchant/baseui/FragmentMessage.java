package com.sankuai.merchant.baseui;

/**
 * A message that a fragment of a {@link StackActivity} hands to its activity through
 * {@link StackActivity#handleFragmentMsg(String, FragmentMessage, BaseFragment.FragmentListener)}.
 */
public class FragmentMessage {
}
