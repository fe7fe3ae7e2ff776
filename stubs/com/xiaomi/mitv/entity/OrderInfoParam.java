// Stand-in for the Xiaomi TV pay SDK's order description. The fields are public so that fastjson
// (JSON.toJSONString in BuyVipActivity) writes them out.
package com.xiaomi.mitv.entity;

public class OrderInfoParam {
    public String country;
    public String deviceID;
    public String language;
    public String platform;
    public String sdk_version;
    public String codever;
    public int biz;
    public String bizChannel;
    public String rid;
    public int isLogin;
    public String sn;
    public String returnUrl;
    public long appId;
    public long trxAmount;
    public String orderDesc;
    public String mac;
    public String customerOrderId;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setCodever(String codever) {
        this.codever = codever;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setBizChannel(String bizChannel) {
        this.bizChannel = bizChannel;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setTrxAmount(long trxAmount) {
        this.trxAmount = trxAmount;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCustomerOrderId(String customerOrderId) {
        this.customerOrderId = customerOrderId;
    }
}
