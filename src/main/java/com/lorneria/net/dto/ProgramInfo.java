/*
 * Mutable record for one program entry: string fields for port, address, name, UDP address, key
 * and two HLS values, plus an int display index. Setters store values unchecked, so any field may
 * be null.
 */
package com.lorneria.net.dto;

public class ProgramInfo {
    /**
     * Stored as text; convert it before using it as a numeric port.
     */
    private String PORT;// 节目端口号

    private String IP;

    private String PRG_NAME;// 节目名称

    private String UDP;// 节目对应的udp地址

    private String KEY;// 密钥

    private String HLS;

    private String HLS_URL;

    /**
     * Position number the list adapters show zero-padded; stays 0 until setIndex is called.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public String getHLS() {
        return HLS;
    }

    public String getHLS_URL() {
        return HLS_URL;
    }

    public String getIP() {
        return IP;
    }

    public String getKEY() {
        return KEY;
    }

    public String getPORT() {
        return PORT;
    }

    public String getPRG_NAME() {
        return PRG_NAME;
    }

    public String getUDP() {
        return UDP;
    }

    public void setHLS(String value) {
        HLS = value;
    }

    public void setHLS_URL(String value) {
        HLS_URL = value;
    }

    public void setIP(String value) {
        IP = value;
    }

    public void setKEY(String value) {
        KEY = value;
    }

    public void setPORT(String value) {
        PORT = value;
    }

    public void setPRG_NAME(String value) {
        PRG_NAME = value;
    }

    public void setUDP(String value) {
        UDP = value;
    }
}
