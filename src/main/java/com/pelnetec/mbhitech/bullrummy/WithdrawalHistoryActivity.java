package com.pelnetec.mbhitech.bullrummy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.bullrummy.Constants.Constants;
import com.pelnetec.mbhitech.bullrummy.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalHistoryActivity extends Activity {

    ListView withdrawal_list;
    ProgressDialog pd;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_history);
        withdrawal_list = findViewById(R.id.withdrawal_list);
        userId = getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).getString("USERID", "");
        getWithdrawalHistory();
    }

    private void getWithdrawalHistory()
    {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_withdrawal_history.php?", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try{
                    String response = new String(responseBody);
                    Log.e("Response",response);
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("withdrawals");
                    List<String> withdrawals = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        withdrawals.add("Rs." + obj.getString("amount") + " - " + obj.getString("status"));
                    }
                    if (withdrawals.isEmpty()) {
                        Toast.makeText(WithdrawalHistoryActivity.this,"No record found",Toast.LENGTH_SHORT).show();
                    }
                    withdrawal_list.setAdapter(new ArrayAdapter<>(WithdrawalHistoryActivity.this, android.R.layout.simple_list_item_1, withdrawals));
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", WithdrawalHistoryActivity.this);
            }
        });
    }
}
