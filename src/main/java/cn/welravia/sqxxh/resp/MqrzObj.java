/*
 * Holds seven free-text String fields with plain getters and setters and no checks, so any value,
 * null included, is accepted. It implements Serializable directly with a fixed serialVersionUID of
 * 1, so Java serialization uses that id rather than one computed from the fields, and adding a
 * field keeps older serialized forms readable.
 */
package cn.welravia.sqxxh.resp;

import java.io.Serializable;

public class MqrzObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String grid;
	private String gdk;
	private String submit;
	private String subject;
	private String relaPerson;
	private String transaction;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGrid() {
		return grid;
	}

	public void setGrid(String grid) {
		this.grid = grid;
	}

	public String getGdk() {
		return gdk;
	}

	public void setGdk(String gdk) {
		this.gdk = gdk;
	}

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRelaPerson() {
		return relaPerson;
	}

	public void setRelaPerson(String relaPerson) {
		this.relaPerson = relaPerson;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	
}
