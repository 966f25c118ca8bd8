/*
 * Loads remote images as Bitmaps through three tiers: an in-memory map keyed by URL, files on disk
 * named by hashing the URL, and finally an HTTP download, which also writes the file.
 * loadingBitBitmap and getBitmapDrawable load synchronously on the calling thread.
 * getBitmap(Context, Object, String) instead answers from memory at once and otherwise starts
 * CanvasImageTask, which loads in the background and applies the result to an ImageView or a
 * RelativeLayout background. The constructor creates the external cache directory and deletes
 * files older than fifteen days. releaseBitmap and the clear methods remove entries from memory
 * and from disk.
 */
package cn.welravia.foundation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载工具类
 * 
 * 
 */
public class ImageLoader {
	public static final String TAG = "ImageLoader";
	/**
	 * SDcard缓存目录,存放图片文件
	 */
	public final static String SDCARD_PICTURE_CACHE_PATH = "/sqxxh/image/menu/";
	/**
	 * 单个临时文件保存期限默认为15天
	 */
	private final static long FIFTEEN_DAYS = 1296000000;
	/**
	 * 单列模式
	 */
	private static ImageLoader instance;
	/** 图片缓冲 */
	Map<String, Bitmap> mImageBuffer = null;
	/** 表情图片缓冲 */
	private HashMap<String, Bitmap> mEmotions = null;

	public ImageLoader() {
		// Wrapped as synchronized because background tasks and the calling thread read and write
		// it at the same time.
		mImageBuffer = Collections.synchronizedMap(new HashMap<String, Bitmap>());
		mEmotions = new HashMap<String, Bitmap>();
		// The directory is created only when external storage is mounted; otherwise the disk tier
		// simply finds no files.
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (file != null && file.exists() == false) {
				file.mkdirs();
			}
		}

