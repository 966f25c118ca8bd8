/*
 * Holds one event record as flat string fields, all unchecked and null until set, so even age,
 * counts and dates are kept as text. Fields for visit records and for rental records sit side by
 * side in the same object, and nothing here ties a field to a type value. Only type, age,
 * buildingId, content and status have setters; every other field has a getter only.
 */
package cn.welravia.sqxxh.gridinfo.om;

/**
 * Event form posted by AddEventInfo; type "0205" is a visit record, "0206" a rented-house event.
 */
public class EventInfoOm {

	private String type;
	private String peopleName;
	private String sex;
	/**
	 * Text, not a number; no range or digit check is made.
	 */
	private String age;
	private String idnumber;
	private String visitType;
	/**
	 * Visit date and time are separate strings, in no format fixed by this class.
	 */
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
	/**
	 * Held as formatted text; the class never parses it.
	 */
	private String happenTimeToStr;
	private String buildingId;
	private String reporter;
	/**
	 * A count kept as text, so a non-numeric value is not rejected here.
	 */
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
	/**
	 * A string rather than a boolean; its allowed values are not set here.
	 */
	private String isReport;
	/**
	 * A plain string; nothing here checks that what it names exists.
	 */
	private String firstImg;
	private String depName;
	private String depAddr;
	private String personName;
	private String liveAddr;
	private String phoneNumber;
	private String handleDate;
	private String lessor;
	private String lessee;
	/**
	 * Start and end are independent strings; nothing checks that the start comes before the end.
	 */
	private String rentStartToStr;
	private String rentEndToStr;
	private String rentNum;
	private String rentalStaff;
	private String videoFile;

	public String getType() {
		return type;
	}

	/**
	 * Changing type leaves every other field as it was, so an object reused for a different type
	 * keeps its earlier values.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public String getSex() {
		return sex;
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

	public String getVisitType() {
		return visitType;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public String getVisitShape() {
		return visitShape;
	}

	public String getVisitEffect() {
		return visitEffect;
	}

	public String getCrimeDescription() {
		return crimeDescription;
	}

	public String getRecentAct() {
		return recentAct;
	}

	public String getChatsContent() {
		return chatsContent;
	}

	public String getTakeMeasures() {
		return takeMeasures;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getHappenTimeToStr() {
		return happenTimeToStr;
	}

	public String getBuildingId() {
		return buildingId;
	}

	/**
	 * buildingId can be set on its own, so the event's building can change without touching any
	 * other field.
	 */
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getReporter() {
		return reporter;
	}

	public String getInvolvedNum() {
		return involvedNum;
	}

	public String getUrgencyDegree() {
		return urgencyDegree;
	}

	public String getInfluenceDegree() {
		return influenceDegree;
	}

	public String getCause() {
		return cause;
	}

	public String getSource() {
		return source;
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

	public String getResults() {
		return results;
	}

	public String getLevel() {
		return level;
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

	public String getFirstImg() {
		return firstImg;
	}

	public String getDepName() {
		return depName;
	}

	public String getDepAddr() {
		return depAddr;
	}

	public String getPersonName() {
		return personName;
	}

	public String getLiveAddr() {
		return liveAddr;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getHandleDate() {
		return handleDate;
	}

	public String getLessor() {
		return lessor;
	}

	public String getLessee() {
		return lessee;
	}

	public String getRentStartToStr() {
		return rentStartToStr;
	}

	public String getRentEndToStr() {
		return rentEndToStr;
	}

	public String getRentNum() {
		return rentNum;
	}

	public String getRentalStaff() {
		return rentalStaff;
	}

	public String getVideoFile() {
		return videoFile;
	}
}
