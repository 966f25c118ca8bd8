package cn.welravia.sqxxh.gridinfo.om;

/**
 * Home-page statistics.
 */
public class HomeInfoOM {

	private String visitRate;
	private String checkRate;
	private String logRate;
	private String closingRate;
	private String summary;
	private int newFileNum;
	private int unFileNum;
	private int dbEventNum;
	private int duEventNum;
	private int hiddenDangerNum;
	private int visitStaffNum;
	private int onFireNum;
	private int startDate;
	private String startCheckTime;
	private String endCheckTime;
	private String birId;
	private boolean mValidate;
	private String inspectionRegisterLabelName;

	public String getVisitRate() {
		return visitRate;
	}

	public void setVisitRate(String visitRate) {
		this.visitRate = visitRate;
	}

	public String getCheckRate() {
		return checkRate;
	}

	public void setCheckRate(String checkRate) {
		this.checkRate = checkRate;
	}

	public String getLogRate() {
		return logRate;
	}

	public void setLogRate(String logRate) {
		this.logRate = logRate;
	}

	public String getClosingRate() {
		return closingRate;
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

	public int getNewFileNum() {
		return newFileNum;
	}

	public void setNewFileNum(int newFileNum) {
		this.newFileNum = newFileNum;
	}

	public int getUnFileNum() {
		return unFileNum;
	}

	public void setUnFileNum(int unFileNum) {
		this.unFileNum = unFileNum;
	}

	public int getDbEventNum() {
		return dbEventNum;
	}

	public void setDbEventNum(int dbEventNum) {
		this.dbEventNum = dbEventNum;
	}

	public int getDuEventNum() {
		return duEventNum;
	}

	public void setDuEventNum(int duEventNum) {
		this.duEventNum = duEventNum;
	}

	public int getHiddenDangerNum() {
		return hiddenDangerNum;
	}

	public void setHiddenDangerNum(int hiddenDangerNum) {
		this.hiddenDangerNum = hiddenDangerNum;
	}

	public int getVisitStaffNum() {
		return visitStaffNum;
	}

	public void setVisitStaffNum(int visitStaffNum) {
		this.visitStaffNum = visitStaffNum;
	}

	public int getOnFireNum() {
		return onFireNum;
	}

	public void setOnFireNum(int onFireNum) {
		this.onFireNum = onFireNum;
	}

	public int getStartDate() {
		return startDate;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public String getStartCheckTime() {
		return startCheckTime;
	}

	public void setStartCheckTime(String startCheckTime) {
		this.startCheckTime = startCheckTime;
	}

	public String getEndCheckTime() {
		return endCheckTime;
	}

	public void setEndCheckTime(String endCheckTime) {
		this.endCheckTime = endCheckTime;
	}

	public String getBirId() {
		return birId;
	}

	public void setBirId(String birId) {
		this.birId = birId;
	}

	public boolean ismValidate() {
		return mValidate;
	}

	public void setmValidate(boolean mValidate) {
		this.mValidate = mValidate;
	}

	public String getInspectionRegisterLabelName() {
		return inspectionRegisterLabelName;
	}

	public void setInspectionRegisterLabelName(String inspectionRegisterLabelName) {
		this.inspectionRegisterLabelName = inspectionRegisterLabelName;
	}
}
