/*
 * Builds a print job as a sequence of commands in an Android Parcel and sends it to the device
 * service. A PrintTask2 run takes the shared Printer, writes a header, lets each queued
 * PrintAction and then its own print method append commands (format, text, bitmap, paper feed),
 * submits the parcel asynchronously, and recycles it. The command methods only append to the
 * parcel and throw OnlySupportProgressException when none exists, so they work only inside
 * execute. The result comes back through onResponse, which maps status 233 to 0 before calling
 * onResult.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.ResultListener;
import com.landicorp.android.eptapi.service.ServiceClient;
import com.landicorp.android.eptapi.utils.GbkCodec;
import com.landicorp.android.eptapi.utils.QrCodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印机，可打印文字、图片、二维码
 */
public class Printer {

	/**
	 * One shared instance: every task writes into the same parcel, which is why execute locks on
	 * the class.
	 */
	private static Printer INSTANCE = new Printer();

	/**
	 * Null means no job is being built; it is non-null only between writeHeader and recycleParcel.
	 */
	private Parcel parcel = null;

	/**
	 * Written as the first int of every job; the field is private and never reassigned in this
	 * class.
	 */
	private int mode = 2;

	/**
	 * 创建一个新的Printer实例
	 */
	protected Printer() {
		super();
	}

	/**
	 * Starts each job from a fresh parcel whose first value is the mode.
	 */
	protected void writeHeader() {
		this.resetParcel();
		this.parcel.writeInt(this.mode);
	}

	protected Parcel resetParcel() {
		// Any previous parcel is recycled first, so an unfinished job is discarded rather than
		// continued.
		recycleParcel();
		this.parcel = Parcel.obtain();
		return parcel;
	}

	protected void recycleParcel() {
		if (parcel != null)
			parcel.recycle();
		parcel = null;
	}

	public static Printer getInstance() {
		return INSTANCE;
	}

	/**
	 * 设置打印格式
	 * 
	 * @param f
	 *            打印格式
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void setFormat(Format f) throws OnlySupportProgressException {
		ensureStarted();
		// Each command writes a leading int tag (1 here, 4 for text, 7 for bitmap, 8 for feed) and
		// then its arguments, and this write order is the layout the parcel carries.
		parcel.writeInt(1);
		f.writeTo(parcel);
	}

	/**
	 * 打印二维码
	 * 
	 * @param alignment
	 *            对齐模式
	 * @param encoder
	 *            二维码编码器
	 * @param width
	 *            二维码宽度
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void printQrCode(int alignment, QrCodeEncoder encoder, int width) throws OnlySupportProgressException {
		// The file name includes the process id, so different processes use different files. The
		// active-job check happens only later, inside printBitmap, after encoding has run.
		String relativePath = "/tmp/ept_tmp_qrcode_" + android.os.Process.myPid() + ".dat"; //$NON-NLS-1$ //$NON-NLS-2$
		File picFile = new File(relativePath);
		// The image is printed only if the encoder reports success; the file is deleted after a
		// normal return either way.
		if (encoder.encode(picFile.getAbsolutePath(), width)) {
			printBitmapFile(alignment, picFile.getAbsolutePath());
		}
		picFile.delete();
	}

	/**
	 * 打印文字
	 * 
	 * @param alignment
	 *            对齐模式
	 * @param text
	 *            文字
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void printText(int alignment, String text) throws OnlySupportProgressException {
		ensureStarted();
		parcel.writeInt(4);
		parcel.writeInt(alignment);
		// The text goes out as a GBK byte array, not as a Java string.
		parcel.writeByteArray(toBytes(text));
	}

	/**
	 * 打印位图
	 * 
	 * @param alignment
	 *            图片对齐方式
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @param blackpoints
	 *            黑点
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void printBitmap(int alignment, int width, int height, byte[] blackpoints) throws OnlySupportProgressException {
		ensureStarted();
		// A null array or one shorter than width*height/8 bytes is skipped without error, but only
		// after the active-job check.
		if (blackpoints == null)
			return;
		// For example, width 384 and height 100 need at least 4800 bytes.
		if (blackpoints.length < width * height / 8)
			return;
		parcel.writeInt(7);
		parcel.writeInt(alignment);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeByteArray(blackpoints);
	}

	/**
	 * 打印图片文件
	 * 
	 * @param alignment
	 *            对齐方式
	 * @param filePath
	 *            图片文件路径
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void printBitmapFile(int alignment, String filePath) throws OnlySupportProgressException {
		MonochromeBmp bmp = null;
		try {
			// A missing file gives null and a parse failure gives null pixels; both lead to
			// nothing being printed.
			bmp = MonochromeBmp.open(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (bmp == null)
			return;
		// The dimensions passed here are the padded multiples of 8, which is what the length check
		// in printBitmap relies on.
		printBitmap(alignment, bmp.getWidth(), bmp.getHeight(), bmp.getPixels());
	}

	/**
	 * 走纸
	 * 
	 * @param distance
	 *            步长
	 * @throws OnlySupportProgressException
	 *             此方法只支持在打印中调用，如果不在{@link PrintTask2#execute()}执行期间调用，将会收到该异常
	 */
	public void feedPaper(int distance) throws OnlySupportProgressException {
		ensureStarted();
		parcel.writeInt(8);
		// After the tag comes a constant byte 1, then a direction byte (1 for a positive distance,
		// 0 otherwise), then the magnitude: -20 is written as 0 and 20, and 0 as 0 and 0.
		parcel.writeByte((byte) 1);
		parcel.writeByte((byte) ((distance > 0) ? 1 : 0));
		parcel.writeInt((distance > 0) ? distance : -distance);
	}

