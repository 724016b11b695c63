package com.meituan.android.mrn.component.bottomSheet;

/**
 * Implementers should treat onDestroy as the last event for this content.
 */
public interface IRCTBottomContentView {
    /**
     * native 侧触发 onDestroy 事件分发，具体由前端业务实现，eg：清理定时器 保活组件等等。
     */
    void onDestroy();

}
