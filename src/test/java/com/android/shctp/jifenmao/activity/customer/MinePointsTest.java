/*
 * Walks a customer with points through the points screens: converting consumption points to cash,
 * withdrawing recommend points to a bank card, buying pension insurance with points and opening
 * the car insurance page. The field-check tests fill one field at a time and press commit after
 * each, expecting the toast for the first field still missing or invalid. The step order therefore
 * has to follow the order in which the screen checks its fields.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.MineBase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinePointsTest extends MineBase {

	@Test
	public void convertConsumptionPointsToCash() {
		final Activity home = home(richCustomer());
		Activity money = tap(home, R.id.btn_consume_point);
		type(money, R.id.et_point, "99999999999");
		click(money, R.id.btn_sure);
		// A number too long for the field leaves it empty after pressing the button, and nothing
		// is converted.
		assertEquals("", text(money, R.id.et_point));
		type(money, R.id.et_point, "401");
		click(money, R.id.btn_sure);
		// 401 points is refused while 100 later goes through, which fits the 400 points this
		// customer starts with.
		waitForToast("总积分不够");
		type(money, R.id.et_point, "100");
		click(money, R.id.btn_sure);
		confirm();
		Activity done = next(money);
		assertTrue(done instanceof ActivityConvertSuccess);
		// 100 points convert to 50.0, half a unit per point. The home then shows 400 - 100 = 300.0
		// points left.
		assertEquals("￥50.0", text(done, R.id.tv_moneny));
		assertEquals("消费积分：300.0", text(home, R.id.tv_consume_point));
		assertTrue(tap(done, R.id.btn_share) instanceof ActivityForShare);
	}

	@Test
	public void withdrawRecommendPointsAndSeeHistory() {
		Activity home = home(richCustomer());
		Activity w = tap(home, R.id.btn_recommend_point);
		type(w, R.id.et_name, "张三");
		type(w, R.id.et_band_no, "6222020200112233445");
		type(w, R.id.et_bank_name, "工商银行");
		click(w, R.id.btn_add_point);
		// Two presses of the add button set the amount withdrawn, which the result screen shows as
		// 100.0.
		click(w, R.id.btn_add_point);
		click(w, R.id.btn_commit);
		confirm();
		Activity done = next(w);
		assertEquals("￥100.0", text(done, R.id.tv_moneny));
		// The withdraw screen's bar right button opens the history, which now holds this
		// withdrawal.
		Activity detail = barRight(w);
		assertTrue(detail instanceof ActivityWithdrawDetail);
		waitRows(detail, 1);
	}

	@Test
	public void withdrawChecksEachField() {
		// A fresh customer is refused on level before any field is checked.
		Activity w = tap(home(register("customer", null)), R.id.btn_recommend_point);
		click(w, R.id.btn_commit);
		waitForToast("会员等级不够");
		w = tap(home(richCustomer()), R.id.btn_recommend_point);
		String[][] steps = {{"", "收款人为空"}, {"张三", "银行卡号为空"}, {"12345", "无效银行卡号"},
				{"6222020200112233445", "银行类型为空"}};
		// A 0 entry means press commit without typing. The card number field is typed twice, first
		// too short and then valid, so the bank name check comes last.
		int[] fields = {0, R.id.et_name, R.id.et_band_no, R.id.et_band_no};
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) type(w, fields[i], steps[i][0]);
			click(w, R.id.btn_commit);
			waitForToast(steps[i][1]);
		}
	}

	@Test
	public void buyPensionInsuranceWithPoints() {
		Activity ins = tap(home(richCustomer()), R.id.btn_point_bug_oldinsure);
		type(ins, R.id.et_name, "李四");
		type(ins, R.id.et_identify, "110101199001011234");
		type(ins, R.id.et_phone, "13800138000");
		click(ins, R.id.btn_commit);
		confirm();
		Activity done = next(ins);
		assertEquals("已购买养老保险", text(done, R.id.tv_tip));
	}

	@Test
	public void insuranceChecksEachField() {
		Activity ins = tap(home(richCustomer()), R.id.btn_point_bug_oldinsure);
		String[][] steps = {{"", "受益人为空"}, {"李四", "身份证号码为空"}, {"1101", "无效身份证"},
				{"110101199001011234", "联系号码为空"}, {"123", "无效手机号码"}};
		int[] fields = {0, R.id.et_name, R.id.et_identify, R.id.et_identify, R.id.et_phone};
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) type(ins, fields[i], steps[i][0]);
			click(ins, R.id.btn_commit);
			waitForToast(steps[i][1]);
		}
		type(ins, R.id.et_phone, "13800138000");
		// One press of the minus button brings the exchange points to 0, which is refused with its
		// own toast.
		click(ins, R.id.btn_del_point);
		click(ins, R.id.btn_commit);
		waitForToast("换购积分为0");
		for (int i = 0; i < 3; i++) click(ins, R.id.btn_add_point); // 600 points, the customer has 400
		click(ins, R.id.btn_commit);
		waitForToast("可兑换消费积分不足");
	}

	@Test
	public void carInsurancePage() {
		Activity car = tap(home(richCustomer()), R.id.btn_point_bug_carinsure);
		assertTrue(car instanceof ActivityCarInsurance);
	}
}
