/*
 * Adds no members; everything it has comes from RefreshView.
 */
package com.meituan.epassport.libcore.modules.voice;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface VoiceContract extends RefreshView {
}
