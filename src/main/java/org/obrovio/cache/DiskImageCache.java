/*
 * Implements Volley's ImageLoader.ImageCache on disk. putBitmap compresses each bitmap into one
 * file under a directory in the app's cache dir, and getBitmap decodes it back and refreshes the
 * file's modification time. After each successful write, trim deletes files oldest-modified first
 * until the directory fits in maxSize, so recently read images survive longest.
 */
package org.obrovio.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Volley 图片缓存：图片压缩后存在 cacheDir/目录名 下，总大小超过上限时先删最旧的文件。
 */
public class DiskImageCache implements ImageLoader.ImageCache {
	private final File dir;
	private final long maxSize;
	private final Bitmap.CompressFormat format;
	private final int quality;

	public DiskImageCache(Context context, String dirName, int maxSize,
			Bitmap.CompressFormat format, int quality) {
		this.dir = new File(context.getCacheDir(), dirName);
		this.dir.mkdirs();
		this.maxSize = maxSize;
		this.format = format;
		this.quality = quality;
	}

	// Volley 的键含 URL 与尺寸，转成可作文件名的字符串
	private File fileOf(String key) {
		// The name is the key's hashCode in hex, an underscore, then the key's length; a
		// 40-character key gives a name ending in _40.
		return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
	}

	@Override
	public Bitmap getBitmap(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		// Touching the file on a read is what makes trim treat it as recently used.
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
			bitmap.compress(format, quality, out);
		} catch (Exception e) {
			// A failed write returns without trimming.
			return;
		}
		trim();
	}

	private void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		// Sorting by modification time puts the least recently written or read files first.
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		// Deletion stops as soon as the running total is at or under maxSize. When maxSize is 0,
		// every file goes, including the one just written.
		for (int i = 0; i < files.length && total > maxSize; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
