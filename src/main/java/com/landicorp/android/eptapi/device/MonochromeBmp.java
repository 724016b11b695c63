/*
 * Parses an uncompressed 1-bit BMP file into a packed pixel array for printing. open builds the
 * object and parses eagerly; readBitmap checks the header, pads width and height up to multiples
 * of 8, flips the bottom-up rows into top-down order, and makes sure a set bit means the dark
 * color. reorganize then repacks the rows so each byte holds eight vertically stacked pixels of
 * one column. If a format check fails, parsing stops early and pixels stays null.
 */
package com.landicorp.android.eptapi.device;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MonochromeBmp {

	private InputStream stream;
	private int width;
	private int height;
	private int bitsPerPixel;
	private byte[] pixels;
	
	private MonochromeBmp(InputStream stream){
		this.stream = stream;
	}
	
	public static MonochromeBmp open(String filePath) throws FileNotFoundException{
		File file = new File(filePath);
		if(!file.exists()){
			// A missing path yields null rather than an exception; FileNotFoundException can still
			// come from opening the stream.
			return null;
		}
		MonochromeBmp bmp = new MonochromeBmp(new BufferedInputStream(new FileInputStream(filePath)));
		// The object is returned even when parsing gave up early, in which case getPixels returns
		// null.
		bmp.readBitmap();
		return bmp;
	}
	
	public byte[] getPixels(){
		return pixels;
	}
	
	public int getHeight(){
		return height;
	}
	
	public int getWidth(){
		return width;
	}
	
	private void readBitmap(){
		byte[] buffer;
		int co_width;
		int co_height;
	
		// The stream is closed in the finally block of the same call, so readBitmap can run only
		// once per object.
		if(stream == null){
			return;
		}
		
		try{
			// 1. 读取位图的文件头（14 bytes）
			buffer = new byte[14];
			stream.read(buffer, 0, 14);
			
			// 1.1 校验位图标志（2 bytes）
			if(!new String(buffer, 0, 2, "GBK").equals("BM")){
				return;
			}
			
			// 2. 读取位图的格式信息（40 bytes）
			buffer = new byte[40];
			stream.read(buffer, 0, 40);
			
			// 2.1 读取位图的宽度和高度（8 bytes）
			width  = readIntLE(buffer, 4);
			height = readIntLE(buffer, 8);
			
			// 2.2 校正位图的宽度和高度
			co_width =  (width  + 7) / 8 * 8;
			// Both dimensions are rounded up to a multiple of 8; for example, width 100 gives
			// (107)/8*8 = 104.
			co_height = (height + 7) / 8 * 8;
			
			// 2.3 读取压缩算法（4 bytes）
			if(readIntLE(buffer, 16) != 0){
				// Offset 16 of the 40-byte info header holds the compression field; only 0,
				// meaning uncompressed rows, is accepted.
				return;
			}
			
			// 2.4 读取位图的位深度（2 bytes）
			bitsPerPixel = readShortLE(buffer, 14);
			// Offset 14 holds the bits per pixel; anything above 1 is rejected, so only monochrome
			// images get through.
			if(bitsPerPixel > 1){
				return;
			}
			
			// 3. 读取位图的点（单色）
			int lineSkip;
			int dataSize;
			int maxLength;
			
			// BMP rows are padded to 4-byte boundaries: width 100 at 1 bit per pixel gives
			// (100+31)/32*4 = 16 bytes per stored row.
			lineSkip   = ((getWidth() * bitsPerPixel + 31) / 32) * 4;
			// Bytes per output row: with a padded width of 104 this is 13, never more than the
			// stored row length.
			dataSize   = co_width / 8;
			// The offset just past the last real row; rows are written from here backwards, so the
			// file's bottom-up order becomes top-down.
			maxLength  = getHeight() * dataSize;
			// The buffer holds the padded height, and rows beyond the real height keep the fill
			// value.
			buffer     = new byte[co_height * dataSize];
			boolean invert = true;
			
			// These 8 bytes are the two 4-byte palette entries that follow the 54-byte header. If
			// the first entry starts with 0xFF, bit 0 already means the light color and no
			// inversion is needed; otherwise every bit is flipped later. The fill with the
			// complement of that byte means that, when it is 0x00 or 0xFF, the padding bytes end
			// up 0 after the optional inversion.
			stream.read(buffer, 0, 8);
			// 不同的位图格式，可能会不同，需要注意
			if(buffer[0] == (byte) 0xFF){
				invert = false;
			}
			
			// 先填充所有点，默认颜色
			Arrays.fill(buffer, (byte) ~buffer[0]);
			
			// Holds one stored row, padding included.
			byte[] line = new byte[lineSkip];
			// 读取实际的点（行排列，自下而上存储）
			for(int i = 0; i < getHeight(); i++){
				stream.read(line, 0, lineSkip);
				// Only dataSize bytes of each row are kept, which drops the 4-byte alignment
				// padding; row i from the file lands i+1 rows up from the end.
				System.arraycopy(line, 0, buffer, maxLength - ((i + 1) * dataSize), dataSize); 
			}
			
			if(invert){
				invertPixels(buffer);
			}
			
			// Width and height are replaced by the padded values, so the getters describe the
			// layout of pixels.
			width  = co_width;
			height = co_height;
			// 4. 读取位图的点（单色，顺序由行排列转为列排列）
			pixels = reorganize(buffer, co_width, co_height);
		}catch(FileNotFoundException e1){
			e1.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				stream.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	private void invertPixels(byte[] buffer){
		for(int i = 0; i < buffer.length; i++){
			// XOR with all ones flips every bit of the byte.
			buffer[i] = (byte) (buffer[i] ^ 0xFFFFFFFF);
		}
	}
	
	/**
	 * Converts row-major bits (most significant bit leftmost) into column bytes: output byte
	 * (y/8)*width + x holds column x for rows y/8*8 to y/8*8+7, with row y in bit y&7. Example
	 * with width 104: pixel x=10, y=3 is read from byte 3*13+1 with mask 0x20 and set as bit 0x08
	 * of output byte 10.
	 */
	private byte[] reorganize(byte[] pixels, int width, int height){
		byte[] bitpixels = new byte[width / 8 * height];
	
		int skipBytes = width / 8;
		int pixelIndex = 0;
		
		for(int x = 0; x < width; x++){
			pixelIndex = x / 8;
			for(int y = 0; y < height; y++){
				// pixelIndex advances by one row per y step, so it always equals y*skipBytes +
				// x/8.
				bitpixels[(y / 8) * width + x] |= (pixels[pixelIndex] 
						& ((byte) (0x80 >>> (x & 7)))) != 0 ? (0x01 << (y & 7)) : 0;
				pixelIndex += skipBytes;
			}
		}
		
		return bitpixels;
	}

	/**
	 * Assembles four bytes in little-endian order; the bytes 0x64 0x00 0x00 0x00 give 100.
	 */
	private int readIntLE(byte[] buffer, int offset){
		int temp;
		
		temp  =  (buffer[offset + 3] & 0xFF) << 24;
		temp |=  (buffer[offset + 2] & 0xFF) << 16;
		temp |=  (buffer[offset + 1] & 0xFF) << 8;
		temp |=  (buffer[offset]     & 0xFF);
		
		return temp;
	}
	
	/**
	 * Two-byte little-endian read; the bytes 0x01 0x00 give 1.
	 */
	private int readShortLE(byte[] buffer, int offset){
		int temp;
		
		temp  =  (buffer[offset + 1] & 0xFF) << 8;
		temp |=  (buffer[offset]     & 0xFF);
		
		return temp;
	}
}
