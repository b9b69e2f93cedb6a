/*
 * Seeds rated orders through EvaluationService, then checks how product and provider pages list
 * the ratings. Up to five are shown inline with a link to the full list; fewer are shown without
 * the link; none shows 暂无评价. rate builds one order, assigns it to a worker and records the
 * customer's evaluation. setUp runs rate five times for PRODUCT, and other test classes reuse
 * rate, holds and the guid constants.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;

import java.util.Date;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.requirement.DeepCleanEvaluteActivity;
import com.brinero.jiawu.activity.service.ServiceCompanyDetailActivity;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.activity.service.ServiceEmployeeDetailActivity;
import com.brinero.jiawu.activity.service.ServiceHistoryEvaluateActivity;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberLog;

/** The ratings: five evaluations and "more" on the product and provider pages, and all ratings. */
@RunWith(RobolectricTestRunner.class)
public class RatingsTest {

	static final String CUSTOMER = "A1B2C3D4E5F60718293A4B5C6D7E8F01";
	static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02";
	static final String WORKER = "C1D2E3F4A5B60718293A4B5C6D7E8F03";
	static final String PRODUCT = "P0000000000000000000000000000003";
	/**
	 * Static, so the five seeded ratings are added once per class load. Without it, every test
	 * would add five more to JIAJIE and PRODUCT.
	 */
	static boolean rated;

	Application app = RuntimeEnvironment.getApplication();

	/** Five orders of the product placed with jiajie (type 4 to a named provider, stage 9), dispatched and evaluated by the customer. */
	@Before
	public void setUp() {
		startStandIns();
		if (rated)
			return;
		for (int i = 1; i <= 5; i++)
			rate(PRODUCT, WORKER, JIAJIE, i, "油烟机洗得好" + i);
		rated = true;
	}

	/** An order of the product placed with jiajie, dispatched to the worker; the customer rates the rated one (jiajie or the worker). */
	static void rate(String product, String worker, String rated, int level, String comment) {
		Application app = RuntimeEnvironment.getApplication();
		EvaluationService es = new EvaluationService(app);
		JobOrder order = new JobOrder();
		// The fresh reqGuid becomes the order's title and is the key the session and evaluation
		// calls below use.
		String reqGuid = UUID.randomUUID().toString().replace("-", "");
		order.setTitle(reqGuid);
		order.setPhone(product);
		order.setRegion(CUSTOMER);
		order.setMaxAge(4);
		order.setWorkPlace("王丽");
		order.setDistrict("13800000001");
		order.setAddress("北京  朝阳区幸福路8号");
		order.setCreateTime(new Date());
		order.setUpdateTime(new Date());
		order.setAttachment("0");
		order.setRemark(JIAJIE);
		assertNotNull(es.getMessage(), es.publishRequirementWithPv(order, 1, "", ""));
		// saveSession ties the order to the worker before the evaluation is recorded. The comment
		// text passed here is what holds later searches for.
		assertTrue(new SessionCache(app).saveSession(reqGuid, worker));
		assertTrue(es.getMessage(), es.checkFullRecord(reqGuid, CUSTOMER, rated, 1, 5, 4, level, comment));
	}

