// Stand-in for the Hisense TV game SDK's monthly-contract answer; the callers only name the type.
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class EntrustResponse {
}
