// Stand-in for the WeChat OpenSDK QR sign-in result codes.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    OK, PARAMETER_ERROR, STOPPED
}