	/**
	 * 获取打印状态
	 */
	public int getStatus() throws RequestException {
		// A synchronous request that needs no active job; the parcel is recycled even when the
		// request throws.
		Parcel out = Parcel.obtain();
		try {
			ServiceClient.getInstance().request(258, null, out);
			return out.readInt();
		} finally {
			out.recycle();
		}

	}

	/**
	 * 判断打印是否已经开始
	 * 
	 * @throws OnlySupportProgressException
	 *             此方法会判断当前类是否在打印状态，在部分方法使用前必须要执行，防止打印异常
	 */
	protected void ensureStarted() throws OnlySupportProgressException {
		// The only guard used by the command methods: a parcel exists only while execute runs.
		if (this.parcel == null) {
			throw new OnlySupportProgressException();
		}
	}

	private byte[] toBytes(String text) {
		return GbkCodec.encode(text);
	}

	public enum SpeedMode {
		/**
		 * 慢速模式
		 */
		SLOWMODE,
		/**
		 * 快速模式
		 */
		FASTMODE,
	};

	public enum ScaleMode {
		/**
		 * 标准模式
		 */
		NORMAL,
		/**
		 * 固定16*8
		 */
		BASE16X8,
	};

	/**
	 * 打印对齐模式枚举类
	 */
	public enum Alignment {
		/**
		 * 打印的内容在左侧
		 */
		LEFT,
		/**
		 * 打印的内容在右侧
		 */
		RIGHT,
		/**
		 * 打印的内容在中部
		 */
		CENTER,
	}

	/**
	 * 打印格式类
	 */
	public static class Format {
		public static final AscSize ASC_5X7 = AscSize.DOT5x7;
		public static final AscSize ASC_7X7 = AscSize.DOT7x7;
		public static final AscSize ASC_16X8 = AscSize.DOT16x8;
		public static final AscSize ASC_24X12 = AscSize.DOT24x12;
		public static final AscSize ASC_24X8 = AscSize.DOT24x8;
		public static final AscSize ASC_32X12 = AscSize.DOT32x12;

		public static final AscScale ASC_SCALE_1X1 = AscScale.SC1x1;
		public static final AscScale ASC_SCALE_2X1 = AscScale.SC2x1;
		public static final AscScale ASC_SCALE_2X1_SP = AscScale.SC2x1SP;
		public static final AscScale ASC_SCALE_1X2 = AscScale.SC1x2;
		public static final AscScale ASC_SCALE_2X2 = AscScale.SC2x2;
		public static final AscScale ASC_SCALE_1X3 = AscScale.SC1x3;
		public static final AscScale ASC_SCALE_2X3 = AscScale.SC2x3;
		public static final AscScale ASC_SCALE_3X1 = AscScale.SC3x1;
		public static final AscScale ASC_SCALE_3X2 = AscScale.SC3x2;
		public static final AscScale ASC_SCALE_3X3 = AscScale.SC3x3;

		public static final HzSize HZ_16X16 = HzSize.DOT16x16;
		public static final HzSize HZ_24X24 = HzSize.DOT24x24;
		public static final HzSize HZ_24X16 = HzSize.DOT24x16;
		public static final HzSize HZ_32X24 = HzSize.DOT32x24;

		public static final HzScale HZ_SCALE_1X1 = HzScale.SC1x1;
		public static final HzScale HZ_SCALE_2X1 = HzScale.SC2x1;
		public static final HzScale HZ_SCALE_1X2 = HzScale.SC1x2;
		public static final HzScale HZ_SCALE_2X2 = HzScale.SC2x2;
		public static final HzScale HZ_SCALE_1X3 = HzScale.SC1x3;
		public static final HzScale HZ_SCALE_2X3 = HzScale.SC2x3;
		public static final HzScale HZ_SCALE_3X1 = HzScale.SC3x1;
		public static final HzScale HZ_SCALE_3X2 = HzScale.SC3x2;
		public static final HzScale HZ_SCALE_3X3 = HzScale.SC3x3;

