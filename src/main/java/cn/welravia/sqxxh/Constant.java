package cn.welravia.sqxxh;

import android.os.Environment;

/**
 * App constants: labels indexed by the codes the server sends, and the document type ids.
 */
public class Constant {

	/** Dispute flow states "1", "2", "3" and any other. */
	public static final String[] MDJF_STATE = { "受理", "办理", "办结", "未处理" };

	/** Document states 0..3. */
	public static final String[] GWLZ_STATE = { "已发未读", "已发未办", "待发", "已办" };

	/** Document types: 信息发布, 民情日志, 例行报告, 个案分析. */
	public static final String[] GWLZ_TYPE = { "信息发布", "民情日志", "例行报告", "个案分析" };

	/** The docTypeId of each GWLZ_TYPE. */
	public static final String[] GWLZ_TYPE_VALUE = { "1", "2", "3", "4" };

	/** Ship equipment, indexed by the ship's device code. */
	public static final String[] deviceValue = { "无", "有" };

	/** Boatman certificate, indexed by the ship's boatmanCard code. */
	public static final String[] idCardValue = { "无", "有" };

	/** Folder for temporary camera pictures. */
	public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/sqxxh/";
}
