/*
 * Fetches one person's population records section by section and draws the chosen section as
 * label/value rows inside R.id.mainContent. showSection and loadJbxx build the same request
 * through newRequest, run it with AsyncHttpTask and parse the reply with parse. showSection then
 * maps the record to rows and hands them to render, while loadJbxx passes the 基本信息 record to a
 * listener. url, flag and identityCard are fixed at construction, so one instance serves one
 * person on one URL. Each call shows a progress dialog that its success callback hides.
 */
package cn.welravia.sqxxh.zz.zzcity.bo;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.czrk.ByjyxxResp;
import cn.welravia.sqxxh.resp.czrk.DszngrzResp;
import cn.welravia.sqxxh.resp.czrk.HyxxResp;
import cn.welravia.sqxxh.resp.czrk.JbxxResp;
import cn.welravia.sqxxh.resp.czrk.RsxxResp;
import cn.welravia.sqxxh.resp.czrk.SyzxxResp;
import cn.welravia.sqxxh.resp.czrk.WfzsxxResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reads one person's population records section by section (基本信息, 婚姻信息, 避孕节育信息, …,
 * the resp.czrk replies) and shows a section as label/value rows in the view R.id.mainContent.
 * One request per section goes to the population URL the screen gives (permanent or floating
 * population) with the screen's "flag" (the view operation, "2"), the person's identityCard and
 * infoType, the section key below.
 */
public class CzrkCheckBo extends BaseBo {

	/** 基本信息, answered as JbxxResp. */
	public static final String JBXX = "jbxx";
	/** 婚姻信息, HyxxResp. */
	public static final String HYXX = "hyxx";
	/** 避孕节育信息, ByjyxxResp. */
	public static final String BYJYXX = "byjyxx";
	/** 生育服务证信息, SyzxxResp. */
	public static final String SYZXX = "syzxx";
	/** 独生子女光荣证信息, DszngrzResp (record under "reustl"). */
	public static final String DSZNGRZ = "dszngrz";
	/** 违法生育征收信息, WfzsxxResp. */
	public static final String WFZSXX = "wfzsxx";
	/** 妊娠信息, RsxxResp. */
	public static final String RSXX = "rsxx";

	/**
	 * Fixed for the instance's life and repeated in every request.
	 */
	private final String url;
	private final String flag;
	private final String identityCard;

	/**
	 * Receives the 基本信息 record of the person; null when the server has none.
	 */
	public interface OnJbxxLoadListener {
		void onLoad(JbxxResp.Jbxx jbxx);
	}

	public CzrkCheckBo(Activity activity, String url, String flag, String identityCard) {
		super(activity);
		this.url = url;
		this.flag = flag;
		this.identityCard = identityCard;
	}

