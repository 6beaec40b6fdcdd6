package com.DrariZo.HealthCloud.model;

/**
 * Plain holder with no derivation between runMinute, runAllCount and kaLuLi. Unset ints read as 0,
 * and unset id and time read as null.
 */
public class RunInfo {
    private int runMinute;
    private int runAllCount;
    private int kaLuLi;
    private String id;
    private String strTime;

    public void setrunMinute(int par) {
        this.runMinute = par;
    }

    public int getrunMinute() {
        return runMinute;
    }

    public void setkaLuLi(int par) {
        this.kaLuLi = par;
    }

    public int getkaLuLi() {
        return kaLuLi;
    }

    public void setrunAllCount(int par) {
        this.runAllCount = par;
    }

    public int getrunAllCount() {
        return runAllCount;
    }

    public void setid(String par) {
        this.id = par;
    }

    public String getid() {
        return id;
    }

    public void setTime(String par) {
        this.strTime = par;
    }

    public String getTime() {
        return strTime;
    }

}
