package cn.welravia.sqxxh.gridinfo.om;

/**
 * Event form posted by AddEventInfo; type "0205" is a visit record, "0206" a rented-house event.
 */
public class EventInfoOm {

	private String type;
	private String peopleName;
	private String sex;
	private String age;
	private String idnumber;
	private String visitType;
	private String visitDate;
	private String visitTime;
	private String visitReason;
	private String visitShape;
	private String visitEffect;
	private String crimeDescription;
	private String recentAct;
	private String chatsContent;
	private String takeMeasures;
	private String remarks;
	private String happenTimeToStr;
	private String buildingId;
	private String reporter;
	private String involvedNum;
	private String urgencyDegree;
	private String influenceDegree;
	private String cause;
	private String source;
	private String content;
	private String occurred;
	private String results;
	private String level;
	private String status;
	private String isReport;
	private String firstImg;
	private String depName;
	private String depAddr;
	private String personName;
	private String liveAddr;
	private String phoneNumber;
	private String handleDate;
	private String lessor;
	private String lessee;
	private String rentStartToStr;
	private String rentEndToStr;
	private String rentNum;
	private String rentalStaff;
	private String videoFile;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getVisitType() {
		return visitType;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public void setVisitReason(String visitReason) {
		this.visitReason = visitReason;
	}

	public String getVisitShape() {
		return visitShape;
	}

	public void setVisitShape(String visitShape) {
		this.visitShape = visitShape;
	}

	public String getVisitEffect() {
		return visitEffect;
	}

	public void setVisitEffect(String visitEffect) {
		this.visitEffect = visitEffect;
	}

	public String getCrimeDescription() {
		return crimeDescription;
	}

	public void setCrimeDescription(String crimeDescription) {
		this.crimeDescription = crimeDescription;
	}

	public String getRecentAct() {
		return recentAct;
	}

	public void setRecentAct(String recentAct) {
		this.recentAct = recentAct;
	}

	public String getChatsContent() {
		return chatsContent;
	}

	public void setChatsContent(String chatsContent) {
		this.chatsContent = chatsContent;
	}

	public String getTakeMeasures() {
		return takeMeasures;
	}

	public void setTakeMeasures(String takeMeasures) {
		this.takeMeasures = takeMeasures;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getHappenTimeToStr() {
		return happenTimeToStr;
	}

	public void setHappenTimeToStr(String happenTimeToStr) {
		this.happenTimeToStr = happenTimeToStr;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getReporter() {
		return reporter;
	}

	public void setReporter(String reporter) {
		this.reporter = reporter;
	}

	public String getInvolvedNum() {
		return involvedNum;
	}

	public void setInvolvedNum(String involvedNum) {
		this.involvedNum = involvedNum;
	}

	public String getUrgencyDegree() {
		return urgencyDegree;
	}

	public void setUrgencyDegree(String urgencyDegree) {
		this.urgencyDegree = urgencyDegree;
	}

	public String getInfluenceDegree() {
		return influenceDegree;
	}

	public void setInfluenceDegree(String influenceDegree) {
		this.influenceDegree = influenceDegree;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOccurred() {
		return occurred;
	}

	public void setOccurred(String occurred) {
		this.occurred = occurred;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsReport() {
		return isReport;
	}

	public void setIsReport(String isReport) {
		this.isReport = isReport;
	}

	public String getFirstImg() {
		return firstImg;
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDepAddr() {
		return depAddr;
	}

	public void setDepAddr(String depAddr) {
		this.depAddr = depAddr;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getLiveAddr() {
		return liveAddr;
	}

	public void setLiveAddr(String liveAddr) {
		this.liveAddr = liveAddr;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getHandleDate() {
		return handleDate;
	}

	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}

	public String getLessor() {
		return lessor;
	}

	public void setLessor(String lessor) {
		this.lessor = lessor;
	}

	public String getLessee() {
		return lessee;
	}

	public void setLessee(String lessee) {
		this.lessee = lessee;
	}

	public String getRentStartToStr() {
		return rentStartToStr;
	}

	public void setRentStartToStr(String rentStartToStr) {
		this.rentStartToStr = rentStartToStr;
	}

	public String getRentEndToStr() {
		return rentEndToStr;
	}

	public void setRentEndToStr(String rentEndToStr) {
		this.rentEndToStr = rentEndToStr;
	}

	public String getRentNum() {
		return rentNum;
	}

	public void setRentNum(String rentNum) {
		this.rentNum = rentNum;
	}

	public String getRentalStaff() {
		return rentalStaff;
	}

	public void setRentalStaff(String rentalStaff) {
		this.rentalStaff = rentalStaff;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}
}
