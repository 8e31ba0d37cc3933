/*
 * Encodes a bitmap as maximum-quality JPEG bytes in memory and, when asked, recycles the source
 * bitmap once it is encoded.
 */
package com.syritec.lorvibex.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils2
{

	/**
	 * 将位图压缩为JPEG字节数组，needRecycle为true时回收原位图。
	 */
	public static byte[] compressToBytes(Bitmap bitmap, boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle)
		{
			bitmap.recycle();
		}

		// The stream already holds the encoded bytes, so recycling the bitmap above does not
		// affect them.
		byte[] result = output.toByteArray();
		try
		{
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
