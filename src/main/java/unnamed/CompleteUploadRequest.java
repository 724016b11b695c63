/*
 * Builds the request that finishes a multipart upload, holding the upload id and a
 * CompleteMultipartUpload whose parts list callers fill one Part at a time. The constructor stores
 * bucket and object key in inherited fields, addPart appends, and sortParts orders the list by
 * part number before it is read through getCompleteUpload. Each non-trivial method first lets
 * PatchProxy forward the call to a registered replacement and then returns without running its own
 * body.
 */
package unnamed;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Comparator;

public class CompleteUploadRequest extends MssBaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String uploadId;
    public CompleteMultipartUpload completeUpload;

    static {
        com.meituan.android.paladin.a.c(-7724257358538626185L);
    }

    public CompleteUploadRequest(String bucketName, String objectKey, String uploadId, CompleteMultipartUpload completeMultipartUpload) {
        Object[] os = {bucketName, objectKey, uploadId, completeMultipartUpload};
        ChangeQuickRedirect changeQuickRedirect = CompleteUploadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12645467)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12645467);
            return;
        }
        this.c = bucketName;
        this.d = objectKey;
        this.uploadId = uploadId;
        // A null argument is replaced by a fresh CompleteMultipartUpload, so completeUpload is
        // never null after construction.
        if (null == completeMultipartUpload) {
            this.completeUpload = new CompleteMultipartUpload();
        } else {
            this.completeUpload = completeMultipartUpload;
        }
    }

    public void addPart(Part part) {
        Object[] os = {part};
        ChangeQuickRedirect changeQuickRedirect = CompleteUploadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14290081)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14290081);
            return;
        }
        // Appends in call order with no duplicate check; sortParts puts the list into part-number
        // order.
        completeUpload.parts.add(part);
    }

    public CompleteMultipartUpload getCompleteUpload() {
        return completeUpload;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void sortParts() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CompleteUploadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13542162)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13542162);
            return;
        }
        // Sorts in place, ascending by PartNumber: parts added as 3, 1, 2 end up 1, 2, 3;
        // Collections.sort is stable, so parts with equal numbers keep their insertion order.
        Collections.sort(completeUpload.parts, new Comparator<Part>() {
            @Override
            public int compare(Part part1, Part part2) {
                return Long.compare(part1.PartNumber, part2.PartNumber);
            }
        });
    }

}
