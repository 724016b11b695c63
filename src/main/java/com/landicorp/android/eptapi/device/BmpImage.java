/*
 * Reads an uncompressed 1-bit BMP file into a byte layout where each byte holds eight vertically
 * stacked pixels. load opens the file and runs parse, then always closes the stream. parse flips
 * the bottom-up rows, pads both sides up to multiples of 8 and repacks the bits. If parse stops
 * early, data stays null.
 */
package com.landicorp.android.eptapi.device;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class BmpImage {

	/**
	 * A missing file gives null rather than an exception.
	 */
	public static BmpImage load(String fileName) throws FileNotFoundException {
		if (!new File(fileName).exists()) {
			return null;
		}
		InputStream stream = new BufferedInputStream(new FileInputStream(
				fileName));
		BmpImage img = new BmpImage(stream);
		try {
			img.parse();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return img;
	}

	public byte[] getData() {
		return data;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	private BmpImage(InputStream stream) {
		this.stream = stream;
	}

	private void parse() {
		if (stream == null) {
			return;
		}

		try {
			// bmp信息头
			byte[] bmpHead = new byte[14];
			stream.read(bmpHead, 0, bmpHead.length);

			String mn = new String(bmpHead, 0, 2, "GBK");
			if (!mn.equals("BM")) {
				return;
			}

			// bminfo信息头
			byte[] bminfo = new byte[40];
			stream.read(bminfo, 0, bminfo.length);
			// Width sits at offset 4 of the 40-byte info header and height at offset 8;
			// compression is at 16 and bit count at 14.
			this.width = this.readInt(bminfo, 4);
			this.height = this.readInt(bminfo, 8);
			// Rounds up to a multiple of 8, e.g. width 100 gives (107)/8*8 = 104.
			int w = (this.width + 7) / 8 * 8;
			int h = (this.height + 7) / 8 * 8;

			int bmpCompress = this.readInt(bminfo, 16); 		// 压缩格式，0：不压缩
			if (bmpCompress != 0) { 
				return;
			}
			this.bitCount = this.readShort(bminfo, 14); // 颜色数含义 0x01：黑白两色
			if (this.bitCount > 1)
				return;

			// File rows are padded to 4-byte boundaries: width 100 at 1 bit gives (131)/32*4 = 16
			// bytes, of which rowBytes = 104/8 = 13 are kept.
			int rowWidth = (this.getWidth() * this.bitCount + 31) / 32 * 4;

			int rowBytes = w / 8;
			int rowEnd = this.getHeight() * rowBytes;

			byte[] bmpData = new byte[h * rowBytes];

			// 识别颜色值
			stream.read(bmpData, 0, 8);
			// The 8 bytes are the two 4-byte palette entries. The first byte of entry 0 picks
			// inversion, and the fill value is chosen so that padding rows end up zero after the
			// optional invert.
			boolean reverse = bmpData[0] != -1;
			bmpData[0] = (byte) ~bmpData[0];
			Arrays.fill(bmpData, bmpData[0]);

			// 读取图像数据
			byte[] buffer = new byte[rowWidth];
			for (int row = 0; row < this.getHeight(); ++row) {
				stream.read(buffer, 0, buffer.length);
				// BMP rows are stored bottom-up, so file row 0 lands in the last slot: with height
				// 50 it goes to offset 49*13.
				System.arraycopy(buffer, 0, bmpData, rowEnd - (row + 1)
						* rowBytes, rowBytes);
			}
			if (reverse) {
				this.invert(bmpData);
			}
			this.width = w;
			this.height = h;
			this.data = unpackBits(bmpData, width, height);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void invert(byte[] buff) {
		for (int i = 0; i < buff.length; ++i) {
			buff[i] = (byte) (buff[i] ^ 0xffffffff);
		}
	}

	/**
	 * Pixel (x, y) is read from byte y*rowBytes + x/8 under mask 0x80>>>(x&7) and written as bit
	 * y&7 of output byte (y/8)*w + x. For example, x=10, y=19 becomes bit 3 of byte 2*w+10.
	 */
	private byte[] unpackBits(byte[] data, int w, int h) {
		int rowBytes = w / 8;
		int wholeRows = h / 8;
		int width = w;

		byte[] buff = new byte[wholeRows * w];
		for (int x = 0; x < w; ++x) {
			int byteIdx = x / 8;
			for (int y = 0; y < h; ++y) {
				int bitIdx = y & 7;
				int bytesIdx = y * rowBytes + byteIdx;
				buff[y / 8 * width + x] |= (byte) ((data[bytesIdx] & (0x80 >>> (x & 7))) != 0 ? 1 << bitIdx
						: 0);
			}
		}
		return buff;
	}

	// 小端方式读取
	private int readInt(byte[] bytes, int index) {
		int v = (bytes[index + 3] & 0xff) << 24;
		v |= (bytes[index + 2] & 0xff) << 16;
		v |= (bytes[index + 1] & 0xff) << 8;
		v |= (bytes[index] & 0xff);
		return v;
	}

	/**
	 * Returns an unsigned 16-bit little-endian value.
	 */
	private int readShort(byte[] bytes, int index)
	{
		int v = (bytes[index + 1] & 0xff) << 8;
		v |= (bytes[index] & 0xff);
		return v;
	}

	
	/**
	 * Used only during parse; load closes it afterwards.
	 */
	private InputStream stream;
	private int bitCount;

	private byte[] data;
	private int width;
	private int height;
}
