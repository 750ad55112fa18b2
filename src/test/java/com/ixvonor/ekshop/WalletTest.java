/*
 * Robolectric tests of the wallet screens run against the backend in this JVM: balance and
 * withdrawable amount, adding and removing bank cards, withdrawing, the checks on amounts and card
 * input, a recharge that is not paid, and the withdraw screen with no network. Each test first
 * makes its own account through user, then drives the screens with Support's tap, type and wait
 * helpers. Dialog rows are tapped through clickRow, cards are added through addCard, and record
 * rows are read through row.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvonor.ekshop.wode.aty.AddBankcardAty;
import com.ixvonor.ekshop.wode.aty.BankglAty;
import com.ixvonor.ekshop.wode.aty.ChengGongAty;
import com.ixvonor.ekshop.wode.aty.ChongzhiAty;
import com.ixvonor.ekshop.wode.aty.MingxiAty;
import com.ixvonor.ekshop.wode.aty.TixianAty;
import com.ixvonor.ekshop.wode.aty.WdQbAty;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** A new user with this balance (the operator credits it), signed in. */
    private static Backend user(String account, String money) throws Exception {
        // The backend is started once for the whole JVM, so each test signs up its own account
        // number to keep balances, cards and records apart.
        Backend backend = Support.backend();
        backend.store.register(account, "pw");
        backend.operate("credit", "account", account, "money", money);
        Support.signIn(account, "pw");
        return backend;
    }

    @After
    public void tearDown() {
        Support.closeAll();
    }

    @Test
    public void walletShowsBalanceAndWithdrawable() throws Exception {
        user("13600000001", "200");
        WdQbAty wallet = start(WdQbAty.class);
        // The balance comes back from the network thread, so the test waits for it rather than
        // reading it once; a credit of 200 shows as 200.00.
        waitFor(() -> text(wallet, R.id.money_tv).equals("200.00"));
        assertEquals("可提金额  ￥200.00", text(wallet, R.id.ktx_tv));
    }

    @Test
    public void addTwoCardsAndRemoveOne() throws Exception {
        user("13600000002", "0");
        // Built here rather than with start, so that the test holds the controller and can pause
        // and resume the card list below.
        ActivityController<BankglAty> controller = Robolectric.buildActivity(BankglAty.class).setup();
        addCard(controller.get(), 0, "6222000011112222");
        addCard(controller.get(), 1, "6222000033334444");
        controller.pause().resume();
        RecyclerView recy = controller.get().findViewById(R.id.recy);
        waitFor(() -> recy.getChildCount() == 2);
        // A row shows the bank and the card's last four digits: bank row 1 with 6222000033334444
        // gives 工商银行(4444).
        assertEquals("工商银行(4444)", ((TextView) recy.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        // Tapping the first card (ending 2222) brings up an alert, and its positive button is
        // pressed on the next line.
        recy.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastShows("删除成功");
        // Both checks must hold at once: one row is left and it is the 4444 card, so the 2222 card
        // is the one that was removed.
        waitFor(() -> recy.getChildCount() == 1 && recy.getChildAt(0).findViewById(R.id.name_tv) != null
                && ((TextView) recy.getChildAt(0).findViewById(R.id.name_tv)).getText().toString().equals("工商银行(4444)"));
    }

    @Test
    public void withdrawShowsSuccessRecordUnderReviewAndLowerBalance() throws Exception {
        user("13600000003", "100");
        addCard(start(BankglAty.class), 2, "6217000055556666");
        TixianAty tixian = start(TixianAty.class);
        waitFor(() -> text(tixian, R.id.ktx_text).equals("100.00"));
        click(tixian, R.id.xz_tv);
        clickRow(0);
        assertEquals("建设银行(6666)", text(tixian, R.id.xz_tv));
        type(tixian, R.id.ed_tixian, "30");
        // The fee follows the typed amount: for 30 the test expects 0.3.
        assertEquals("0.3", text(tixian, R.id.sxf_text));
        click(tixian, R.id.btn_tx);
        // A successful withdrawal finishes this screen and starts the success screen, which next
        // then waits for.
        waitFor(tixian::isFinishing);
        next(tixian, ChengGongAty.class);

        WdQbAty wallet = start(WdQbAty.class);
        // 100 credited minus the 30 withdrawn leaves 70.00.
        waitFor(() -> text(wallet, R.id.money_tv).equals("70.00"));
        MingxiAty mingxi = start(MingxiAty.class);
        // The pages as this test reads them: page 2 holds the withdrawal under review, page 1 the
        // credit with an empty status, and page 0 holds both, with the withdrawal first.
        assertEquals("-30.00 审核中", row(mingxi, 2, 0));
        assertEquals("+100.00 ", row(mingxi, 1, 0));
        assertEquals("-30.00 审核中|+100.00 ", row(mingxi, 0, 0) + "|" + row(mingxi, 0, 1));
    }

    @Test
    public void withdrawAboveWithdrawableIsRefused() throws Exception {
        user("13600000004", "50");
        addCard(start(BankglAty.class), 0, "6222000077778888");
        TixianAty tixian = start(TixianAty.class);
        waitFor(() -> text(tixian, R.id.ktx_text).equals("50.00"));
        click(tixian, R.id.xz_tv);
        clickRow(0);
        // One cent above the 50.00 that can be withdrawn.
        type(tixian, R.id.ed_tixian, "50.01");
        click(tixian, R.id.btn_tx);
        toastShows("提现金额超出可提金额");
    }

    @Test
    public void cardNumberAndBankAreChecked() throws Exception {
        user("13600000006", "0");
        AddBankcardAty add = start(AddBankcardAty.class);
        click(add, R.id.btn_save);
        toastShows("请选择开户银行");
        click(add, R.id.yh_tv);
        clickRow(0);
        type(add, R.id.ed_name, "张三");
        // The bank and the name are set, so the five-digit card number is the only thing left to
        // refuse.
        type(add, R.id.ed_code, "12345");
        click(add, R.id.btn_save);
        toastShows("请输入正确的银行卡号");
    }

    @Test
    public void rechargeAnswersNotPaid() throws Exception {
        Backend backend = user("13600000005", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChongzhiAty.class).putExtra("type", "2");
        ChongzhiAty chongzhi = Robolectric.buildActivity(ChongzhiAty.class, intent).setup().get();
        type(chongzhi, R.id.ed_money, "20");
        click(chongzhi, R.id.btn_cz);
        // The zfb_tv option in the payment dialog is tapped; the recharge fails, and the stored
        // balance must stay at 0.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.zfb_tv).performClick();
        toastShows("支付失败");
        assertEquals("0.00", backend.store.find("user", "account", "13600000005").get("money"));
    }

    @Test
    public void withdrawScreenBearsAMissingBalanceAndALonePoint() throws Exception {
        user("13600000007", "10");
        // With the network cut, the screen opens with no balance; typing an amount and tapping
        // all_tv must still leave the fee at 0.
        Support.networkDown();
        TixianAty offline = start(TixianAty.class);
        toastShows("网络异常");
        type(offline, R.id.ed_tixian, "5");
        click(offline, R.id.all_tv);
        assertEquals("0", text(offline, R.id.sxf_text));
        Support.backend();
        TixianAty tixian = start(TixianAty.class);
        waitFor(() -> text(tixian, R.id.ktx_text).equals("10.00"));
        // A lone decimal point as the amount also leaves the fee at 0.
        type(tixian, R.id.ed_tixian, ".");
        assertEquals("0", text(tixian, R.id.sxf_text));
    }

    /** Adds a card of the bank at this row of the bank list, from the card list screen. */
    private static void addCard(BankglAty bankgl, int bank, String code) {
        click(bankgl, R.id.tv_right);
        AddBankcardAty add = next(bankgl, AddBankcardAty.class);
        click(add, R.id.yh_tv);
        clickRow(bank);
        type(add, R.id.ed_name, "张三");
        type(add, R.id.ed_code, code);
        click(add, R.id.btn_save);
        // The wait for the toast and then for the screen to finish keeps the caller from going on
        // while the save is still running.
        toastShows("添加成功");
        waitFor(add::isFinishing);
    }

    /** Taps a row of the list in the dialog showing last, once it is there. */
    private static void clickRow(int position) {
        // The dialog's list is filled after it shows, so the wait covers both the list being there
        // and it having a row at this position.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recy) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy)).getChildCount() > position);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy)).getChildAt(position).performClick();
    }

    /** The amount and status of a record row on a page of the records screen. */
    private static String row(MingxiAty mingxi, int page, int position) {
        ((ViewPager) mingxi.findViewById(R.id.viewpager)).setCurrentItem(page);
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<page>, and
        // that tag is how the page's list is found.
        RecyclerView recy = mingxi.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView().findViewById(R.id.recy_tj);
        waitFor(() -> recy.getChildCount() > position && recy.getChildAt(position).findViewById(R.id.money_tv) != null);
        View row = recy.getChildAt(position);
        // An empty status still leaves the space between the two parts, so a row reads, for
        // example, "+100.00 ".
        return ((TextView) row.findViewById(R.id.money_tv)).getText() + " " + ((TextView) row.findViewById(R.id.zt_tv)).getText();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
