/*
 * Holds app-wide static settings and shared mutable state. The server URLs are built from one
 * domain, payment gateway parameters sit beside them, and the screen flags and joined-table list
 * are read and written by other classes.
 */
package com.pelnetec.mbhitech.bullrummy.Constants;

import com.pelnetec.mbhitech.bullrummy.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.bullrummy.PaytmPayment.Paytm;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    private static final String DOMIN = "https://www.cardgame.example/";

    public static String M_ID = "";

    public static final String WEBSITE = "WEBSTAGING";
    public static final String INDUSTRY_TYPE_ID = "Retail";
    public static final String CHANNEL_ID = "WAP";
    /**
     * Built once when the class initializes, so it keeps whatever Paytm.ord_id held at that
     * moment; later changes to that field do not reach this string.
     */
    public static final String CALLBACK_URL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID="+Paytm.ord_id;

    public static String APPID = "";
    public static String SECREATEKEY = "";

    //productcards
    public static String IMAGE_URL = DOMIN +"/public/static/cards/";
    //GamePlay
    public static String BASE_IMAGE_URL = DOMIN;
   //API
    public static String BASE_URL = DOMIN + "rummy_webservices/";

    //Logo
    public static String LOGO_URL = DOMIN + "images/logo3.png";

    //Website
    public static String BASE_WEBSITE_URL = "";

    //Tournament Image
    public static String TOURNAMENT_IMAGE_URL = DOMIN + "dashboard/pages/my%20pages/";


    /**
     * Has no initializer, so it is null until some screen assigns it; both fragments shown here
     * set it to false when their view is created.
     */
    public static Boolean is_main_page_visible;
    public static Boolean onGameLoby;
    public static Boolean player_left;

    static {
        onGameLoby = false;
        player_left = false;
    }
    public static List<MultiTable> number_of_table_joined;

    static {
        number_of_table_joined = new ArrayList<>();
    }
}
