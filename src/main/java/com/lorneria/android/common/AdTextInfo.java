/*
 * Carries 24 values as a mutable data object: two long fields, one String and 21 int fields. It is
 * filled either all at once through the full constructor or field by field through setters after
 * the empty constructor. No method computes or checks anything: each getter returns its field as
 * stored, each setter overwrites it, and toString renders all 24 values into one string.
 */
package com.lorneria.android.common;

public class AdTextInfo {
    /**
     * BEGINTIME and ENDTIME are the only long fields; every other numeric field is an int, so a
     * value above 2147483647 fits only in these two.
     */
    private long BEGINTIME;
    private int COLOR_B;
    private int COLOR_F;
    private int DURATION;
    private long ENDTIME;
    private int EN_B;
    private int FAMILY;
    private int GLOBAL;
    private int ID;
    private int INTERVAL;

    private int OVERTYPE;
    private int POS_X;
    private int POS_Y;

    private int SIZE;
    private int SPEED;
    /**
     * TEXT is the only reference field, so it is the only one that can be null, and the empty
     * constructor leaves it null.
     */
    private String TEXT;
    private int TRANSPARENCY_B;
    private int TRANSPARENCY_F;
    private int GRADUAL_B;
    private int POS_F;
    private int APPLYTYPE;
    private int WIDTH;
    private int HEIGHT;
    private int OFFSET;

    /**
     * Leaves every numeric field at 0 and TEXT null, so a reader cannot tell an unset field from
     * one deliberately set to 0.
     */
    public AdTextInfo() {
    }

    /**
     * Takes its 24 arguments in the same order as the fields are declared, and 21 of them are
     * plain ints, so swapping two neighbouring int arguments still compiles and silently stores
     * each value in the other field. The last parameter, lower-case offset, fills OFFSET.
     */
    public AdTextInfo(long BEGINTIME, int COLOR_B, int COLOR_F, int DURATION, long ENDTIME, int EN_B, int FAMILY, int GLOBAL, int ID,
                      int INTERVAL, int OVERTYPE, int POS_X, int POS_Y, int SIZE, int SPEED, String TEXT,
                      int TRANSPARENCY_B, int TRANSPARENCY_F, int GRADUAL_B, int POS_F, int APPLYTYPE, int WIDTH, int HEIGHT, int offset) {
        // Each line copies one parameter into the field of the same name; the this qualifier is
        // needed because every parameter except offset shadows its field.
        this.BEGINTIME = BEGINTIME;
        this.COLOR_B = COLOR_B;
        this.COLOR_F = COLOR_F;
        this.DURATION = DURATION;
        this.ENDTIME = ENDTIME;
        this.EN_B = EN_B;
        this.FAMILY = FAMILY;
        this.GLOBAL = GLOBAL;
        this.ID = ID;
        this.INTERVAL = INTERVAL;
        this.OVERTYPE = OVERTYPE;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.SIZE = SIZE;
        this.SPEED = SPEED;
        this.TEXT = TEXT;
        this.TRANSPARENCY_B = TRANSPARENCY_B;
        this.TRANSPARENCY_F = TRANSPARENCY_F;
        this.GRADUAL_B = GRADUAL_B;
        this.POS_F = POS_F;
        this.APPLYTYPE = APPLYTYPE;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.OFFSET = offset;
    }

    /**
     * Getters and setters from here on read and write fields directly with no range check, so
     * negative or out-of-range values are kept exactly as given.
     */
    public long getBEGINTIME() {
        return BEGINTIME;
    }

    public void setBEGINTIME(long BEGINTIME) {
        this.BEGINTIME = BEGINTIME;
    }

    public int getCOLOR_B() {
        return COLOR_B;
    }

    public void setCOLOR_B(int COLOR_B) {
        this.COLOR_B = COLOR_B;
    }

    public int getCOLOR_F() {
        return COLOR_F;
    }

    public void setCOLOR_F(int COLOR_F) {
        this.COLOR_F = COLOR_F;
    }

    public int getDURATION() {
        return DURATION;
    }

    public void setDURATION(int DURATION) {
        this.DURATION = DURATION;
    }

