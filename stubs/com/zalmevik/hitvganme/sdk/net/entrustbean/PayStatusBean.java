// Stand-in for the Hisense pay service's order-status answer, as PayStatusPoller reads it.
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class PayStatusBean {
    public static final String WAIT = "WAIT";
    public static final String SCANNED = "SCANNED";
    public static final String PAID = "PAID";
    public static final String CLOSED = "CLOSED";

    /** Set when the service refused the query. */
    public String errordesc;
    public String tradeStatusDesc;
    private final boolean success;
    private final String tradeStatus;

    /** success: the service answered the query; tradeStatus: one of the constants above. */
    public PayStatusBean(boolean success, String tradeStatus, String tradeStatusDesc, String errordesc) {
        this.success = success;
        this.tradeStatus = tradeStatus;
        this.tradeStatusDesc = tradeStatusDesc;
        this.errordesc = errordesc;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPaySuccess() {
        return PAID.equals(tradeStatus);
    }

    public boolean isWait() {
        return WAIT.equals(tradeStatus);
    }

    public boolean isQrScan() {
        return SCANNED.equals(tradeStatus);
    }

    @Override
    public String toString() {
        return "PayStatusBean{success=" + success + ", tradeStatus=" + tradeStatus + ", tradeStatusDesc="
                + tradeStatusDesc + ", errordesc=" + errordesc + "}";
    }
}
