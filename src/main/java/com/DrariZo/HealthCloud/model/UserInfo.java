package com.DrariZo.HealthCloud.model;

public class UserInfo {
    /**
     * Static, so every UserInfo instance shares one age and one birth value. setAge or setBirth on
     * any instance changes what all instances return.
     */
    public static String strAge = "";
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

    /**
     * Setters that check for "null" ignore both null and that literal text, keeping the previous
     * value, which starts as the empty string.
     */
    public String getstrId() {
        return strId;
    }

    public void setstrId(String par) {
        if (par != null && !par.equals("null"))
            this.strId = par;
    }

    public String getstrLoginName() {
        return strLoginName;
    }

    public void setstrLoginName(String par) {
        if (par != null && !par.equals("null"))
            this.strLoginName = par;
    }

    public String getstrName() {
        return strName;
    }

    public void setstrName(String par) {
        if (par != null && !par.equals("null"))
            this.strName = par;
    }

    public String getSex() {
        return strSex;
    }

    public void setSex(String par) {
        if (par != null && !par.equals("null"))
            this.strSex = par;
    }

    public String getPhone() {
        return strPhone;
    }

    public void setPhone(String par) {
        if (par != null && !par.equals("null"))
            this.strPhone = par;
    }

    public String getEmail() {
        return strEmail;
    }

    public void setEmail(String par) {
        if (par != null && !par.equals("null"))
            this.strEmail = par;
    }

    public String getLastLoginTime() {
        return strLastLoginTime;
    }

    /**
     * Only null is rejected here. The text "null" is stored as is, and the same holds for
     * setBirth, setstrLoginID and setstrPersonID.
     */
    public void setLastLoginTime(String par) {
        if (par != null)
            this.strLastLoginTime = par;
    }

    public String getAge() {
        return strAge;
    }

    public void setAge(String par) {
        if (par != null && !par.equals("null"))
            UserInfo.strAge = par;
    }

    public String getBirth() {
        return UserInfo.strBirth;
    }

    public void setBirth(String par) {
        if (par != null)
            UserInfo.strBirth = par;
    }

    public String getstrLoginID() {
        return strLoginID;
    }

    public void setstrLoginID(String par) {
        if (par != null)
            this.strLoginID = par;
    }


    public String getstrPersonID() {
        return strPersonID;
    }

    public void setstrPersonID(String par) {
        if (par != null)
            this.strPersonID = par;
    }


}
