/*
 * Describes one table type by a people range, a name, a flag, a type code, a status and a queue
 * type, with an optional id and custom flag. The shorter constructors chain so each wider form
 * sets the narrower fields first. Equality and hashing use only the six fields minPeople,
 * maxPeople, tableName, flag, type and status.
 */
package com.dianping.horai.model;

public class TableTypeInfo {


    /**
     * Boxed, so it stays null unless the full constructor or setId supplies it.
     */
    public Long id;

    public int minPeople;
    public int maxPeople;
    public String tableName;
    public String flag;
    public int type;
    public int status;
    public int queueType;

    /**
     * Base form: status, queueType and customFlag stay 0 and id stays null.
     */
    public TableTypeInfo(int minPeople, int maxPeople, String tableName, String flag, int type) {
        this.minPeople = minPeople;
        this.maxPeople = maxPeople;
        this.tableName = tableName;
        this.flag = flag;
        this.type = type;
    }


    public TableTypeInfo(int minPeople, int maxPeople, String tableName, String flag, int type, int status) {
        this(minPeople, maxPeople, tableName, flag, type);
        this.status = status;
    }

    /**
     * Each wider constructor calls the next narrower one before setting its extra field, so a
     * seven-argument call runs all three bodies in order.
     */
    public TableTypeInfo(int minPeople, int maxPeople, String tableName, String flag, int type, int status, int queueType) {
        this(minPeople, maxPeople, tableName, flag, type, status);
        this.queueType = queueType;
    }

    public int customFlag;

    /**
     * Two objects are equal when the six identity fields match; id, customFlag and queueType are
     * ignored, so two entries with different ids but the same range, name, flag, type and status
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableTypeInfo)) {
            return false;
        }
        TableTypeInfo other = (TableTypeInfo) o;
        if (minPeople != other.minPeople
                || maxPeople != other.maxPeople
                || !tableName.equals(other.tableName)
                || !flag.equals(other.flag)
                || type != other.type
                || status != other.status) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same six fields as equals with the 31 multiplier so equal objects get equal
     * hashes, and a null name or flag counts as 0. Example: minPeople 1, maxPeople 4, both strings
     * null, type 0 and status 0 give 1, then 35, 1085, 33635, 1042685 and finally 32323235.
     */
    @Override
    public int hashCode() {
        int result = minPeople;
        result = 31 * result + maxPeople;
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + status;
        return result;
    }

    /**
     * Leaves id and both strings null and every int at 0.
     */
    public TableTypeInfo() {
    }

    /**
     * Sets every field directly without chaining, and is the only constructor that fills id and
     * customFlag.
     */
    public TableTypeInfo(Long id, int minPeople, int maxPeople, String tableName, String flag, int type, int status, int customFlag, int queueType) {
        this.id = id;
        this.minPeople = minPeople;
        this.maxPeople = maxPeople;
        this.tableName = tableName;
        this.flag = flag;
        this.type = type;
        this.status = status;
        this.customFlag = customFlag;
        this.queueType = queueType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMinPeople() {
        return this.minPeople;
    }

    public void setMinPeople(int minPeople) {
        this.minPeople = minPeople;
    }

    public int getMaxPeople() {
        return this.maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * customFlag is left out of this text, so two objects differing only there print the same.
     */
    @Override
    public String toString() {
        return "TableTypeInfo{" +
                "id=" + id +
                ", minPeople=" + minPeople +
                ", maxPeople=" + maxPeople +
                ", tableName='" + tableName + '\'' +
                ", flag='" + flag + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", queueType=" + queueType +
                '}';
    }

    public int getCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }

    public int getQueueType() {
        return queueType;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }
}
