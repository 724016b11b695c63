/*
 * Empty holder for attribute resource ids; it declares no members.
 */
package com.sankuai.android.share;

public final class ResAttr {
}
