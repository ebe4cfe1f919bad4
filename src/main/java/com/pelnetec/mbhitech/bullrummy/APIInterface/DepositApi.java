/*
 * Declares the Retrofit service for payments: deposit posts a form built from a string map and
 * parses the reply as DepositResultBean, and getPaymentWay fetches the payment options as
 * PaymentWayBean.
 */
package com.pelnetec.mbhitech.bullrummy.APIInterface;

import com.pelnetec.mbhitech.bullrummy.model.DepositResultBean;
import com.pelnetec.mbhitech.bullrummy.model.PaymentWayBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class DepositApi {
    public static String BASE_URL = "https://www.cardgame.example/";
    public interface ApiService {

        @POST("/apiv2/pay.php")
        @FormUrlEncoded
        Call<DepositResultBean> deposit(@FieldMap Map<String,String> map);

        @GET("/apiv2/get_payment_list.php")
        Call<PaymentWayBean> getPaymentWay();


    }
}
