/*
 * Holds one health reading (two pressure values, a sugar value, a heart rate, recent values, an id
 * and a time string) and turns the readings into small integer category codes. The compute methods
 * read the set values and write the nState fields, which the three state getters return. Set the
 * values first and then call a compute method; before that, the getters return 0. compute_xuetang
 * and compute_xueyang write the same field as the first code from compute, so getGaoYaState
 * reflects whichever of the three ran last.
 */
package com.DrariZo.HealthCloud.model;

public class BloodInfo {
    private int nGaoYa;//高压
    private int nDiYa;//低压
    private double xuetang;//血糖
    private int zuijinGaoYa;//最近高压
    private int zuijinDiYa;//最近低压
    private int zuijinHeart;//最近心率
    private String strTime;//时间
    private String id;//id
    private int nState_gao;
    private int nState_di;
    private int nState_heart;

    private int nHeart;//心率

    public int getGaoYaState() {
        return nState_gao;
    }

    public int getDiYaState() {
        return nState_di;
    }

    public int getHeartState() {
        return nState_heart;
    }

    /**
     * Maps the sugar value to codes: above 7.0 gives 1, above 6.1 up to 7.0 gives 2, 3.9 to 6.1
     * gives 3, and below 3.9 gives 4. For example, 6.5 gives 2. The top three branches all give 1.
     */
    public void compute_xuetang() {
        if (xuetang > 10.1) {
            nState_gao = 1;
        } else if (xuetang > 8.4 && xuetang <= 10.1) {
            nState_gao = 1;
        } else if (xuetang > 7.0 && xuetang <= 8.4) {
            nState_gao = 1;
        } else if (xuetang > 6.1 && xuetang <= 7.0) {
            nState_gao = 2;
        } else if (xuetang >= 3.9 && xuetang <= 6.1) {
            nState_gao = 3;
        } else if (xuetang < 3.9) {
            nState_gao = 4;
        }
    }

    /**
     * Reads nGaoYa, not xuetang: below 90 gives 1, 90 to 94 gives 2, and 95 and up gives 3, so 92
     * gives 2.
     */
    public void compute_xueyang(){
        if (nGaoYa < 90) {
            nState_gao = 1;
        } else if (nGaoYa <= 94) {
            nState_gao = 2;
        } else{
            nState_gao = 3;
        }
    }

    /**
     * Branches are checked top down, so a shared boundary goes to the earlier branch: systolic 130
     * gives 4, 120 gives 4 and 135 gives 3; diastolic 85 gives 3 and 60 gives 5.
     */
    public void compute() {
        if (nGaoYa > 180) {
            nState_gao = 1;
        } else if (nGaoYa >= 140 && nGaoYa <= 180) {
            nState_gao = 2;
        } else if (nGaoYa < 140 && nGaoYa > 130) {
            nState_gao = 3;
        } else if (nGaoYa <= 130 && nGaoYa >= 120) {
            nState_gao = 4;
        } else if (nGaoYa <= 120 && nGaoYa >= 90) {
            nState_gao = 5;
        } else if (nGaoYa < 90) {
            nState_gao = 6;
        }
        if (nDiYa > 110) {
            nState_di = 1;
        } else if (nDiYa <= 110 && nDiYa > 90) {
            nState_di = 2;
        } else if (nDiYa <= 90 && nDiYa >= 85) {
            nState_di = 3;
        } else if (nDiYa < 85 && nDiYa >= 80) {
            nState_di = 4;
        } else if (nDiYa < 80 && nDiYa >= 60) {
            nState_di = 5;
        } else if (nDiYa < 60 && nDiYa >= 50) {
            nState_di = 6;
        } else if (nDiYa < 50) {
            nState_di = 7;
        }

        // A rate above 100 or below 60 gives 1; 60 to 100 gives 2.
        if (nHeart > 100 || nHeart < 60)
            nState_heart = 1;
        else
            nState_heart = 2;
    }

    public void setHeart(int nHeart) {
        this.nHeart = nHeart;
    }

    public int getHeart() {
        return nHeart;
    }

    public void setDiYa(int nDiYa) {
        this.nDiYa = nDiYa;
    }

    public int getDiYa() {
        return nDiYa;
    }

    public void setXueTang(double xuetang) {
        this.xuetang = xuetang;
    }

    public double getXueTang() {
        return xuetang;
    }

    public void setGaoYa(int nGaoYa) {
        this.nGaoYa = nGaoYa;
    }

    public int getGaoYa() {
        return nGaoYa;
    }

    public void setzuijinGaoYa(int zuijinGaoYa) {
        this.zuijinGaoYa = zuijinGaoYa;
    }

    public int getzuijinGaoYa() {
        return zuijinGaoYa;
    }

    public void setzuijinDiYa(int zuijinDiYa) {
        this.zuijinDiYa = zuijinDiYa;
    }

    public int getzuijinDiYa() {
        return zuijinDiYa;
    }

    public void setzuijinHeart(int zuijinHeart) {
        this.zuijinHeart = zuijinHeart;
    }

    public int getzuijinHeart() {
        return zuijinHeart;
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
