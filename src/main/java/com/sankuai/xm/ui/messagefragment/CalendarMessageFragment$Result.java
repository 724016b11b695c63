/*
 * Outcomes of one calendar save attempt made by CalenderInsertTask.
 */
package com.sankuai.xm.ui.messagefragment;

enum CalendarMessageFragment$Result {
    HASINSERTED,
    SUCCESS,
    FAIL
}
