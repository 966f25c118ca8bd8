/*
 * Holds one risk entry as a Serializable value object: project, address, users and date as strings
 * plus an integer rank, each exposed through a getter and setter that store and return values
 * unchanged.
 */
package cn.welravia.sqxxh.resp;

import java.io.Serializable;

public class RiskData implements Serializable{

    private String riskProject;
    private String riskAddress;
    private String riskUsers;

    public String getRiskProject() {
        return riskProject;
    }

    public void setRiskProject(String riskProject) {
        this.riskProject = riskProject;
    }

    public String getRiskAddress() {
        return riskAddress;
    }

    public void setRiskAddress(String riskAddress) {
        this.riskAddress = riskAddress;
    }

    public String getRiskUsers() {
        return riskUsers;
    }

    public void setRiskUsers(String riskUsers) {
        this.riskUsers = riskUsers;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    private String date;
    /**
     * Declared after the accessors yet starts at 0 if never set, while the string fields start as
     * null.
     */
    private int rank;
}
