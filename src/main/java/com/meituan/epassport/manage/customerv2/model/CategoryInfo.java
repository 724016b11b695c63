package com.meituan.epassport.manage.customerv2.model;

import java.io.Serializable;

/**
 * The ways an account's owner can prove who they are, for a company and for a person, and the legal person's name as the server knows it.
 */
public class CategoryInfo implements Serializable {
    private String[] company;
    private String[] person;
    private String legalPersonName;
    private boolean hideLegalPersonInfo;

    public String[] getCompany() {
        return company;
    }

    public void setCompany(String[] company) {
        this.company = company;
    }

    public String[] getPerson() {
        return person;
    }

    public void setPerson(String[] person) {
        this.person = person;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public void setHideLegalPersonInfo(boolean hideLegalPersonInfo) {
        this.hideLegalPersonInfo = hideLegalPersonInfo;
    }
}