	static boolean holds(ListAdapter adapter, String comment) {
		// Items that are not MemberLog are skipped rather than cast. The scan ends at the first
		// item whose content equals the comment.
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof MemberLog && comment.equals(((MemberLog) adapter.getItem(i)).getContent()))
				return true;
		return false;
	}

	@Test
	public void productShowsFiveEvaluationsAndMoreOpensAll() {
		ServiceDisplayActivity product = start(ServiceDisplayActivity.class,
				new Intent(app, ServiceDisplayActivity.class).putExtra("guid", PRODUCT).putExtra("city", "北京"));
		ListView five = (ListView) product.findViewById(R.id.evaluate_LV);
		// Exactly five rows are shown even though PRODUCT may hold more ratings; show_evaluate_txt
		// is the link that opens the rest.
		waitUntil("five evaluations", () -> five.getAdapter() != null && five.getAdapter().getCount() == 5);
		assertTrue(holds(five.getAdapter(), "油烟机洗得好1"));
		assertTrue(product.findViewById(R.id.show_evaluate_txt).isShown());
		product.showEvaluate(null);
		Intent more = nextStarted(product);
		assertEquals(DeepCleanEvaluteActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(PRODUCT, more.getStringExtra("guid"));

		DeepCleanEvaluteActivity all = start(DeepCleanEvaluteActivity.class, more);
		ListView list = (ListView) all.findViewById(R.id.history_evaluate);
		waitUntil("all evaluations", () -> list.getAdapter() != null && holds(list.getAdapter(), "油烟机洗得好5"));
	}

	@Test
	public void fewerThanFiveRatingsAreListedAndNoneShowsNoEvaluation() {
		String worker = ProvidersTest.newWorker("7b267c74b9615c6410fba8f51182e58c"); // 入户早教's work
		ServiceEmployeeDetailActivity unrated = ProviderDetailTest.workerPage(worker);
		// A newly added worker has no ratings, so its page shows tv_noevaluation.
		waitUntil("暂无评价 for the worker", () -> unrated.findViewById(R.id.tv_noevaluation).isShown());
		ServiceDisplayActivity none = start(ServiceDisplayActivity.class, new Intent(app, ServiceDisplayActivity.class)
				.putExtra("guid", "P0000000000000000000000000000006").putExtra("city", "上海"));
		waitUntil("暂无评价", () -> none.findViewById(R.id.tv_noevaluation).isShown());

		// The new worker is passed both as the assigned worker and as the rated party, so both
		// ratings land on its page.
		rate("P0000000000000000000000000000004", worker, worker, 1, "早教很用心");
		rate("P0000000000000000000000000000004", worker, worker, 2, "孩子很喜欢");
		ServiceEmployeeDetailActivity page = ProviderDetailTest.workerPage(worker);
		ListView two = (ListView) page.findViewById(R.id.evaluate_LV);
		// With two ratings, both are listed and the link to all ratings stays hidden.
		waitUntil("two ratings", () -> two.getAdapter() != null && two.getAdapter().getCount() == 2 && two.isShown());
		assertFalse(page.findViewById(R.id.show_evaluate_txt).isShown());
		ServiceDisplayActivity product = start(ServiceDisplayActivity.class, new Intent(app, ServiceDisplayActivity.class)
				.putExtra("guid", "P0000000000000000000000000000004").putExtra("city", "北京"));
		ListView listed = (ListView) product.findViewById(R.id.evaluate_LV);
		waitUntil("the product's ratings", () -> listed.getAdapter() != null && holds(listed.getAdapter(), "孩子很喜欢"));
		// Fewer than five is checked rather than exactly two, which allows for ratings the product
		// already had.
		assertTrue(listed.isShown() && listed.getAdapter().getCount() < 5);
		assertFalse(product.findViewById(R.id.show_evaluate_txt).isShown());
	}

	@Test
	public void providerShowsFiveEvaluationsAndAllRatingsPage() {
		ServiceCompanyDetailActivity page = ProviderDetailTest.companyPage(JIAJIE);
		ListView five = (ListView) page.findViewById(R.id.evaluate_LV);
		waitUntil("five evaluations", () -> five.getAdapter() != null && five.getAdapter().getCount() == 5);
		assertTrue(page.findViewById(R.id.show_evaluate_txt).isShown());
		page.showEvaluate(null);
		Intent more = nextStarted(page);
		assertEquals(ServiceHistoryEvaluateActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(JIAJIE, more.getStringExtra("guid"));

		ServiceHistoryEvaluateActivity all = start(ServiceHistoryEvaluateActivity.class, more);
		ListView list = (ListView) all.findViewById(R.id.history_evaluate);
		// The full list must contain both the first and the last seeded comment.
		waitUntil("all ratings", () -> holds(list.getAdapter(), "油烟机洗得好1") && holds(list.getAdapter(), "油烟机洗得好5"));
	}
}
