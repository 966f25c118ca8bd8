/*
 * Downloads one URL to a local file on a worker thread that startDownload starts. startDownload
 * stores url and localPath before calling startThread, so run() reads them on the new thread.
 * run() sorts failures into three exception types for the fail callback. It streams the body while
 * reporting progress at most every 200 ms and checks isCanceled() between reads. A run that is
 * cancelled or fails deletes the file it created, and only a run that reads to end of stream
 * reports success.
 */
package cn.welravia.common.actions;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.LogEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程把 url 下载到本地 localPath。
 * <p>
 * 回调类型：
 * <ul>
 * <li>{@link #CALLBACK_TYPE_PROGRESS}：参数为已接收字节数、总字节数（均为 Integer），第一次的已接收数为 0；</li>
 * <li>{@link #CALLBACK_TYPE_SUCCESS}：参数为本地文件路径；</li>
 * <li>{@link #CALLBACK_TYPE_FAIL}：参数为异常。服务器上没有该文件时为 FileNotFoundException，
 * 本地文件无法写入（如没有存储卡）时为 IOException，网络等其他原因为 Exception。</li>
 * </ul>
 */
public class FileDownload extends BaseRunableAction {

	public static final String CALLBACK_TYPE_PROGRESS = "FileDownload_progress";
	public static final String CALLBACK_TYPE_SUCCESS = "FileDownload_success";
	public static final String CALLBACK_TYPE_FAIL = "FileDownload_fail";

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final int BUFFER_SIZE = 8192;
	/** 两次进度回调的最小间隔（毫秒），避免刷屏 */
	private static final long PROGRESS_INTERVAL = 200;

	private String url;
	private String localPath;

	public FileDownload(ICallBack callBack) {
		super(callBack);
	}

	/**
	 * 开始下载，结果通过回调返回。
	 * 
	 * @param url
	 *            附件地址
	 * @param localPath
	 *            保存的本地文件全路径，所在目录须已存在
	 */
	public void startDownload(String url, String localPath) {
		this.url = url;
		this.localPath = localPath;
		startThread();
	}

	@Override
	public void run() {
		File target = new File(localPath);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		// finished becomes true only when read returns -1; it decides between reporting success
		// and deleting the partial file in finally.
		boolean finished = false;
		// created records that the FileOutputStream opened, so finally deletes only a file this
		// run made, never one it failed to open.
		boolean created = false;
		try {
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				// Without compression the reported length is the real file size.
				conn.setRequestProperty("Accept-Encoding", "identity");
				int code = conn.getResponseCode();
				// Both 404 and 410 mean the attachment is absent and become FileNotFoundException;
				// any other status of 400 or more becomes a plain Exception, which passes the
				// IOException catch below because it is not an IOException.
				if (code == HttpURLConnection.HTTP_NOT_FOUND
						|| code == HttpURLConnection.HTTP_GONE) {
					throw new FileNotFoundException(url);
				}
				if (code >= 400) {
					throw new Exception("服务器返回错误 " + code);
				}
				in = conn.getInputStream();
			} catch (FileNotFoundException e) {
				// This catch must come before the IOException one: FileNotFoundException is an
				// IOException and would otherwise be rewrapped as a network failure.
				throw e;
			} catch (IOException e) {
				// A network failure is not a storage problem: report it as a plain Exception.
				throw new Exception(e.getMessage(), e);
			}

			try {
				out = new FileOutputStream(target);
				created = true;
			} catch (FileNotFoundException e) {
				// The local file cannot be created (no card, read-only): a storage problem, not a
				// missing attachment.
				throw new IOException(e.getMessage());
			}

			// getContentLength gives -1 when the server sends no length; the first report then
			// carries a total of 0, and later reports use the received count, e.g. 16384 of 16384
			// after two full buffers.
			int total = conn.getContentLength();
			int received = 0;
			callBack(CALLBACK_TYPE_PROGRESS, Integer.valueOf(0),
					Integer.valueOf(total > 0 ? total : 0));

			byte[] buffer = new byte[BUFFER_SIZE];
			long lastReport = System.currentTimeMillis();
			int len;
			// Cancellation is seen only between reads, so a read that blocks can still wait up to
			// READ_TIMEOUT before the loop stops.
			while (!isCanceled()) {
				try {
					len = in.read(buffer);
				} catch (IOException e) {
					throw new Exception(e.getMessage(), e);
				}
				if (len == -1) {
					finished = true;
					break;
				}
				// A write failure, such as full storage, escapes as IOException and is reported as
				// a storage problem.
				out.write(buffer, 0, len);
				received += len;
				long now = System.currentTimeMillis();
				// With PROGRESS_INTERVAL 200, reads that finish at 50 ms, 150 ms and 210 ms after
				// the last report produce one callback, at 210 ms.
				if (now - lastReport >= PROGRESS_INTERVAL) {
					lastReport = now;
					callBack(CALLBACK_TYPE_PROGRESS, Integer.valueOf(received),
							Integer.valueOf(total > 0 ? total : received));
				}
			}
			out.flush();
			out.close();
			out = null;

			if (finished) {
				// This final report makes the last progress match the full count even when the
				// throttle skipped it; an empty body (received 0) skips it and leaves the initial
				// 0 report.
				if (received > 0) {
					callBack(CALLBACK_TYPE_PROGRESS, Integer.valueOf(received),
							Integer.valueOf(total > 0 ? total : received));
				}
				callBack(CALLBACK_TYPE_SUCCESS, localPath);
			}
		} catch (Exception e) {
			LogEx.MsgException(this, e);
			callBack(CALLBACK_TYPE_FAIL, e);
		} finally {
			// After a normal end out is already null, so only the streams of a failed or cancelled
			// run are closed here.
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			// A cancelled or failed download leaves no partial file behind.
			if (created && !finished) {
				target.delete();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
