package com.pelnetec.mbhitech.bullrummy.PaytmPayment;

public class Paytm {

    public static String ord_id;
}
