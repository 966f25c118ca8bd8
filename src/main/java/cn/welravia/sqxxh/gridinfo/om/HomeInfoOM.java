/*
 * Collects home-page statistics through setters: rates and check times are strings, counts and
 * startDate are ints, and a validity flag and a label name are kept alongside them. Only summary
 * has a getter, so it is the one value this class hands back.
 */
package cn.welravia.sqxxh.gridinfo.om;

/**
 * Home-page statistics.
 */
public class HomeInfoOM {

	/**
	 * Rates are kept as strings exactly as set; nothing here converts or range-checks them.
	 */
	private String visitRate;
	private String checkRate;
	private String logRate;
	private String closingRate;
	private String summary;
	/**
	 * Count fields are ints that start at 0, so an unset count cannot be told apart from a real
	 * zero, unlike the string fields, which start null.
	 */
	private int newFileNum;
	private int unFileNum;
	private int dbEventNum;
	private int duEventNum;
	private int hiddenDangerNum;
	private int visitStaffNum;
	private int onFireNum;
	/**
	 * An int, unlike the string check times; no date encoding is fixed here.
	 */
	private int startDate;
	private String startCheckTime;
	private String endCheckTime;
	private String birId;
	/**
	 * Starts false until setmValidate is called.
	 */
	private boolean mValidate;
	private String inspectionRegisterLabelName;

	public void setVisitRate(String visitRate) {
		this.visitRate = visitRate;
	}

	public void setCheckRate(String checkRate) {
		this.checkRate = checkRate;
	}

	public void setLogRate(String logRate) {
		this.logRate = logRate;
	}

	public void setClosingRate(String closingRate) {
		this.closingRate = closingRate;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setNewFileNum(int newFileNum) {
		this.newFileNum = newFileNum;
	}

	public void setUnFileNum(int unFileNum) {
		this.unFileNum = unFileNum;
	}

	public void setDbEventNum(int dbEventNum) {
		this.dbEventNum = dbEventNum;
	}

	public void setDuEventNum(int duEventNum) {
		this.duEventNum = duEventNum;
	}

	public void setHiddenDangerNum(int hiddenDangerNum) {
		this.hiddenDangerNum = hiddenDangerNum;
	}

	public void setVisitStaffNum(int visitStaffNum) {
		this.visitStaffNum = visitStaffNum;
	}

	public void setOnFireNum(int onFireNum) {
		this.onFireNum = onFireNum;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public void setStartCheckTime(String startCheckTime) {
		this.startCheckTime = startCheckTime;
	}

	public void setEndCheckTime(String endCheckTime) {
		this.endCheckTime = endCheckTime;
	}

	public void setBirId(String birId) {
		this.birId = birId;
	}

	public void setmValidate(boolean mValidate) {
		this.mValidate = mValidate;
	}

	public void setInspectionRegisterLabelName(String inspectionRegisterLabelName) {
		this.inspectionRegisterLabelName = inspectionRegisterLabelName;
	}
}