		public static final PicScale PIC_SCALE_1X1 = PicScale.SC1x1;
		public static final PicScale PIC_SCALE_2X2 = PicScale.SC2x2;
		public static final PicScale PIC_SCALE_3X3 = PicScale.SC3x3;

		/**
		 * Null (or -1 for the spacings) marks a setting as unset.
		 */
		private AscScale ascScale = null;

		private HzScale hzScale = null;

		private AscSize ascSize = null;

		private HzSize hzSize = null;

		/**
		 * Unlike the enum fields, the spacings are written as their raw byte, so the default -1
		 * goes out as 0xFF.
		 */
		private int charSpacing = -1;

		private int lineSpacing = -1;

		private PicScale picScale = null;

		public AscSize getAscSize() {
			return ascSize;
		}

		public void setAscSize(AscSize ascSize) {
			this.ascSize = ascSize;
		}

		public AscScale getAscScale() {
			return ascScale;
		}

		public void setAscScale(AscScale ascScale) {
			this.ascScale = ascScale;
		}

		public HzSize getHzSize() {
			return hzSize;
		}

		public void setHzSize(HzSize hzSize) {
			this.hzSize = hzSize;
		}

		public HzScale getHzScale() {
			return hzScale;
		}

		public void setHzScale(HzScale hzScale) {
			this.hzScale = hzScale;
		}

		public PicScale getPicScale() {
			return picScale;
		}

		public void setPicScale(PicScale picScale) {
			this.picScale = picScale;
		}

		public int getCharSpacing() {
			return charSpacing;
		}

		public void setCharSpacing(int charSpacing) {
			this.charSpacing = charSpacing;
		}

		public int getLineSpacing() {
			return lineSpacing;
		}

		public void setLineSpacing(int lineSpacing) {
			this.lineSpacing = lineSpacing;
		}

		/**
		 * 将格式写入Parcel，未设置的项写0
		 */
		private void writeTo(Parcel out) {
			// Fixed 7-byte layout: ASCII size, ASCII scale, Chinese size, Chinese scale, char
			// spacing, line spacing, picture scale; unset enums become 0.
			byte[] args = new byte[7];
			args[0] = (byte) (null == ascSize ? 0 : ascSize.getValue());
			args[1] = (byte) (null == ascScale ? 0 : ascScale.getValue());
			args[2] = (byte) (null == hzSize ? 0 : hzSize.getValue());
			args[3] = (byte) (null == hzScale ? 0 : hzScale.getValue());
			args[4] = (byte) charSpacing;
			args[5] = (byte) lineSpacing;
			args[6] = (byte) (null == picScale ? 0 : picScale.getValue());
			out.writeByteArray(args);
		}

		/**
		 * 单个ASCII字符大小枚举类
		 */
		public enum AscSize {

			/**
			 * 5×7dot 字符大小
			 */
			DOT5x7(1),

			/**
			 * 7×7dot 的字符大小
			 */
			DOT7x7(2),

			/**
			 * 16×8dot 的字符大小
			 */
			DOT16x8(3),

			/**
			 * 24×12dot 的字符大小
			 */
			DOT24x12(4),

			/**
			 * 24×8dot 的字符大小
			 */
			DOT24x8(5),

			/**
			 * 32×12dot 的字符大小
			 */
			DOT32x12(6);
			/**
			 * Codes start at 1, leaving 0 free to mean unset in writeTo.
			 */
			private int mValue;

			AscSize(int value) {
				mValue = value;
			}

			int getValue() {
				return mValue;
			}
		}

		/**
		 * ASCII字符缩放模式枚举类
		 */
		public enum AscScale {

			/**
			 * 横向 1 倍,纵向 1 倍
			 */
			SC1x1(1),

			/**
			 * 横向 2 倍,纵向 1 倍
			 */
			SC2x1(2),

			/**
			 * 横向 2 倍特殊,纵向 1 倍
			 */
			SC2x1SP(3),

			/**
			 * 横向 1 倍,纵向 2 倍
			 */
			SC1x2(4),

			/**
			 * 横向 2 倍,纵向 2 倍
			 */
			SC2x2(5),

			/**
			 * 横向 1 倍,纵向 3 倍
			 */
			SC1x3(6),

			/**
			 * 横向 2 倍,纵向 3 倍
			 */
			SC2x3(7),

			/**
			 * 横向 3 倍,纵向 1 倍
			 */
			SC3x1(8),

			/**
			 * 横向 3 倍,纵向 2 倍
			 */
			SC3x2(9),

			/**
			 * 横向 3 倍,纵向 3 倍
			 */
			SC3x3(10);

			private int mValue;

			AscScale(int value) {
				mValue = value;
			}

			int getValue() {
				return mValue;
			}
		}

