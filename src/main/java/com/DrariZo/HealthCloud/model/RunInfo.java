/*
 * Plain holder for one exercise record: minutes, a total count and a calorie figure as ints, plus
 * an id and a time string. Setters store values with no checks; the ints read 0 and the strings
 * read null until set.
 */
package com.DrariZo.HealthCloud.model;

public class RunInfo {
    private int runMinute;
    private int runAllCount;
    private int kaLuLi;
    private String id;
    private String strTime;

    public void setrunMinute(int runMinute) {
        this.runMinute = runMinute;
    }

    public int getrunMinute() {
        return runMinute;
    }

    public void setkaLuLi(int kaLuLi) {
        this.kaLuLi = kaLuLi;
    }

    public int getkaLuLi() {
        return kaLuLi;
    }

    public void setrunAllCount(int runAllCount) {
        this.runAllCount = runAllCount;
    }

    public int getrunAllCount() {
        return runAllCount;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getid() {
        return id;
    }

    public void setTime(String strTime) {
        this.strTime = strTime;
    }

    public String getTime() {
        return strTime;
    }

}
