/*
 * Wraps an array of program entries; it stays null until setPROGRAMS is called.
 */
package com.lorneria.net.dto;

public class ProgramRsp {
    private ProgramInfo[] PROGRAMS;

    public ProgramInfo[] getPROGRAMS() {
        return PROGRAMS;
    }

    public void setPROGRAMS(ProgramInfo[] value) {
        PROGRAMS = value;
    }
}