		/**
		 * 单个汉字大小枚举类
		 */
		public enum HzSize {

			/**
			 * 16*16dot 的字符大小
			 */
			DOT16x16(1),

			/**
			 * 24*24dot 的字符大小
			 */
			DOT24x24(2),

			/**
			 * 24*16dot 的字符大小
			 */
			DOT24x16(3),

			/**
			 * 32*24dot 的字符大小
			 */
			DOT32x24(4);

			private int mValue;

			HzSize(int value) {
				mValue = value;
			}

			int getValue() {
				return mValue;
			}
		}

		/**
		 * 汉字缩放模式枚举类
		 */
		public enum HzScale {

			/**
			 * 横向 1 倍,纵向 1 倍
			 */
			SC1x1(1),

			/**
			 * 横向 2 倍,纵向 1 倍
			 */
			SC2x1(2),

			/**
			 * 横向 1 倍,纵向 2 倍
			 */
			SC1x2(4),

			/**
			 * 横向 2 倍,纵向 2 倍
			 */
			SC2x2(5),

			/**
			 * 横向 1 倍,纵向 3 倍
			 */
			SC1x3(6),

			/**
			 * 横向 2 倍,纵向 3 倍
			 */
			SC2x3(7),

			/** 横向 3 倍,纵向 1 倍 */
			SC3x1(8),

			/** 横向 3 倍,纵向 2 倍 */
			SC3x2(9),

			/** 横向 3 倍,纵向 3 倍 */
			SC3x3(10);

			/**
			 * Codes match AscScale except that HzScale has no code 3.
			 */
			private int mValue;

			HzScale(int value) {
				mValue = value;
			}

			int getValue() {
				return mValue;
			}
		}

		/**
		 * 图片缩放模式枚举类
		 */
		public enum PicScale {

			/** 横向 1 倍,纵向 1 倍 */
			SC1x1(1),

			/** 横向 2 倍,纵向 2 倍 */
			SC2x2(2),

			/** 横向 3 倍,纵向 3 倍 */
			SC3x3(3);

			private int mValue;

			PicScale(int value) {
				mValue = value;
			}

			int getValue() {
				return mValue;
			}
		}

	}

	/**
	 * 打印任务执行器
	 */
	public abstract static class PrintTask2 extends ResultListener {
		/**
		 * Actions belong to this task object and run in insertion order, before the task's own
		 * print method.
		 */
		private List<PrintAction> actions = new ArrayList<PrintAction>();
		private static Thread runningThread;

		/**
		 * Null actions are ignored rather than stored.
		 */
		public final void addAction(PrintAction action) {
			if (action != null) {
				this.actions.add(action);
			}
		}

		/**
		 * Holding the class lock means only one task at a time builds into the shared parcel.
		 */
		public final void execute() throws RequestException {
			synchronized (PrintTask2.class) {
				if (isRunning()) {
					return;
				}

				Printer printer = Printer.getInstance();
				// This must come first: it creates the parcel that ensureStarted checks in every
				// command method.
				printer.writeHeader();
				try {
					for (PrintAction action : this.actions) {
						action.print(printer);
					}
					print(printer);
					submit(printer);
				} catch (RequestException e) {
					// A RequestException passes through unchanged. An OnlySupportProgressException
					// abandons the job quietly, with nothing submitted and onResult never called.
					// Any other exception is rethrown wrapped in a RuntimeException.
					throw e;
				} catch (OnlySupportProgressException e) {
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					// The parcel is recycled once requestAsync has returned or an error occurred,
					// leaving the printer ready for the next job.
					printer.recycleParcel();
				}
			}
		}

		private void submit(Printer printer) throws RequestException {
			// The task registers as a listener before sending, so the response can reach it; if
			// sending fails, the registration is undone and the error rethrown.
			ServiceClient.getInstance().register(this);
			try {
				ServiceClient.getInstance().requestAsync(257, printer.parcel, this);
			} catch (RequestException e) {
				ServiceClient.getInstance().unregister(this);
				throw e;
			}
		}

		private boolean isRunning() {
			return runningThread != null && runningThread.isAlive();
		}

		@Override
		public final int getCode() {
			return 513;
		}

		public abstract void print(Printer printer) throws Exception;

		/**
		 * Unregisters first, so each submitted job produces one response callback, then reads the
		 * status int and reports 233 as 0.
		 */
		@Override
		protected final void onResponse(Parcel in) {
			ServiceClient.getInstance().unregister(this);
			int status = in.readInt();
			// 状态码233视为成功
			if (status == 233)
				status = 0;
			onResult(status);
		}

		public abstract void onResult(int printResult);
	}

	/**
	 * A reusable print step added with addAction; any exception it throws goes through the same
	 * handling in execute as those from the task's print method.
	 */
	public static interface PrintAction {
		public void print(Printer printer) throws Exception;
	}
}
