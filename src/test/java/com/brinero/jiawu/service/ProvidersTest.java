/*
 * Exercises ServiceWorkListActivity, which lists the providers of one work type, together with
 * SiftActivity and SelectAddressActivity, which choose the list's order and area. Results travel
 * back as the framework would deliver them: deliver reads each screen's result intent through its
 * Robolectric shadow and passes it to the caller's onActivityResult. It uses request code 0 from
 * the area screen to SiftActivity and 257 from SiftActivity to the list. Tests seed their own
 * workers and ratings and set the Apps city fields before opening the list.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.requirement.PublishRequirementTest;
import com.brinero.jiawu.activity.service.SelectAddressActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.activity.service.ServiceWorkListActivity;
import com.brinero.jiawu.activity.service.SiftActivity;
import com.brinero.jiawu.company.http.CompanyHttp;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberLog;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;

/** Providers of a work type: workers and companies, sorted and filtered, release from there. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	private static final String WORK = "f80aff2bf0cc523ed14c9011f80f8873";

	@Before
	public void setUp() {
		startStandIns();
	}

	/**
	 * onActivityResult is protected in Activity, so it is called reflectively. The result code is
	 * always RESULT_OK, paired with whatever intent `from` last set as its result.
	 */
	private static void deliver(Activity to, int request, Activity from) {
		ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult", ClassParameter.from(int.class, request),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, shadowOf(from).getResultIntent()));
	}

	/** Nobody logged in, the city 北京 chosen (province 直辖市, indexes 0/1). */
	private static void inBeijing() {
		Apps.profile = null;
		Apps.city = "北京";
		Apps.province = "直辖市";
		Apps.provinceIndex = 0;
		Apps.cityIndex = 1;
	}

	@Test
	public void workersAndCompaniesOfAWorkAreSortedAndFiltered() {
		inBeijing();
		ServiceWorkListActivity providers = start(ServiceWorkListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceWorkListActivity.class).putExtra("workName", "日常保洁")
						.putExtra("workGuid", "f80aff2bf0cc523ed14c9011f80f8873").putExtra("parentWorkName", "保洁")
						.putExtra("parentWorkGuid", "").putExtra("city", "北京"));
		ListView list = (ListView) providers.findViewById(R.id.lv_service_worklist);
		// The list starts on workers. A count above the footer count means at least one real row
		// has loaded.
		waitUntil("workers", () -> list.getAdapter() != null && list.getCount() > list.getFooterViewsCount());

		providers.selectCompany(null);
		waitUntil("companies", () -> list.getCount() > list.getFooterViewsCount());
		// selectCompany switches the same list to companies, and row 0 then opens that company's
		// details with its guid.
		list.performItemClick(null, 0, 0);
		Intent detail = nextStarted(providers);
		assertEquals(ServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertNotNull(detail.getStringExtra("guid"));

		// sort by rating within 3 km
		providers.sift(null);
		Intent siftIntent = nextStarted(providers);
		assertEquals(SiftActivity.class.getName(), siftIntent.getComponent().getClassName());
		SiftActivity sift = start(SiftActivity.class, siftIntent);
		sift.findViewById(R.id.rlay_evaluate).performClick();
		sift.selectDistence(null);
		SelectAddressActivity area = start(SelectAddressActivity.class, nextStarted(sift));
		ListView left = (ListView) area.findViewById(R.id.left_listview);
		ListView right = (ListView) area.findViewById(R.id.right_listview);
		// Row 0 on the left and row 2 on the right choose the area. The title's right button then
		// confirms and finishes the screen.
		left.performItemClick(null, 0, 0);
		right.performItemClick(null, 2, 2);
		area.findViewById(R.id.rlay_app_title_right).performClick();
		assertTrue(area.isFinishing());
		// The area result reaches SiftActivity before SiftActivity is confirmed, so its own result
		// already carries the chosen range.
		deliver(sift, 0, area);
		sift.findViewById(R.id.rlay_app_title_right).performClick();
		Intent chosen = shadowOf(sift).getResultIntent();
		// The rlay_evaluate tap above yields orderByTerm 2, and the area choice yields a non-empty
		// orderRange.
		assertEquals(2, chosen.getIntExtra("orderByTerm", -1));
		assertFalse(chosen.getStringExtra("orderRange").isEmpty());
		deliver(providers, 257, sift);
		waitUntil("sorted companies", () -> list.getCount() > list.getFooterViewsCount());

		providers.releaseRequirements(null);
		assertEquals(LoginActivity.class.getName(), nextStarted(providers).getComponent().getClassName());
	}

	/** Picks a district in SelectAddressActivity through SiftActivity and hands the choice back to the list. */
	private static void chooseDistrict(ServiceWorkListActivity providers, String district) {
		providers.sift(null);
		SiftActivity sift = start(SiftActivity.class, nextStarted(providers));
		sift.selectDistence(null);
		SelectAddressActivity area = start(SelectAddressActivity.class, nextStarted(sift));
		ListView left = (ListView) area.findViewById(R.id.left_listview);
		// Finds the district's row by name. The loop stops only on a match, so the district must
		// appear in the left list.
		int i = 0;
		while (!district.equals(left.getAdapter().getItem(i)))
			i++;
		left.performItemClick(null, i, i);
		((ListView) area.findViewById(R.id.right_listview)).performItemClick(null, 0, 0);
		area.findViewById(R.id.rlay_app_title_right).performClick();
		deliver(sift, 0, area);
		sift.findViewById(R.id.rlay_app_title_right).performClick();
		deliver(providers, 257, sift);
	}

	/** Sorts the list through SiftActivity by the given sort row; returns the guid the first row opens. */
	private static String firstAfterSort(ServiceWorkListActivity providers, int sortRow) {
		providers.sift(null);
		SiftActivity sift = start(SiftActivity.class, nextStarted(providers));
		sift.findViewById(sortRow).performClick();
		sift.findViewById(R.id.rlay_app_title_right).performClick();
		deliver(providers, 257, sift);
		ListView list = (ListView) providers.findViewById(R.id.lv_service_worklist);
		// The hidden loading view shows the sorted request has returned. The count check alone
		// could pass on rows left from before the sort.
		waitUntil("sorted workers", () -> providers.findViewById(R.id.include_loading).getVisibility() != android.view.View.VISIBLE
				&& list.getCount() > list.getFooterViewsCount());
		list.performItemClick(null, 0, 0);
		return nextStarted(providers).getStringExtra("guid");
	}

	/** jiajie (logged in) adds a worker of the work; returns the worker's guid. */
	static String newWorker(String work) {
		loginAsProvider("jiajie", "123456");
		// A random UUID without dashes becomes the worker's guid, so every call adds a distinct
		// worker.
		String worker = UUID.randomUUID().toString().replace("-", "");
		ProductItem item = new ProductItem();
		item.setSku(worker);
		item.setTitle("赵新");
		item.setThumbUrl("11010519491231002x");
		item.setTag("13912340000");
		Questionnaire post = new Questionnaire();
		post.setFormName(work);
		post.setRemark("40");
		assertTrue(new CompanyHttp(RuntimeEnvironment.getApplication()).addEmployeeWithPost(item, post));
		return worker;
	}

	@Test
	public void workersSortedByServiceCountOrRating() {
		// jiajie adds a 日常保洁 worker, whom the customer hires twice, rating 差评: two services, 0% 好评;
		// and hires 李阿姨 once, rating 好评: one service, 100%
		Application app = RuntimeEnvironment.getApplication();
		String worker = newWorker(WORK);
		loginAsCustomer("13800000001");
		EvaluationService es = new EvaluationService(app);
		// Two evaluations go to the new worker and one to RatingsTest.WORKER, each on a freshly
		// published requirement.
		for (String hired : new String[] { worker, worker, RatingsTest.WORKER }) {
			String reqGuid = PublishRequirementTest.publish().getStringExtra("reqGuid");
			assertTrue(es.checkRecordWithLevel(reqGuid, hired, "准时", 40));
			assertTrue(es.checkRecord(reqGuid, RatingsTest.CUSTOMER, hired));
			assertTrue(es.checkTag(reqGuid, hired, 0));
			// hired == worker compares references. The first two array entries are the very object
			// in worker, while the third is the RatingsTest constant, so only the new worker gets
			// 2 and the other worker gets 0.
			assertTrue(es.getMessage(), es.checkFullRecord(reqGuid, RatingsTest.CUSTOMER, hired, hired == worker ? 2 : 0, 1, 1, 1, "不满意"));
		}

		Apps.city = "北京";
		Apps.province = "北京";
		ServiceWorkListActivity providers = start(ServiceWorkListActivity.class, new Intent(app, ServiceWorkListActivity.class)
				.putExtra("workName", "日常保洁").putExtra("workGuid", WORK).putExtra("parentWorkGuid", ""));
		assertEquals(worker, firstAfterSort(providers, R.id.rlay_service_time)); // 2 services against 1
		assertEquals(RatingsTest.WORKER, firstAfterSort(providers, R.id.rlay_evaluate)); // 100% against 0%
		assertEquals("2次", text(ProviderDetailTest.workerPage(worker), R.id.count_TV)); // the jobs taken, as the list counts them
	}

	@Test
	public void districtFilterAndShareOfGoodRatings() {
		// setUp is called directly so the five ratings on JIAJIE exist. Its static rated flag
		// makes a repeated call add none.
		new RatingsTest().setUp(); // jiajie (东城区) has five 中评 at least
		List<?> ratings = new OrderService(RuntimeEnvironment.getApplication()).listOrdersPaged(RatingsTest.JIAJIE, 100, 1, 0);
		int good = 0;
		// An evaluation value of 0 counts as good, and the page must show the rounded share. For
		// example, 1 good out of 6 gives 100 × 1 / 6 = 16.67, shown as 好评率：17%.
		for (Object rating : ratings)
			good += ((MemberLog) rating).getEvaluateForEmployee() == 0 ? 1 : 0;
		assertTrue(ratings.size() >= 5);
		assertEquals("好评率：" + Math.round(100f * good / ratings.size()) + "%",
				text(ProviderDetailTest.companyPage(RatingsTest.JIAJIE), R.id.tv_favorable));

		inBeijing();
		ServiceWorkListActivity providers = start(ServiceWorkListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceWorkListActivity.class).putExtra("workName", "日常保洁")
						.putExtra("workGuid", "f80aff2bf0cc523ed14c9011f80f8873").putExtra("parentWorkGuid", ""));
		ListView list = (ListView) providers.findViewById(R.id.lv_service_worklist);
		providers.selectCompany(null);
		waitUntil("companies", () -> list.getCount() > list.getFooterViewsCount());

		chooseDistrict(providers, "朝阳区");
		// No company is expected in 朝阳区, so the wait is on the loading view going away rather than
		// on a row appearing.
		waitUntil("none in 朝阳区", () -> providers.findViewById(R.id.include_loading).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, list.getCount() - list.getFooterViewsCount());
		chooseDistrict(providers, "东城区");
		waitUntil("jiajie in 东城区", () -> list.getCount() > list.getFooterViewsCount());
	}
}
