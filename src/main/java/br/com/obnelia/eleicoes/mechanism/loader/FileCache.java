/*
 * Caches bitmaps as PNG files named by the URL's hash code. They go in an external storage folder
 * when storage is mounted, otherwise in the app cache directory. putBitmap writes a file, and
 * getBitmap reads it back, returning null on a miss or decode failure. getFile gives the same path
 * without reading it, and clear deletes each entry listed in the folder.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCache {

	private static final int IMAGE_COMPRESSION_QUALITY = 100;
	private static final String	CACHE_DIRECTORY	= "UOLCopa";
	private static final String LOG_TAG	= FileCache.class.getSimpleName();
	private File mCacheDir = null;

	public FileCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.mCacheDir = new File(Environment.getExternalStorageDirectory(), CACHE_DIRECTORY);
		} else {
			this.mCacheDir = context.getCacheDir();
		}
		if (!this.mCacheDir.exists()) {
			this.mCacheDir.mkdirs();
		}
	}

	public void clear() {
		File [] files = this.mCacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f:files) {
			f.delete();
		}
	}

	public Bitmap getBitmap(final String url) {
		Bitmap bitmap = null;
		BufferedInputStream in = null;
		FileInputStream fileStream = null;

		try {
			// The name is only the hash, e.g. "abc" gives file "96354", so URLs with equal hash
			// codes share one file.
			final String fileName = String.valueOf(url.hashCode());
			final File file = new File(this.mCacheDir, fileName);
			// A missing file throws here and is caught below, leaving bitmap null.
			fileStream = new FileInputStream(file);
			in = new BufferedInputStream(fileStream);
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (final Exception e) {
			final String errorMessage = "Cache miss. url = " + url;
		}
		finally {
			// Closing the buffered stream also closes fileStream, so the second close has no
			// further effect.
			try {
				if (in != null) {
					in.close();
				}
				if (fileStream != null) {
					fileStream.close();
				}
			}
			catch (final Exception e) {
				Log.e(LOG_TAG, "Could not read file " + e.getMessage());
			}
		}

		return bitmap;
	}

	public File getFile(String url) {
		String fileName = String.valueOf(url.hashCode());
		return new File(this.mCacheDir, fileName);
	}


	public void putBitmap(final String url, final Bitmap bitmap) {
		FileOutputStream fileStream = null;
		try {
			final String fileName = String.valueOf(url.hashCode());
			final File file = new File(this.mCacheDir, fileName);
			// createNewFile keeps an existing file, but FileOutputStream then truncates it, so a
			// repeated put replaces the old image.
			file.createNewFile();
			fileStream = new FileOutputStream(file);
			// PNG is lossless, so the quality argument does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_COMPRESSION_QUALITY, fileStream);
			// Closed here only on success; the catch block handles closing after a failure.
			fileStream.close();
		}
		catch (final Exception e) {
			Log.e(LOG_TAG, "Could not write file " + e.getMessage());
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (final Exception closeError) {
					Log.e(LOG_TAG, "Could not close file " + closeError.getMessage());
				}
			}
		}
	}
}
