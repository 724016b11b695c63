package com.meituan.android.common.locate.model;

/** A point of interest at a location, with the parent place it belongs to (p*). */
public class POI {
    public long id;
    public String idtype;
    public String name;
    public String pType;
    public String typeCode;
    public String location;
    public int floor;
    public double weight;
    public String dpId;
    public String pId;
    public String pName;
    public String pMtId;
    public String pNewTypeName;

    public long getId() {
        return id;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getName() {
        return name;
    }

    public String getPType() {
        return pType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getLocation() {
        return location;
    }

    public int getFloor() {
        return floor;
    }

    public double getWeight() {
        return weight;
    }

    public String getDpId() {
        return dpId;
    }

    public String getPId() {
        return pId;
    }

    public String getPName() {
        return pName;
    }

    public String getPMtId() {
        return pMtId;
    }

    public String getPNewTypeName() {
        return pNewTypeName;
    }
}
