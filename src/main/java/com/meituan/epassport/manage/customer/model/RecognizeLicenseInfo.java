package com.meituan.epassport.manage.customer.model;

import java.io.Serializable;

/**
 * What the server read from an uploaded business licence: the company name, its legal person and the licence number.
 */
public class RecognizeLicenseInfo implements Serializable {
    private String name;
    private String legalPerson;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
