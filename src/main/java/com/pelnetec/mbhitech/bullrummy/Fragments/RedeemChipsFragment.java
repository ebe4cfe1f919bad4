/*
 * Redeems a user's reward points. When the view is created it fetches the user record and keeps
 * its rewardPoints value in realChips. The submit handler checks the typed amount against that
 * value and, after confirmation, redeemChips sends the request and reloads the record when it
 * succeeds. Each request reuses the single pd field for its progress dialog.
 */
package com.pelnetec.mbhitech.bullrummy.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.bullrummy.Constants.Constants;
import com.pelnetec.mbhitech.bullrummy.R;
import com.pelnetec.mbhitech.bullrummy.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemChipsFragment extends Fragment {

    LinearLayout online_transfer_layout, cheque_layout,show_prev_deal_layout;
    TextView cheque, online_transfer, rs_text;
    EditText edit_enteramt;
    Context context;
    ProgressDialog pd;
    SharedPreferences myPreferences;
    Button submit;
    String userId;
    Boolean is_show_prev_deal_visible=false;
    /**
     * Holds the rewardPoints value from the user record. It is 0 until the first reply, so earlier
     * submissions of 100 or more fail the balance check.
     */
    double realChips = 0;
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Constants.is_main_page_visible = false;
        View view = inflater.inflate(R.layout.fragment_redeem_chips, container, false);
        context = view.getContext();

        show_prev_deal_layout = view.findViewById(R.id.show_prev_deal_layout);
        rs_text = view.findViewById(R.id.rs_text);
        edit_enteramt = view.findViewById(R.id.edit_enteramt);


        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Falls back to an empty id when the key is missing; both requests still send it.
        userId = myPreferences.getString("USERID","");
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                try {
                    // Same order of checks as the withdrawal screen: empty, not an integer, less
                    // than 100, more than realChips. For example, 80 gets the minimum toast, and
                    // 300 against 250.0 points gets the insufficient-balance toast.
                    if (edit_enteramt.getText().toString().equals("")) {
                        Toast.makeText(getActivity(),"Please enter amount",Toast.LENGTH_SHORT).show();
                    } else {
                        // Decimals or letters throw NumberFormatException, which is caught below
                        // and shown as the valid-amount toast.
                        int amt = Integer.parseInt(edit_enteramt.getText().toString());
                        if (amt < 100) {
                            Toast.makeText(getActivity(),"Amount should be take 100 & available redeem chips",Toast.LENGTH_SHORT).show();
                        } else {
                            // An amount equal to the points is accepted, because only a strictly
                            // larger int is rejected.
                            if (amt > realChips) {
                                Toast.makeText(getActivity(),"You don't have sufficient balance",Toast.LENGTH_SHORT).show();
                            } else {
                                new AlertDialog.Builder(context)
                                        .setTitle("www.cardgame.example")
                                        .setMessage("Do you want redeem " + edit_enteramt.getText().toString() + " chips")

                                        .setNegativeButton(android.R.string.no, null)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                redeemChips();
                                            }
                                        }).create().show();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Please enter valid amount",Toast.LENGTH_SHORT).show();
                }
            }
        });
        getUserDetails();
        return view;
    }


    /**
     * Runs on view creation and again after a successful redeem. It expects status "success" and a
     * non-empty user_details array, and it reads only the first element.
     */
    public void getUserDetails() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id",userId);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(Constants.BASE_URL + "get_user.php?", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try{
                    // called when response HTTP status is "200 OK"
                    String response = new String(responseBody);
                    Log.e("Response",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if(status.equals("success")) {
                        // getJSONArray throws JSONException when the array is missing; the catch
                        // below swallows it, so realChips and the label keep their old values.
                        JSONArray jsonArray = jsonObject.getJSONArray("user_details");
                        if(jsonArray.length() != 0) {
                            JSONObject obj = jsonArray.getJSONObject(0);

                            // getString requires the key to be present, and parseDouble needs
                            // numeric text; for example, "250" gives 250.0 and the label reads
                            // Rs.250.0.
                            String points = obj.getString("rewardPoints");
                            realChips = Double.parseDouble(points);
                            rs_text.setText("You Can Redeem chips Upto Rs." + realChips + " From Your Account");
                        } else {
                            Toast.makeText(context,"No record found",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

    /**
     * Sends the user id and the field text exactly as typed; the server's reply decides whether
     * the redeem happened.
     */
    private void redeemChips()
    {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("amount",edit_enteramt.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "redeem_points.php?", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try{
                    // called when response HTTP status is "200 OK"
                    String response = new String(responseBody);
                    Log.e("Response",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // A non-success reply shows the server's message field, which is empty text
                    // when the key is missing, because optString returns "" in that case.
                    if(status.equals("success")) {
                        Toast.makeText(context, "Chips redeem successfully.",Toast.LENGTH_SHORT).show();
                        edit_enteramt.setText("");
                        // isAdded guards the reload because the reply may arrive after the
                        // fragment has detached, when getActivity() would be null for the new
                        // progress dialog.
                        if (isAdded()) {
                            getUserDetails();
                        }
                    } else {
                        Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                pd.dismiss();
                // Any non-2xx status or connection error ends here with the same connectivity
                // message.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

}
