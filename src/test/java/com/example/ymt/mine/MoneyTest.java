/*
 * Logs in broker fixture users through Mine.login, which returns only once tv_cash shows a
 * decimal. It then exercises the commission wallet, the cash-out form and the withdrawal records.
 * The cash-out test reads the balance, fills and submits the form, waits for a success dialog,
 * then logs in again so the balance is read back from the backend.
 */
package com.example.ymt.mine;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

/** Jobs 63-65: the commission wallet, cashing out to a bank card, the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends WithServers {

    @Test
    public void walletShowsTheCommissionsAndLeadsToCashOut() throws Exception {
        MainActivity main = Mine.login("13900000006");
        String money = ((TextView) main.findViewById(R.id.tv_cash)).getText().toString();
        Mine.click(main.findViewById(R.id.tv_cash));
        CommissionDetailsActivity wallet = Mine.follow(CommissionDetailsActivity.class);
        // The wallet header must repeat the exact string the mine tab showed, formatting included.
        assertEquals(money, ((TextView) wallet.findViewById(R.id.tv_commission)).getText().toString());
        Mine.waitForText(wallet.findViewById(R.id.recyclerView), "客户138****0004签约珠江新城云璟");
        Mine.click(wallet.findViewById(R.id.tv_withdraw));
        Mine.follow(CashOutActivity.class);
    }

    @Test
    public void cashOutChecksEachFieldThenLowersTheBalance() throws Exception {
        MainActivity main = Mine.login("13900000006");
        // Mine.login waited for a "." in tv_cash, so the text is a decimal that BigDecimal can
        // parse.
        BigDecimal before = new BigDecimal(((TextView) main.findViewById(R.id.tv_cash)).getText().toString());
        Mine.click(main.findViewById(R.id.bt_cash));
        CashOutActivity cash = Mine.follow(CashOutActivity.class);
        String[][] fields = {{"请输入姓名", "吴芳"}, {"请输入您的手机号码", "13900000006"}, {"请输入开户银行", "招商银行"},
                {"请输入银行卡号", "6225880000005678"}, {"请输入金额", "100"}};
        int[] ids = {R.id.ed_name, R.id.ed_phone, R.id.ed_bank, R.id.ed_bank_card_number, R.id.ed_amount};
        // Round i submits with fields 0 to i-1 filled and expects the toast for field i, so the
        // ids must be in the order the screen checks them. For example, round 0 expects 请输入姓名 with
        // every field empty, and round 4 expects 请输入金额 with only the amount left empty.
        for (int i = 0; i < ids.length; i++) {
            Mine.click(cash.findViewById(R.id.btSubmit));
            assertEquals(fields[i][0], TestServers.toast());
            ((EditText) cash.findViewById(ids[i])).setText(fields[i][1]);
        }
        Mine.click(cash.findViewById(R.id.btSubmit));
        // Success shows in a dialog rather than a toast, so the latest dialog's visible texts are
        // polled.
        Mine.waitFor(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip != null && Mine.texts(tip.getWindow().getDecorView()).contains("提现成功");
        });

        MainActivity again = Mine.login("13900000006");
        // A balance of 500.00 gives 500.00 − 100 = 400.00. setScale(2) keeps two decimals, so
        // toPlainString writes "400.00", the display format of tv_cash.
        assertEquals(before.subtract(new BigDecimal("100")).setScale(2).toPlainString(),
                ((TextView) again.findViewById(R.id.tv_cash)).getText().toString());
    }

    @Test
    public void withdrawalRecordsOfTheUser() throws Exception {
        MainActivity main = Mine.login("13900000001");
        Mine.click(main.findViewById(R.id.bt_cash));
        Mine.click(Mine.follow(CashOutActivity.class).findViewById(R.id.tv_cash_log));
        RecyclerView records = Mine.follow(CashDetailActivity.class).findViewById(R.id.recyclerView);
        // Both the amount and the payout status must be in the record list of user 13900000001.
        Mine.waitForText(records, "1000.00");
        Mine.waitForText(records, "已打款");
    }
}
