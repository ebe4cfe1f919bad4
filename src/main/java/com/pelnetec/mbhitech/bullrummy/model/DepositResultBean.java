package com.pelnetec.mbhitech.bullrummy.model;

public class DepositResultBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
