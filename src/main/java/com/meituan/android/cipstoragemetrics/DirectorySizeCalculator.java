/*
 * Converts byte counts to megabytes rounded to two decimals and models a file tree as FileInfo
 * nodes linked to their parents. Each node keeps its raw byte total in originSize and the rounded
 * megabyte value in size. Calling addOriginSize on a node raises that node's total and then walks
 * up the parent links, so every ancestor grows by the same amount. addOriginSizeForCurrentFolder
 * changes only the node it is called on.
 */
package com.meituan.android.cipstoragemetrics;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectorySizeCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Map<String, String> unitMap=new HashMap<>();


    public static double toMegabytes(double size){
        return roundMegabytes(size);
    }

    /**
     * 计算文件大小单位M 保留两位小数点
     */
    private static double roundMegabytes(double size) {
        Object[] args = {Double.valueOf(size)};
        ChangeQuickRedirect redirect = DirectorySizeCalculator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1696207)) {
            return (Double) PatchProxy.accessDispatch(args, null, redirect, 1696207);
        }
        // Bytes are turned into hundredths of a megabyte, rounded, and then divided by 100.
        // Example: 1,000,000 bytes gives 95.37 hundredths, which rounds to 95, giving 0.95;
        // 1,572,864 bytes gives 1.5.
        return Math.round(size * 100.0 / (1024.0 * 1024.0)) / 100.0;
    }

    /**
     * Node of a file tree; originSize, parent and smallFileSize are transient, so serializers that
     * honor the modifier write only name, size and files.
     */
    @Keep
    public static class FileInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name; //文件名称 ||可带后缀
        public double size; //folder 下文件 folder,folder下文件夹folder 子folder folder(xxx) file folder+file  M
        public List<FileInfo> files; //文件列表
        public transient long originSize;
        public transient FileInfo parent;
        public transient long smallFileSize;

        public FileInfo(String name,double size,long originSize){
            Object[] args = {name, Double.valueOf(size), Long.valueOf(originSize)};
            ChangeQuickRedirect redirect = FileInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2270854)) {
                PatchProxy.accessDispatch(args, this, redirect, 2270854);
                return;
            }
            // There is no check that size equals toMegabytes(originSize); the next addOriginSize
            // call recomputes size from originSize.
            this.name = name;
            this.size=size;
            this.originSize=originSize;
        }

        public void addFile(FileInfo fileInfo){
            Object[] args = {fileInfo};
            ChangeQuickRedirect redirect = FileInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4654173)) {
                PatchProxy.accessDispatch(args, this, redirect, 4654173);
                return;
            }
            // The list is created on the first addFile, so getFiles returns null for a node
            // without children.
            if(files==null) files=new ArrayList<>();
            files.add(fileInfo);
            // Linking a child does not add its size here; the child's totals must be raised
            // through addOriginSize for them to reach this node.
            fileInfo.setParent(this);
        }

        public void addOriginSize(long size){
            Object[] args = {Long.valueOf(size)};
            ChangeQuickRedirect redirect = FileInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3409488)) {
                PatchProxy.accessDispatch(args, this, redirect, 3409488);
                return;
            }
            // The total is updated first and size is recomputed from it, so rounding errors do not
            // build up. Example: a 1,048,576-byte parent with an empty child;
            // addOriginSize(524288) on the child gives the child 0.5 and the parent 1,572,864
            // bytes, or 1.5.
            this.size=toMegabytes(originSize+=size);
            if(parent!=null) parent.addOriginSize(size);
        }

        public void addOriginSizeForCurrentFolder(long size){
            Object[] args = {Long.valueOf(size)};
            ChangeQuickRedirect redirect = FileInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8496833)) {
                PatchProxy.accessDispatch(args, this, redirect, 8496833);
                return;
            }
            // Ancestors are not updated, so a parent's total can then differ from the sum of its
            // children.
            this.size=toMegabytes(originSize+=size);
        }

        public void addSmallFileSize(long smallFileSize){
            Object[] args = {Long.valueOf(smallFileSize)};
            ChangeQuickRedirect redirect = FileInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3607810)) {
                PatchProxy.accessDispatch(args, this, redirect, 3607810);
                return;
            }
            // Kept apart from originSize and size, and not passed to the parent.
            this.smallFileSize+=smallFileSize;
        }

        public long getSmallFileSize() {
            return smallFileSize;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getSize() {
            return size;
        }

        public List<FileInfo> getFiles() {
            return files;
        }

        public FileInfo getParent(){
            return parent;
        }

        public void setParent(FileInfo parent) {
            this.parent = parent;
        }
        public long getOriginSize() {
            return originSize;
        }
    }
}
