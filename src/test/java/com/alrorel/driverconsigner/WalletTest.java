/*
 * Exercises the wallet screens reached from the page that SettingsHelpTest.mine opens: binding a
 * card during a withdrawal, withdrawing, and reading the balance, its statement and a record's
 * detail. The fake backend keeps balances in fen, so each setBalance amount is a hundred times the
 * yuan the screens show. Some tests set up a card and a withdrawal through backend calls first and
 * then only read the result on screen.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.BalanceActivity;
import com.alrorel.driverconsigner.activity.BalanceAddBankCardActivity;
import com.alrorel.driverconsigner.activity.BalanceDetailActivity;
import com.alrorel.driverconsigner.activity.BalanceListActivity;
import com.alrorel.driverconsigner.activity.BalanceWithdrawActivity;
import com.alrorel.driverconsigner.activity.BalanceWithdrawResultActivity;
import com.alrorel.driverconsigner.activity.BankInfoActivity;
import com.alrorel.driverconsigner.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The balance, its statement and a record's detail; a withdrawal; the bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A card number the app accepts; its last four digits, 2344, are what the withdraw page and
     * the masked card show.
     */
    static final String CARD = "6222020000000012344";
    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Delegates to SettingsHelpTest so both classes read screen text the same way.
     */
    private static String text(Activity a) {
        return SettingsHelpTest.text(a);
    }

    @Test
    public void aBoundCardShowsItsBankAndAWithdrawalLowersTheBalance() {
        runner.saveLogin("13900000041", AppRunner.SHIPPER, true);
        // 10000 fen is the 100.00 yuan the withdraw page offers.
        runner.backend.setBalance("13900000041", 10000);
        Activity balance = runner.tap(SettingsHelpTest.mine(runner, "13900000041"), R.id.ll_balance);
        Activity withdraw = runner.tap(balance, R.id.btn_withdraw);
        assertTrue(withdraw instanceof BalanceWithdrawActivity);
        assertTrue(text(withdraw), text(withdraw).contains("可提现金额100.00元"));
        // No toast has been shown yet, so the later toast checks can only see this test's own.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // no card yet: bind one; its bank comes from its number
        Activity add = runner.tap(withdraw, R.id.ll_addBankCard);
        assertTrue(add instanceof BalanceAddBankCardActivity);
        assertEquals("开户行名称", ((EditText) add.findViewById(R.id.edit_backName)).getHint().toString());
        ((EditText) add.findViewById(R.id.edit_bankCardNumber)).setText(CARD.substring(0, 18) + "5");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_bankCardNumber)).setText(CARD);
        // Typing a valid number fills the bank name field by itself.
        assertEquals("中国工商银行·牡丹灵通卡", ((EditText) add.findViewById(R.id.edit_backName)).getText().toString());
        add.findViewById(R.id.btn_ok).performClick();
        runner.settle(1500);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind closes the add-card screen; comeBack then returns to the withdraw
        // page, which must show the bound card with its last four digits.
        assertTrue(add.isFinishing());
        runner.comeBack(withdraw);
        assertTrue(text(withdraw), text(withdraw).contains("中国工商银行·牡丹灵通卡(2344)"));

        // With a card bound, the same row opens the card's details instead of the add-card form.
        Activity card = runner.tap(withdraw, R.id.ll_addBankCard);
        assertTrue(card instanceof BankInfoActivity);
        assertTrue(text(card), text(card).contains("**** **** **** 2344"));

        // more than the balance is refused; 30 yuan goes through
        ((EditText) withdraw.findViewById(R.id.edit_withdrawMoney)).setText("100.5");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("您的提现金额超过了您的余额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.edit_withdrawMoney)).setText("30");
        Activity result = runner.tap(withdraw, R.id.btn_withdraw);
        assertTrue(result instanceof BalanceWithdrawResultActivity);
        assertTrue(text(result), text(result).toString().contains("30"));
        // 30 yuan is 3000 fen, so the backend holds 10000 minus 3000, that is 7000 fen, which the
        // balance page shows as 70.00 once it refreshes.
        assertTrue(runner.backend.call("13900000041", "myBalance", new HashMap<>()).contains("\"balance\":\"7000\""));
        runner.settle(500);
        assertTrue(text(balance), text(balance).contains("70.00元"));
    }

    @Test
    public void theBalanceItsStatementAndARecordsDetail() throws Exception {
        String phone = "13900000042";
        runner.saveLogin(phone, AppRunner.SHIPPER, true);
        // 5000 fen less the 1200 fen withdrawal below leaves 38.00 yuan, and the ￥12.00 matches
        // the withdrawal; waitUntil covers the page loading these from the backend.
        runner.backend.setBalance(phone, 5000);
        Map<String, String> p = new HashMap<>();
        p.put("bankName", "中国工商银行");
        p.put("bankCardNo", CARD);
        runner.backend.call(phone, "addBankInfo", p);
        p.clear();
        p.put("moneyOrder", "1200");
        p.put("cardNo", CARD);
        runner.backend.call(phone, "withdraw", p);

        Activity balance = runner.tap(SettingsHelpTest.mine(runner, phone), R.id.ll_balance);
        assertTrue(balance instanceof BalanceActivity);
        runner.waitUntil(() -> text(balance).contains("38.00元") && text(balance).contains("￥12.00"));
        Activity about = runner.tap(balance, R.id.txt_illustrate);
        assertTrue(about instanceof WebViewActivity);
        assertTrue(SettingsHelpTest.loadedPage(about).contains("<h1>余额说明</h1>"));

        Activity list = runner.tap(balance, R.id.txt_rightText);
        assertTrue(list instanceof BalanceListActivity);
        assertTrue(text(list), text(list).contains("提现"));
        RecyclerView recycler = list.findViewById(R.id.recycler);
        recycler.getChildAt(0).performClick();
        runner.settle(200);
        Activity detail = runner.followNext();
        assertTrue(detail instanceof BalanceDetailActivity);
        // The withdrawal's record shows its amount as -12.0.
        assertTrue(text(detail), text(detail).contains("-12.0"));
    }

    @Test
    public void aWithdrawalIsSentToTheFen() {
        String phone = "13900000043";
        runner.saveLogin(phone, AppRunner.SHIPPER, true);
        // 53 fen is 0.53 yuan, so the withdrawal below takes the whole balance and checks that
        // 0.53 yuan reaches the backend as exactly 53 fen, leaving 0.
        runner.backend.setBalance(phone, 53);
        runner.call(phone, "addBankInfo", "bankName", "中国工商银行", "bankCardNo", CARD);
        Activity withdraw = runner.tap(runner.tap(SettingsHelpTest.mine(runner, phone), R.id.ll_balance), R.id.btn_withdraw);
        runner.waitUntil(() -> text(withdraw).contains("(2344)"));
        ((EditText) withdraw.findViewById(R.id.edit_withdrawMoney)).setText(".");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.edit_withdrawMoney)).setText("0.53");
        assertTrue(runner.tap(withdraw, R.id.btn_withdraw) instanceof BalanceWithdrawResultActivity);
        assertTrue(runner.backend.call(phone, "myBalance", new HashMap<>()).contains("\"balance\":\"0\""));
    }
}
