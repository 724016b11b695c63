/*
 * Describes one cluster endpoint: an int address, a short port, a domain name and a reserved
 * internal address. equals and hashCode use only the address, port and domain, so two instances
 * with those three fields equal act as the same key in hash-based collections. marshall and
 * unmarshall carry those same three fields under URI_DXLVS_PLVS_CLUSTER_ADDR. clusterIPIntern
 * stays in memory and is printed by toString, but it is not written or read.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsClusterAddr extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 集群ip
     */
    public int clusterIP;
    /**
     * 集群端口
     */
    public short clusterPort;
    /**
     * 集群域名
     */
    public String clusterDomainName;
    /**
     * 集群内网ip,预留
     */
    public int clusterIPIntern;

    /**
     * The domain is set to an empty string rather than left null, so equals can call
     * clusterDomainName.equals on a default instance. These defaults are assigned only when no
     * patch handles construction.
     */
    public PLvsClusterAddr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7446a39846616d49e11babd54b852516", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7446a39846616d49e11babd54b852516", new Class[0], void.class);
        } else {
            clusterIP = 0;
            clusterPort = 0;
            clusterDomainName = new String("");
            clusterIPIntern = 0;
        }
    }

    /**
     * The port is a signed short, so ports above 32767 arrive as their wrapped value; for example,
     * (short) 40000 is -25536.
     */
    public PLvsClusterAddr(int clusterIp, short clusterPort, String clusterDomainName){
        if (PatchProxy.isSupport(new Object[]{clusterIp, clusterPort, clusterDomainName}, this, changeQuickRedirect, false, "1cd3b99a36050cd17412cce524561d06", 4611686018427387904L, new Class[]{int.class, short.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clusterIp, clusterPort, clusterDomainName}, this, changeQuickRedirect, false, "1cd3b99a36050cd17412cce524561d06", new Class[]{int.class, short.class, String.class}, void.class);
        } else {
            this.clusterIP = clusterIp;
            this.clusterPort = clusterPort;
            this.clusterDomainName = clusterDomainName;
            this.clusterIPIntern = clusterIPIntern;
        }
    }

    public int getClusterIP() {
        return clusterIP;
    }

    public void setClusterIP(int clusterIP) {
        this.clusterIP = clusterIP;
    }

    public short getClusterPort() {
        return clusterPort;
    }

    public void setClusterPort(short clusterPort) {
        this.clusterPort = clusterPort;
    }

    public String getClusterDomainName() {
        return clusterDomainName;
    }

    public void setClusterDomainName(String clusterDomainName) {
        this.clusterDomainName = clusterDomainName;
    }

    public int getClusterIPIntern() {
        return clusterIPIntern;
    }

    public void setClusterIPIntern(int clusterIPIntern) {
        this.clusterIPIntern = clusterIPIntern;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7736e73132bea75b4d6caf1293bbf822", 4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7736e73132bea75b4d6caf1293bbf822", new Class[]{Object.class}, boolean.class);
        }
        // instanceof is false for null, so equals(null) returns false without touching any field.
        // The exact class is not checked, so a subclass instance can compare equal.
        if (!(obj instanceof PLvsClusterAddr)) {
            return false;
        }
        PLvsClusterAddr addr = (PLvsClusterAddr) obj;
        // clusterIPIntern is left out of the comparison, so two addresses that differ only there
        // are equal.
        return clusterIP == addr.clusterIP && clusterPort == addr.clusterPort && clusterDomainName.equals(addr.clusterDomainName);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: IP, port and domain.
        int result = clusterIP;
        // For example, IP 1, port 80 and a null domain give 1, then 31*1+80 = 111, then 31*111+0 =
        // 3441. A wrapped negative port lowers the hash in the same way.
        result = 31 * result + clusterPort;
        result = 31 * result + (clusterDomainName != null ? clusterDomainName.hashCode() : 0);
        return result;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a44de9e7b7a8c1e819ef783c802371f7", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a44de9e7b7a8c1e819ef783c802371f7", new Class[0], byte[].class);
        }
        setUri(DxlvsUris.URI_DXLVS_PLVS_CLUSTER_ADDR);
        pushInt(clusterIP);
        // The port goes out as a short and comes back through popShort, so its signed value
        // survives a round trip unchanged.
        pushShort(clusterPort);
        pushString16(clusterDomainName);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e6fed2d99fd1ba5a31f8fa318b30786d", 4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e6fed2d99fd1ba5a31f8fa318b30786d", new Class[]{byte[].class}, void.class);
        } else {
            // clusterIPIntern is not popped, so after unmarshall it keeps whatever value the
            // object held before.
            super.unmarshall(data);
            clusterIP = popInt();
            clusterPort = popShort();
            clusterDomainName = popString16();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5964580fe19b642ac76e3dfb6152038", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5964580fe19b642ac76e3dfb6152038", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsClusterAddr={");
        sb.append("clusterIP=").append(clusterIP);
        sb.append(", clusterPort=").append(clusterPort);
        sb.append(", clusterDomainName=").append(clusterDomainName);
        sb.append(", clusterIPIntern=").append(clusterIPIntern);
        sb.append('}');
        return sb.toString();
    }
}
