// Stand-in for the Hisense pay service's polling-timing answer, as PayStatusPoller reads it.
package com.zalmevik.hitvganme.sdk.net;

public class ConfigResult {
    private final String errorInfo;
    private final String code;
    private final int delay;
    private final int interval;
    private final int maxTimes;

    public ConfigResult(String errorInfo, String code, int delay, int interval, int maxTimes) {
        this.errorInfo = errorInfo;
        this.code = code;
        this.delay = delay;
        this.interval = interval;
        this.maxTimes = maxTimes;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCode() {
        return code;
    }

    public int getDelay() {
        return delay;
    }

    public int getInterval() {
        return interval;
    }

    public int getMaxTimes() {
        return maxTimes;
    }
}
