package com.pelnetec.mbhitech.bullrummy;

import static gameserver.RunApp.idleUntil;
import static gameserver.RunApp.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String WITHDRAW_500 = "You Can Withdraw Upto Rs.500.0 From Your Account";
    private static final String REDEEM_300 = "You Can Redeem chips Upto Rs.300.0 From Your Account";

    private GameServer server;
    private MainActivity app;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        server.setUser("7", 500, 300);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void open(String userId, int button, String shown) throws Exception {
        app = startApp(server, userId);
        app.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(shown);
    }

    private void assertShows(String text) throws Exception {
        TextView rs_text = app.findViewById(R.id.rs_text);
        assertTrue(idleUntil(() -> text.equals(rs_text.getText().toString())));
    }

    private void assertToast(String text) throws Exception {
        assertTrue(idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private void submit(String amount) {
        ((EditText) app.findViewById(R.id.edit_enteramt)).setText(amount);
        app.findViewById(R.id.submit).performClick();
    }

    private void submitAndSayYes(String amount) {
        submit(amount);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void leaveBeforeTheAnswerFor(int button) {
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        app.findViewById(button).performClick();
        app.getSupportFragmentManager().executePendingTransactions();
    }

    private ListView openHistory() throws Exception {
        app.findViewById(R.id.btn_show_prev_deal).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WithdrawalHistoryActivity.class.getName(), started.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(WithdrawalHistoryActivity.class, started).setup().get()
                .findViewById(R.id.withdrawal_list);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        return list;
    }

    @Test
    public void withdrawScreenShowsWhatCanBeWithdrawn() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
    }

    @Test
    public void withdrawalIsRequestedAndTheAmountReloaded() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
        submitAndSayYes("200");
        assertShows("You Can Withdraw Upto Rs.300.0 From Your Account");
        assertEquals("Your request for withdraw amount is added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) app.findViewById(R.id.edit_enteramt)).getText().toString());
        assertEquals(300, server.withdrawalAmount("7"));
    }

    @Test
    public void historyListsTheUsersWithdrawals() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
        submitAndSayYes("200");
        assertShows("You Can Withdraw Upto Rs.300.0 From Your Account");
        submitAndSayYes("100");
        assertShows("You Can Withdraw Upto Rs.200.0 From Your Account");
        ListView list = openHistory();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rs.200 - pending", list.getAdapter().getItem(0));
        assertEquals("Rs.100 - pending", list.getAdapter().getItem(1));
    }

    @Test
    public void historyWithoutWithdrawalsSaysNoRecord() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
        assertEquals(0, openHistory().getAdapter().getCount());
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemScreenShowsTheRewardPoints() throws Exception {
        open("7", R.id.btn_redeem_chips, REDEEM_300);
    }

    @Test
    public void redeemScreenOfAnUnknownUserSaysNoRecord() throws Exception {
        open("8", R.id.btn_redeem_chips, "");
        assertToast("No record found");
    }

    @Test
    public void chipsAreRedeemedIntoTheWithdrawableAmount() throws Exception {
        open("7", R.id.btn_redeem_chips, REDEEM_300);
        submitAndSayYes("200");
        assertShows("You Can Redeem chips Upto Rs.100.0 From Your Account");
        assertEquals("Chips redeem successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.rewardPoints("7"));
        assertEquals(700, server.withdrawalAmount("7"));
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreStillTold() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
        submitAndSayYes("200");
        leaveBeforeTheAnswerFor(R.id.btn_redeem_chips);
        assertToast("Your request for withdraw amount is added successfully");
        assertShows(REDEEM_300);
        submitAndSayYes("200");
        leaveBeforeTheAnswerFor(R.id.btn_withdraw);
        assertToast("Chips redeem successfully.");
        assertEquals(100, server.rewardPoints("7"));
        assertEquals(500, server.withdrawalAmount("7"));
    }

    @Test
    public void redeemRefusedByTheServerShowsItsMessage() throws Exception {
        open("7", R.id.btn_redeem_chips, REDEEM_300);
        server.setUser("7", 500, 50);
        submitAndSayYes("200");
        assertToast("You don't have sufficient reward points");
        assertEquals(50, server.rewardPoints("7"));
    }

    @Test
    public void amountRulesStopTheRequest() throws Exception {
        open("7", R.id.btn_withdraw, WITHDRAW_500);
        String[][] withdrawRules = {{"", "Please enter amount"},
                {"99", "Amount should be take 100 & available balance"},
                {"501", "You don't have sufficient balance"}};
        for (String[] rule : withdrawRules) {
            submit(rule[0]);
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        app.findViewById(R.id.btn_redeem_chips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(REDEEM_300);
        String[][] redeemRules = {{"", "Please enter amount"},
                {"99", "Amount should be take 100 & available redeem chips"},
                {"301", "You don't have sufficient balance"}};
        for (String[] rule : redeemRules) {
            submit(rule[0]);
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(500, server.withdrawalAmount("7"));
        assertEquals(300, server.rewardPoints("7"));
    }

    @Test
    public void unreachableServerIsToldInADialog() throws Exception {
        server.stop();
        open("7", R.id.btn_withdraw, "");
        String message = "Sorry,Unable to connect. Please check your internet connection.";
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