	/**
	 * Loads the section infoType (one of the constants) and shows it in R.id.mainContent,
	 * replacing the section shown before.
	 */
	public void showSection(final String infoType) {
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		// infoType is captured as a final, so each callback parses and titles its reply as the
		// section that was asked for, even when another request was started in the meantime.
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(newRequest(infoType),
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String json) {
						BaseResponse resp = parse(infoType, json);
						// Status "0" is success. Any other status shows the server's desc and
						// leaves the previous section on screen. A null resp, which Gson returns
						// for an empty body, does neither; it only closes the dialog.
						if (resp != null && "0".equals(resp.getStatus())) {
							render(sectionTitle(infoType), rows(infoType, resp));
						} else if (resp != null) {
							TipUtils.showToast(mActivity, resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Loads the 基本信息 record for a form instead of showing it.
	 */
	public void loadJbxx(final OnJbxxLoadListener listener) {
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(newRequest(JBXX),
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String json) {
						JbxxResp resp = (JbxxResp) parse(JBXX, json);
						if (resp != null && "0".equals(resp.getStatus())) {
							// A successful reply without a record calls onLoad(null). A status
							// other than "0" never calls the listener.
							listener.onLoad(resp.getResult());
						} else if (resp != null) {
							TipUtils.showToast(mActivity, resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * The title shown above a section's rows, e.g. JBXX gives "基本信息".
	 */
	private static String sectionTitle(String infoType) {
		// An unknown key gives an empty title, so render would show a blank title bar and, with no
		// record, just "暂无".
		if (JBXX.equals(infoType)) {
			return "基本信息";
		} else if (HYXX.equals(infoType)) {
			return "婚姻信息";
		} else if (BYJYXX.equals(infoType)) {
			return "避孕节育信息";
		} else if (SYZXX.equals(infoType)) {
			return "生育服务证信息";
		} else if (DSZNGRZ.equals(infoType)) {
			return "独生子女光荣证信息";
		} else if (WFZSXX.equals(infoType)) {
			return "违法生育征收信息";
		} else if (RSXX.equals(infoType)) {
			return "妊娠信息";
		}
		return "";
	}

	/**
	 * Only infoType changes between sections; for example, JBXX sends infoType=jbxx with the same
	 * flag and identityCard as every other section.
	 */
	private HttpRequest newRequest(String infoType) {
		HttpRequest request = new HttpRequest(url);
		request.addParam("flag", flag);
		request.addParam("identityCard", identityCard);
		request.addParam("infoType", infoType);
		AddPublicParam.addParam(request, mActivity);
		return request;
	}

	/**
	 * Parses the reply of the section infoType into its resp.czrk class.
	 */
	private static BaseResponse parse(String infoType, String json) {
		// Each section has its own reply class. A key that matches none of these, as well as RSXX,
		// falls through to RsxxResp, and rows uses the same fallback.
		Type type;
		if (JBXX.equals(infoType)) {
			type = new TypeToken<JbxxResp>() {
			}.getType();
		} else if (HYXX.equals(infoType)) {
			type = new TypeToken<HyxxResp>() {
			}.getType();
		} else if (BYJYXX.equals(infoType)) {
			type = new TypeToken<ByjyxxResp>() {
			}.getType();
		} else if (SYZXX.equals(infoType)) {
			type = new TypeToken<SyzxxResp>() {
			}.getType();
		} else if (DSZNGRZ.equals(infoType)) {
			type = new TypeToken<DszngrzResp>() {
			}.getType();
		} else if (WFZSXX.equals(infoType)) {
			type = new TypeToken<WfzsxxResp>() {
			}.getType();
		} else {
			type = new TypeToken<RsxxResp>() {
			}.getType();
		}
		return new Gson().fromJson(json, type);
	}

	/**
	 * The label/value rows of a section's record, in reading order; null when the reply holds
	 * no record.
	 */
	private static String[][] rows(String infoType, BaseResponse resp) {
		// Each branch casts resp to the class that parse chose for the same key, so the two
		// if-chains must map keys the same way or the cast fails.
		if (JBXX.equals(infoType)) {
			JbxxResp.Jbxx r = ((JbxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			// Values keep the getter's result as is, null included. Gender and yes/no codes go
			// through genderLabel and yesNoLabel; for example, an isFlowOut of "1" shows 是.
			return new String[][] { { "家庭编号", r.getFamilySn() },
					{ "序号", r.getOrderNo() },
					{ "与户主关系", r.getHolderRelation() },
					{ "姓名", r.getName() },
					{ "性别", genderLabel(r.getGender()) },
					{ "出生日期", r.getBirthday() },
					{ "身份证号", r.getIdentityCard() },
					{ "民族", r.getEthnic() },
					{ "文化程度", r.getEducation() },
					{ "户口性质", r.getRegisterProperty() },
					{ "户籍地编码", r.getRegisterAddrCode() },
					{ "户籍地址", r.getRegisterAddress() },
					{ "户籍登记出生日期", r.getRegisterBirthDate() },
					{ "现居住地编码", r.getResidentCode() },
					{ "现居住地址", r.getResidentAddress() },
					{ "是否人户分离", yesNoLabel(r.getIsRegisterSeparate()) },
					{ "是否流出", yesNoLabel(r.getIsFlowOut()) },
					{ "联系电话", r.getContactTel() },
					{ "职业", r.getOccupation() },
					{ "工作单位", r.getWorkUnit() },
					{ "家庭类型", r.getFamilyType() },
					{ "父亲姓名", r.getFartherName() },
					{ "母亲姓名", r.getMotherName() },
					{ "婚姻状况", r.getMarryConditon() },
					{ "结婚日期", r.getMarryDate() },
					{ "配偶姓名", r.getSpouseName() },
					{ "配偶身份证号", r.getSpouseIdendityCardNo() },
					{ "配偶出生日期", r.getSpouseBirthDate() },
					{ "配偶户口性质", r.getSpouseRegisterProp() },
					{ "配偶工作单位", r.getSpouseWorkUnit() },
					{ "配偶是否独生子女", yesNoLabel(r.getSpouseIsSingleChild()) },
					{ "是否独生子女", yesNoLabel(r.getIsSingleChild()) },
					{ "独生子女证号", r.getSingleChildCardNo() },
					{ "男孩数", r.getBoyCount() },
					{ "女孩数", r.getGirlCount() },
					{ "生育服务证号", r.getBirthCardNo() },
					{ "领取光荣证日期", r.getGetHonorCardDate() },
					{ "奖励扶助日期", r.getRewardAidDate() },
					{ "特别扶助日期", r.getSpecAidDate() },
					{ "奖励优待日期", r.getRewardDevoteDate() },
					{ "双查轮次", r.getDoubleCheckRound() },
					{ "登记日期", r.getRegisterDate() },
					{ "变更日期", r.getChangeDate() },
					{ "备注", r.getRemark() } };
		} else if (HYXX.equals(infoType)) {
			HyxxResp.Hyxx r = ((HyxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			return new String[][] { { "婚姻状况", r.getMarryCondition() },
					{ "结婚日期", r.getMarryDate() },
					{ "配偶姓名", r.getSpouseNam() },
					{ "配偶情况", r.getSpouseRemark() },
					{ "登记日期", r.getRegisterDate() },
					{ "变更日期", r.getChangeDate() } };
		} else if (BYJYXX.equals(infoType)) {
			ByjyxxResp.Byjyxx r = ((ByjyxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			return new String[][] { { "节育措施", r.getBirthControlMeasure() },
					{ "节育日期", r.getBirthControlDate() },
					{ "实施单位", r.getImplUnit() },
					{ "节育情况说明", r.getBirthControlRemark() },
					{ "怀孕日期", r.getPregnancyDate() },
					{ "怀孕原因", r.getPregnancyReason() },
					{ "补救措施", r.getRemedyMeasure() },
					{ "补救日期", r.getRemedyDate() } };
		} else if (SYZXX.equals(infoType)) {
			SyzxxResp.Syzxx r = ((SyzxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			return new String[][] { { "生育服务证号", r.getBirthCardNo() },
					{ "发证日期", r.getIssueCertiDate() },
					{ "原发证日期", r.getOriginalIssueCertiDate() },
					{ "子女数", r.getChildCount() },
					{ "持证生育日期", r.getCertiBirthDate() },
					{ "是否生育", yesNoLabel(r.getIsPositive()) },
					{ "是否有效", yesNoLabel(r.getIsValid()) },
					{ "注销日期", r.getCancleDate() },
					{ "注销原因", r.getCancleReason() },
					{ "登记日期", r.getRegisterDate() },
					{ "变更日期", r.getChangeDate() } };
		} else if (DSZNGRZ.equals(infoType)) {
			DszngrzResp.Dszngrz r = ((DszngrzResp) resp).getReustl();
			if (r == null) {
				return null;
			}
			return new String[][] { { "光荣证号", r.getSingleCardNo() },
					{ "发证日期", r.getIssueCertiDate() },
					{ "是否有效", yesNoLabel(r.getValidMark()) },
					{ "是否领取奖励", yesNoLabel(r.getIsReward()) },
					{ "注销日期", r.getCancleDate() },
					{ "登记日期", r.getRegisterDate() },
					{ "变更日期", r.getChangeDate() } };
		} else if (WFZSXX.equals(infoType)) {
			WfzsxxResp.Wfzsxx r = ((WfzsxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			return new String[][] { { "违法日期", r.getIllegalDate() },
					{ "违法类型", r.getIllegalType() },
					{ "行政处分", r.getAdminPunish() },
					{ "党纪处分", r.getPartyPunish() },
					{ "应征收金额", r.getPayMoney() },
					{ "已征收金额", r.getHasPayMoney() },
					{ "是否征收完毕", yesNoLabel(r.getIsPayClean()) },
					{ "征收次数", r.getPayCount() },
					{ "本次征收金额", r.getPayAmount() },
					{ "票据号", r.getInboiceNo() } };
		} else {
			// Also reached by any unknown key, matching the fallback in parse.
			RsxxResp.Rexx r = ((RsxxResp) resp).getResult();
			if (r == null) {
				return null;
			}
			return new String[][] { { "检查日期", r.getCheckDate() },
					{ "孕周", r.getPregnancyWeek() },
					{ "末次生育日期", r.getLastBirthDate() },
					{ "政策属性", r.getPolicyProperty() },
					{ "妊娠结果", r.getGestationResult() },
					{ "终止妊娠日期", r.getGestationStopDate() },
					{ "终止妊娠地点", r.getGestationStopAddr() },
					{ "登记日期", r.getRegisterDate() },
					{ "变更日期", r.getChangeDate() } };
		}
	}

	/**
	 * Replaces the content of R.id.mainContent with the section title and its rows, or with
	 * "暂无…" when rows is null.
	 */
	private void render(String title, String[][] rows) {
		LinearLayout content = (LinearLayout) findViewById(R.id.mainContent);
		// Cleared first so that switching sections replaces the old rows instead of adding to
		// them.
		content.removeAllViews();

		TextView titleView = new TextView(mActivity);
		titleView.setText(title);
		titleView.setTextColor(Color.parseColor("#222222"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setBackgroundColor(Color.parseColor("#DCE8F5"));
		// Padding is given in dp so it scales with screen density.
		titleView.setPadding(dp(10), dp(8), dp(10), dp(8));
		content.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// A section without a record still gets its title, followed by one line such as "暂无婚姻信息".
		if (rows == null) {
			TextView empty = new TextView(mActivity);
			empty.setText("暂无" + title);
			empty.setTextColor(Color.parseColor("#222222"));
			empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			empty.setPadding(dp(10), dp(12), dp(10), dp(12));
			content.addView(empty, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			return;
		}
		for (String[] row : rows) {
			OutputLable line = new OutputLable(mActivity);
			// The label gets a full-width colon, e.g. "姓名：", and a null value is passed to
			// setValue as it is.
			line.setLabel(row[0] + "：");
			line.setValue(row[1]);
			content.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	private int dp(int value) {
		// applyDimension multiplies by the screen density and the cast drops any fraction: at
		// density 1.5, dp(10) is 15 px and dp(8) is 12 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity
				.getResources().getDisplayMetrics());
	}

	/** "M"/"F" → 男/女; other codes are shown as they are. */
	private static String genderLabel(String code) {
		if ("M".equals(code)) {
			return "男";
		} else if ("F".equals(code)) {
			return "女";
		}
		// Any other code, null included, is returned unchanged, so the row shows the raw value.
		return code;
	}

	/** "1"/"0" → 是/否; other values are shown as they are. */
	private static String yesNoLabel(String code) {
		if ("1".equals(code)) {
			return "是";
		} else if ("0".equals(code)) {
			return "否";
		}
		// For example, "2" is shown as "2" and null stays null.
		return code;
	}
}
