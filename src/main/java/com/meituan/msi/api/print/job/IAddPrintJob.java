package com.meituan.msi.api.print.job;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.print.model.AddPrintJobParams;

import unnamed.MsiCallback;

/**
 * Hands a print job to the host's printer; the host implements it.
 */
public interface IAddPrintJob extends IMsiApi {
    @MsiApiMethod(name = "addPrintJob", request = AddPrintJobParams.class, isExtendable = true)
    void addPrintJob(AddPrintJobParams params, MsiCallback callback);
}
