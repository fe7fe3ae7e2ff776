// Stand-in for the Dangbei pay SDK's QR callback.
package com.dangbei.dangbeipaysdknew;

public interface DangBeiPayQRInterface {
    void onCallBack(String qrInfo);

    void onCallError(String errorMsg);
}
