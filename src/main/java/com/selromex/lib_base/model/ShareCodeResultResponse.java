/*
 * Result holder with a numeric error code, a message and a list of ApkInfo entries. Nothing sets
 * defaults, so errCode starts at 0, and msg and data start as null until set.
 */
package com.selromex.lib_base.model;

import java.util.ArrayList;

public class ShareCodeResultResponse {
    private long errCode;
    private String msg;
    private ArrayList<ApkInfo> data;

    public ArrayList<ApkInfo> getData() {
        return data;
    }

    public long getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(ArrayList<ApkInfo> data) {
        this.data = data;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