		clearSingleTempFiles();
	}

	/**
	 * Lazily created singleton, so all callers share one memory cache.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 清除单个临时文件<br>
	 * PS:清除SDcard中一定天数前的图片文件
	 */
	public void clearSingleTempFiles() {
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);

			if (file != null && file.exists()) {
				File[] filelist = file.listFiles();
				for (int i = 0; i < filelist.length; i++) {
					File tempfile = filelist[i];
					// Age is now minus lastModified. A file last written 16 days ago exceeds the
					// limit and is deleted; one written 14 days ago stays.
					if (System.currentTimeMillis() - tempfile.lastModified() > FIFTEEN_DAYS) {
						tempfile.delete();
					}
				}
			}
		}
	}

	/**
	 * 清除SDcard临时图片缓存文件
	 * 
	 * @param ctx
	 */
	public void clearAllTempFiles(Context ctx) {
		// Deletes every file in the cache directory regardless of age; the memory map is left
		// untouched.
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);

			if (file != null && file.exists()) {
				File[] filelist = file.listFiles();
				for (int i = 0; i < filelist.length; i++) {
					File tempfile = filelist[i];
					tempfile.delete();
				}
			}
		}
	}

	/**
	 * 清除所有图片缓存文件
	 * 
	 * @param ctx
	 */
	public void asynClearAllImageFiles(final Context ctx) {
		// Runs clearAllTempFiles on a plain new thread so that file deletion does not block the
		// caller.
		new Thread() {
			@Override
			public void run() {
				clearAllTempFiles(ctx);
			}
		}.start();
	}

	/**
	 * Returns null for a null or empty URL. On a memory miss it reads disk and then the network on
	 * the calling thread.
	 */
	public Bitmap loadingBitBitmap(Context context, String url) {
		Bitmap bitmap = null;
		if (url == null || url.length() == 0) {
			return null;
		}

		if (mImageBuffer.containsKey(url) == true) {
			bitmap = mImageBuffer.get(url);
		} else {
			bitmap = readyLoad(context, url);
		}

		return bitmap;
	}

	private Bitmap readyLoad(Context context, String url) {
		return readLoad(context, Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH, url);
	}

	/**
	 * Tries the file named after the URL under path first; only if that decodes to null does it
	 * download, passing the same file so the bytes get cached. Either success is stored in memory
	 * under the URL.
	 */
	private Bitmap readLoad(Context context, String path, String url) {
		// 文件名为URL的MD5
		String fileName = new MD5().getMD5ofStr(url);

		Bitmap bmp = null;
		File file = new File(path, fileName);
		if (file != null && file.exists()) {
			bmp = tryToDecodeImageFile(file.getPath(), 1, true);
		}
		if (bmp != null) {
			mImageBuffer.put(url, bmp);
		} else {
			bmp = loadImageFromUrl(url, file);
			if (bmp != null) {
				mImageBuffer.put(url, bmp);
			}
		}
		return bmp;
	}

	/**
	 * 从缓存中获取图片，没有，则返回NULL
	 * 
	 * @param imageURL
	 *            需要加载的图片网络地址
	 * @return Bitmap
	 */
	public Bitmap getBitmap(String imageURL) {
		// Never loads anything: a miss, or a null URL, returns null.
		if (imageURL != null && mImageBuffer.containsKey(imageURL)) {
			return mImageBuffer.get(imageURL);
		}
		return null;
	}

	/**
	 * 获取默认图片
	 * 
	 * @param context
	 * @param resourceId
	 *            资源ID
	 * @return Bitmap
	 */
	public Bitmap getBitmap(Context context, int resourceId) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				resourceId);
		return bm;
	}

	/**
	 * 根据URL获取文件信息
	 * 
	 * @param imageUrl
	 *            图片URL.不为空
	 * @return 文件信息
	 */
	public File getFileByUrl(String imageUrl) {
		// 文件名为URL的MD5
		String fileName = new MD5().getMD5ofStr(imageUrl);
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		return new File(path, fileName);
	}

	/**
	 * 从缓存中获取Drawable对象
	 * 
	 * @param context
	 * @param imageUrl
	 * @return
	 */
	public BitmapDrawable getBitmapDrawable(Context context, String imageUrl) {
		BitmapDrawable drawable = null;

		// Null URL or a failed load gives null. A memory miss falls through to loadingBitBitmap,
		// which can block on the network.
		if (imageUrl != null) {
			Bitmap bitmap;
			if (mImageBuffer.containsKey(imageUrl)) {
				bitmap = mImageBuffer.get(imageUrl);
			} else {
				bitmap = loadingBitBitmap(context, imageUrl);
			}

			if (bitmap != null) {
				drawable = new BitmapDrawable(bitmap);
			}
		}
		return drawable;
	}

	/**
	 * 取得URL图片，如果缓存中没有，则返回NULL。 同时开启下载线程下载URL图片，保存到缓存中
	 * 
	 * @param context
	 *            上下文
	 * @param view
	 *            视图
	 * @param imageURL
	 *            需要加载的图片网络地址
	 * @return Bitmap
	 */
	public Bitmap getBitmap(Context context, Object view, String imageURL) {
		Bitmap bitmap = null;
		if (imageURL == null) {
			return null;
		}

		// On a memory hit with a non-null bitmap, the view is updated right away and no task is
		// started.
		if (mImageBuffer.containsKey(imageURL)) {
			bitmap = mImageBuffer.get(imageURL);
			if (bitmap != null) {
				if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(bitmap);
				} else if (view instanceof RelativeLayout) {
					RelativeLayout layout = (RelativeLayout) view;
					BitmapDrawable draw = new BitmapDrawable(bitmap);
					layout.setBackgroundDrawable(draw);
				} else {
					android.util.Log.w(TAG, "Unkown view get bitmap!");
				}

				return bitmap;
			}
		}

		// 开始下载图片
		new CanvasImageTask(false).execute(new Object[] { imageURL, view,
				context });
		// On this path the result is null; the view is filled later by the task's onPostExecute.
		return bitmap;
	}

	/**
	 * 回收并从缓存表中移除指定的图片
	 * 
	 * @param url
	 *            网络图片地址
	 */
	public void releaseBitmap(String url) {
		if (mImageBuffer.containsKey(url)) {
			Bitmap bmp = mImageBuffer.get(url);
			// A failure while recycling is only printed, so the entry is still removed from the
			// map.
			try {
				bmp.recycle();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mImageBuffer.remove(url);
		}
	}

	/**
	 * 图片下载线程
	 * 
	 */
	class CanvasImageTask extends AsyncTask<Object, Void, Bitmap> {
		private String url;
		private Object gView;
		/**
		 * true stores files in the Context's cache directory; false stores them under the external
		 * storage path, and only when it is mounted.
		 */
		private boolean mIsCache = true;
		private Context mContext;

		Bitmap bmp = null;

		public CanvasImageTask(boolean isCache) {
			mIsCache = isCache;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			url = params[0].toString();
			gView = params[1];
			mContext = (Context) params[2];

			// 已在缓存中则不再加载
			if (!mImageBuffer.containsKey(url)) {
				// 文件名为URL的MD5
				String fileName = new MD5().getMD5ofStr(url);

				File file = null;

				// 判断是缓存还是sd
				if (mIsCache) {
					// Index 2 holds the Context, so a file location is chosen only when three
					// params were passed; otherwise file stays null.
					if (params.length > 2) {
						file = new File(mContext.getCacheDir(), fileName);
					}
				} else {
					if (checkSDCard()) {
						if (params.length > 2) {
							file = new File(Environment
									.getExternalStorageDirectory()
									+ SDCARD_PICTURE_CACHE_PATH, fileName);
						}
					}
				}

				if (file != null && file.exists()) {
					bmp = tryToDecodeImageFile(file.getPath(), 1, true);
				}

				if (bmp != null) {
					mImageBuffer.put(url, bmp);
				} else {
					// With a null file, the download still decodes the image but writes nothing to
					// disk.
					bmp = loadImageFromUrl(url, file);

					if (bmp != null) {
						mImageBuffer.put(url, bmp);
					}
				}
			} else {
				bmp = mImageBuffer.get(url);
			}

			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bm) {
			// Runs on the UI thread. View types other than ImageView and RelativeLayout are
			// ignored, and a null result leaves the view unchanged.
			if (bm != null) {
				if (gView instanceof ImageView) {
					ImageView imageView = (ImageView) gView;
					imageView.setImageBitmap(bmp);
				} else if (gView instanceof RelativeLayout) {
					RelativeLayout layout = (RelativeLayout) gView;
					BitmapDrawable draw = new BitmapDrawable(bmp);
					layout.setBackgroundDrawable(draw);
				}
			}
		}
	}

	/**
	 * 从地址中下载Bitmap并转换为Bitmap对象
	 * 
	 * @param urlString
	 *            图片地址
	 * @param file
	 *            缓存文件，可为空
	 * @return 图片对象
	 */
	public Bitmap loadImageFromUrl(final String urlString, final File file) {
		final URL url;
		Bitmap bitmap = null;
		byte[] imgData = null;
		int readCount = 0;
		int temCount = 0;
		byte[] temp = new byte[1024];
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();

			int length = conn.getContentLength();
			// With a known length, the whole body is read into an exactly sized array. For
			// example, length 2500 read as 1024, 1024 and 452 bytes gives offsets 0, 1024 and 2048
			// and ends at temCount 2500. Those bytes are decoded and also written to file.
			if (length != -1) {
				imgData = new byte[length];
				while ((readCount = is.read(temp)) > 0) {
					System.arraycopy(temp, 0, imgData, temCount, readCount);
					temCount += readCount;
				}
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length);
				writeBitmapToCache(imgData, file);
			} else {
				android.util.Log.w(TAG, "no length!");
				// With no length, the image is decoded straight from the stream and no disk copy
				// is made.
				bitmap = BitmapFactory.decodeStream(is);
			}

			if (is != null) {
				is.close();
			}

			if (conn != null) {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			// no op
		} catch (IOException e) {
			// no op
		} catch (OutOfMemoryError e) {
			// no op
		}

		// Bad URLs, I/O errors and out-of-memory errors are swallowed, so callers see only a null
		// bitmap as failure.
		return bitmap;
	}

	/**
	 * 尝试解码图片文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param quanlity
	 *            采样率，1为原图
	 * @param autoCompress
	 *            未使用
	 * @return 解码后的图片对象 failed if null.
	 */
	public static Bitmap tryToDecodeImageFile(final String filePath,
			final int quanlity, final boolean autoCompress) {
		Bitmap bitmap = null;
		try {
			// 1 decodes at full size. Any other value is used as inSampleSize; for example, 2
			// returns about half the width and half the height, which uses less memory.
			if (quanlity == 1) {
				// full size
				bitmap = BitmapFactory.decodeFile(filePath);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = quanlity;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}
		} catch (OutOfMemoryError oome) {
			Log.e(TAG, "内存溢出 ： " + oome.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "tryToDecodeImageFile is Exception : " + e.getMessage());
		}
		return bitmap;
	}

	/**
	 * 下载图片至缓存目录
	 * 
	 * @param imgData
	 *            图片数据
	 * @param file
	 *            文件信息
	 */
	private void writeBitmapToCache(final byte[] imgData, final File file) {
		// A null file means there is no disk tier for this load, so the bytes are not saved.
		if (file != null) {
			BufferedOutputStream outPutBuffer = null;
			try {
				FileOutputStream fos = new FileOutputStream(file);
				outPutBuffer = new BufferedOutputStream(fos);
				outPutBuffer.write(imgData);
				outPutBuffer.flush();
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			} finally {
				if (outPutBuffer != null) {
					try {
						// Closing the buffered stream also closes the FileOutputStream it wraps.
						outPutBuffer.close();
					} catch (IOException e) {
						Log.e(TAG, e.toString());
					}
				}
			}
		}
	}

	/**
	 * 判断是否存在sdcard
	 * 
	 * @return
	 */
	public boolean checkSDCard() {
		// True only when external storage reports MEDIA_MOUNTED; read-only or absent storage
		// returns false.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {// 判断sd卡是否存在
			return true;
		}
		return false;
	}

	/**
	 * 将位图写入文件中,并返回写入后的文件
	 * 
	 * @param bitmap
	 * @param path
	 * @param fileName
	 * @return
	 */
	public File writeFile(Bitmap bitmap, String path, String fileName) {
		File f = new File(path, fileName);
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last directory level, so the parent of path must already
			// exist.
			dir.mkdir();
		}
		f.delete();
		// If the old file could not be deleted, it is returned as it is, without writing the
		// bitmap.
		if (f.exists()) {
			return f;
		}

		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returned even when writing failed; the caller gets only the File reference.
		return f;

	}

}
