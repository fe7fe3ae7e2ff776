/*
 * Holds three mutable ints, two named as positions and one named EN, with plain accessors; the
 * fields are package-private, so same-package code can change them without the setters.
 */
package com.lorneria.android.common;

public class PosInfo {
    int POS_X;
    int POS_Y;
    int EN;

    public PosInfo(int POS_X, int POS_Y, int EN) {
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.EN = EN;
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

    public PosInfo() {
    }

    public int getEN() {
        return EN;
    }

    public void setEN(int EN) {
        this.EN = EN;
    }

    @Override
    public String toString() {
        // The printed label is PicPosInfo, not the class name.
        return "PicPosInfo{" +
                "POS_X=" + POS_X +
                ", POS_Y=" + POS_Y +
                ", EN=" + EN +
                '}';
    }
}
