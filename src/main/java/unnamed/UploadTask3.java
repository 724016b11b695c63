/*
 * Holds the state of one upload of a file to a bucket under an object key, along with its result
 * callback, input stream and list of network calls. The constructor only fills these fields, gives
 * the task an empty call list and starts state at 2.
 */
package unnamed;

import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;

import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadTask3 {
	public Call call;
	public String bucketName;
	public String objectKey;
	public String filePath;
	public boolean overwrite;
	public UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback;
	public FileInputStream inputStream;
	public List<Call> calls;
	public long startTime;
	public long fileSize;
	public int state;
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(5322910053109885791L);
	}

	public UploadTask3(String str, String str2, String str3, FileInputStream fileInputStream, boolean z, UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback) {
		// The boolean is passed to the redirect boxed as a Byte, 1 for true and 0 for false.
		Object[] objArr = {str, str2, str3, fileInputStream, new Byte(z ? (byte) 1 : (byte) 0), callback};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// When redirected, the constructor returns before assigning any field, leaving calls null
		// and state 0.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9238771)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9238771);
			return;
		}
		// The first string is the object key and the second the bucket name, the reverse of the
		// field order.
		this.objectKey = str;
		this.bucketName = str2;
		this.filePath = str3;
		this.callback = callback;
		this.inputStream = fileInputStream;
		this.overwrite = z;
		// A copy-on-write list lets calls be added while another thread iterates it without a
		// ConcurrentModificationException.
		this.calls = new CopyOnWriteArrayList();
		this.state = 2;
	}
}
