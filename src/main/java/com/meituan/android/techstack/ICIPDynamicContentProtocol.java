package com.meituan.android.techstack;

/**
 * What a page built from dynamic content (a mini program, a bundle) tells the content-delivery reports.
 */
public interface ICIPDynamicContentProtocol {

    /** How the page's content is reported. */
    enum CDCReportType {
        /** Reported when the page shows. */
        PAGE,
        /** Reported as a part of the page it is shown in. */
        WIDGET
    }
}
