/*
 * Mutable holder for one playable item: five string fields (ID, name, path, price, image), each
 * with a plain getter and setter and no checks, so any of them may be null.
 */
package com.lorneria.net.dto;

public class PointPlayModel {
    private String ID;

    private String NAME;

    private String PATH;

    /**
     * Kept as text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String PRICE;

    private String IMG;

    public String getID() {
        return ID;
    }

    public String getIMG() {
        return IMG;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPATH() {
        return PATH;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setID(String value) {
        ID = value;
    }

    public void setIMG(String value) {
        IMG = value;
    }

    public void setNAME(String value) {
        NAME = value;
    }

    public void setPATH(String value) {
        PATH = value;
    }

    public void setPRICE(String value) {
        PRICE = value;
    }
}
