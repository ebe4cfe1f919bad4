package com.pelnetec.mbhitech.bullrummy;

import static org.junit.Assert.assertEquals;

import com.pelnetec.mbhitech.bullrummy.APIInterface.DepositApi;
import com.pelnetec.mbhitech.bullrummy.model.DepositResultBean;
import com.pelnetec.mbhitech.bullrummy.model.PaymentWayBean;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DepositApiTest {

    private GameServer server;
    private DepositApi.ApiService api;

    @Before
    public void startServer() throws Exception {
        server = new GameServer("UPI", "Net Banking");
        server.setUser("7", 500, 300);
        DepositApi.BASE_URL = server.url();
        api = new Retrofit.Builder().baseUrl(DepositApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(DepositApi.ApiService.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DepositResultBean deposit(String userId, String amount) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("amount", amount);
        return api.deposit(map).execute().body();
    }

    @Test
    public void paymentWaysAreListedAndADepositAddsToTheBalance() throws Exception {
        PaymentWayBean ways = api.getPaymentWay().execute().body();
        assertEquals("success", ways.getStatus());
        assertEquals(2, ways.getData().size());
        assertEquals("Net Banking", ways.getData().get(1).getName());

        assertEquals("success", deposit("7", "250").getStatus());
        assertEquals(750, server.withdrawalAmount("7"));
    }

    @Test
    public void depositForAnUnknownUserIsRefused() throws Exception {
        DepositResultBean result = deposit("8", "250");
        assertEquals("failed", result.getStatus());
        assertEquals("Unknown user", result.getMessage());
    }
}
