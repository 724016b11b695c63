/*
 * Click handler that calls close on the console view it holds.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.view.View;

public class AlitaConsoleView$3 implements View.OnClickListener {
    public final AlitaConsoleView consoleView;

    public AlitaConsoleView$3(AlitaConsoleView view) {
        this.consoleView = view;
    }

    @Override
    public void onClick(View v) {
        consoleView.close();
    }
}
