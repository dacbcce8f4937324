// Stand-in for AMap track SDK's response base: success flag and error code/message.
package com.amap.api.track.query.model;

public class BaseResponse {
    private final int errorCode;
    private final String errorMsg;

    BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