    public long getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(long ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public int getEN_B() {
        return EN_B;
    }

    public void setEN_B(int EN_B) {
        this.EN_B = EN_B;
    }

    public int getFAMILY() {
        return FAMILY;
    }

    public void setFAMILY(int FAMILY) {
        this.FAMILY = FAMILY;
    }

    public int getGLOBAL() {
        return GLOBAL;
    }

    public void setGLOBAL(int GLOBAL) {
        this.GLOBAL = GLOBAL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getINTERVAL() {
        return INTERVAL;
    }

    public void setINTERVAL(int INTERVAL) {
        this.INTERVAL = INTERVAL;
    }

    public int getOVERTYPE() {
        return OVERTYPE;
    }

    public void setOVERTYPE(int OVERTYPE) {
        this.OVERTYPE = OVERTYPE;
    }

    public int getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(int POS_X) {
        this.POS_X = POS_X;
    }

    public int getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(int POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getSIZE() {
        return SIZE;
    }

    public void setSIZE(int SIZE) {
        this.SIZE = SIZE;
    }

    public int getSPEED() {
        return SPEED;
    }

    public void setSPEED(int SPEED) {
        this.SPEED = SPEED;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public int getTRANSPARENCY_B() {
        return TRANSPARENCY_B;
    }

    public void setTRANSPARENCY_B(int TRANSPARENCY_B) {
        this.TRANSPARENCY_B = TRANSPARENCY_B;
    }

    public int getTRANSPARENCY_F() {
        return TRANSPARENCY_F;
    }

    public void setTRANSPARENCY_F(int TRANSPARENCY_F) {
        this.TRANSPARENCY_F = TRANSPARENCY_F;
    }

    public int getGRADUAL_B() {
        return GRADUAL_B;
    }

    public void setGRADUAL_B(int GRADUAL_B) {
        this.GRADUAL_B = GRADUAL_B;
    }

    public int getPOS_F() {
        return POS_F;
    }

    public void setPOS_F(int POS_F) {
        this.POS_F = POS_F;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public int getAPPLYTYPE() {
        return APPLYTYPE;
    }

    public void setAPPLYTYPE(int APPLYTYPE) {
        this.APPLYTYPE = APPLYTYPE;
    }

    public int getOFFSET() {
        return OFFSET;
    }

    public void setOFFSET(int OFFSET) {
        this.OFFSET = OFFSET;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order, except that APPLYTYPE is printed before POS_F.
        // BEGINTIME, DURATION, ENDTIME, INTERVAL, POS_X, POS_Y and TEXT are wrapped in single
        // quotes, so a BEGINTIME of 5 prints as BEGINTIME='5', and a null TEXT prints as
        // TEXT='null' through string concatenation rather than throwing.
        return "AdTextInfo{" +
                "BEGINTIME='" + BEGINTIME + '\'' +
                ", COLOR_B=" + COLOR_B +
                ", COLOR_F=" + COLOR_F +
                ", DURATION='" + DURATION + '\'' +
                ", ENDTIME='" + ENDTIME + '\'' +
                ", EN_B=" + EN_B +
                ", FAMILY=" + FAMILY +
                ", GLOBAL=" + GLOBAL +
                ", ID=" + ID +
                ", INTERVAL='" + INTERVAL + '\'' +
                ", OVERTYPE=" + OVERTYPE +
                ", POS_X='" + POS_X + '\'' +
                ", POS_Y='" + POS_Y + '\'' +
                ", SIZE=" + SIZE +
                ", SPEED=" + SPEED +
                ", TEXT='" + TEXT + '\'' +
                ", TRANSPARENCY_B=" + TRANSPARENCY_B +
                ", TRANSPARENCY_F=" + TRANSPARENCY_F +
                ", GRADUAL_B=" + GRADUAL_B +
                ", APPLYTYPE=" + APPLYTYPE +
                ", POS_F=" + POS_F +
                ", WIDTH=" + WIDTH +
                ", HEIGHT=" + HEIGHT +
                ", OFFSET=" + OFFSET +
                '}';
    }
}
