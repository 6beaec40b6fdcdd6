/*
 * Holds one user's profile as strings that start empty, filled through setters that drop bad
 * values. Age and birth date are static, so every instance shares them: setting them on one object
 * changes what getAge and getBirth return on all others.
 */
package com.DrariZo.HealthCloud.model;

public class UserInfo {
    /**
     * Static and public, so code outside the class can change it directly and skip the filter in
     * setAge.
     */
    public static String strAge = "";
    /**
     * Also public static; setBirth is the only setter that writes it, and it accepts the text
     * "null".
     */
    public static String strBirth = "";
    private String strLastLoginTime = "";
    private String strId = "";
    private String strLoginName = "";
    private String strName = "";
    private String strLoginID = "";
    private String strSex = "";
    private String strPersonID = "";
    private String strPhone = "";
    private String strEmail = "";

    public String getstrId() {
        return strId;
    }

    public void setstrId(String strId) {
        // Setters with this check skip null and the literal text "null" and keep the previous
        // value.
        if (strId != null && !strId.equals("null"))
            this.strId = strId;
    }

    public String getstrLoginName() {
        return strLoginName;
    }

    public void setstrLoginName(String strLoginName) {
        if (strLoginName != null && !strLoginName.equals("null"))
            this.strLoginName = strLoginName;
    }

    public String getstrName() {
        return strName;
    }

    public void setstrName(String strName) {
        if (strName != null && !strName.equals("null"))
            this.strName = strName;
    }

    public String getSex() {
        return strSex;
    }

    public void setSex(String strSex) {
        if (strSex != null && !strSex.equals("null"))
            this.strSex = strSex;
    }

    public String getPhone() {
        return strPhone;
    }

    public void setPhone(String strPhone) {
        if (strPhone != null && !strPhone.equals("null"))
            this.strPhone = strPhone;
    }

    public String getEmail() {
        return strEmail;
    }

    public void setEmail(String strEmail) {
        if (strEmail != null && !strEmail.equals("null"))
            this.strEmail = strEmail;
    }

    public String getLastLoginTime() {
        return strLastLoginTime;
    }

    public void setLastLoginTime(String strLastLoginTime) {
        // Only null is filtered here, so the text "null" is stored as is; setBirth, setstrLoginID
        // and setstrPersonID behave the same way.
        if (strLastLoginTime != null)
            this.strLastLoginTime = strLastLoginTime;
    }

    public String getAge() {
        return strAge;
    }

    public void setAge(String strAge) {
        if (strAge != null && !strAge.equals("null"))
            UserInfo.strAge = strAge;
    }

    public String getBirth() {
        return UserInfo.strBirth;
    }

    public void setBirth(String strBirth) {
        if (strBirth != null)
            UserInfo.strBirth = strBirth;
    }

    public String getstrLoginID() {
        return strLoginID;
    }

    public void setstrLoginID(String strLoginID) {
        if (strLoginID != null)
            this.strLoginID = strLoginID;
    }


    public String getstrPersonID() {
        return strPersonID;
    }

    public void setstrPersonID(String strPersonID) {
        if (strPersonID != null)
            this.strPersonID = strPersonID;
    }


}
