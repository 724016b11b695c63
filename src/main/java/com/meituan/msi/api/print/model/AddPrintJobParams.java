package com.meituan.msi.api.print.model;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A print job: JSON text with the job's kind ("Key") and its content ("Data").
 */
@MsiSupport
public class AddPrintJobParams {
    public String job;
}
