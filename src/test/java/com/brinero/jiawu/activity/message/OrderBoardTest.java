/*
 * Drives the provider-side order screens against the backend. Orders are created by calling the
 * server's actions over HTTP, as the customer's app would. server builds the query from
 * alternating keys and values, publish and publishing add a cleaning order for CUSTOMER, and
 * openRow and rowOf locate an order's row so other test classes can reuse them. The tests log in
 * as providers, open TabListActivity, MeRmsgListActivity, MyAllListActivity and MyListActivity,
 * and wait for the server's orders to appear in each list.
 */
package com.brinero.jiawu.activity.message;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.requirement.EmployeeReceivedOrderActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWaitingCandidateActivity;
import com.brinero.jiawu.activity.requirement.MeRmsgListActivity;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.message.model.ServiceInfo;

/** The provider's order board (TabListActivity) and its lists by state. */
@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest {

	/**
	 * Fixed GUIDs sent to the server as user and work GUIDs. They are public so other test classes
	 * can use them.
	 */
	public static final String CUSTOMER = "A1B2C3D4E5F60718293A4B5C6D7E8F01";
	public static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02";
	public static final String WORKER = "C1D2E3F4A5B60718293A4B5C6D7E8F03";
	public static final String CLEANING = "f80aff2bf0cc523ed14c9011f80f8873";

	@Before
	public void setUp() {
		startStandIns();
	}

	/** Calls the backend as another party's app does (e.g. the customer publishing). */
	public static JSONObject server(String action, String... kv) {
		try {
			StringBuilder q = new StringBuilder();
			// kv holds pairs, key then value. The first pair opens the query with ? and the rest
			// join with &, and each value is URL-encoded as UTF-8. For publish("0", "") the query
			// ends with requirementOrderUserGuid= and an empty value. An odd count throws an index
			// exception, which the catch below turns into an AssertionError.
			for (int i = 0; i < kv.length; i += 2)
				q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL("http://svc.example:9080/duangongV1_8/" + action + ".action" + q)
					.openConnection();
			try (InputStream in = c.getInputStream()) {
				// The whole body is read and parsed as a single JSON object.
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Any failure, from a connection error to a non-JSON answer, fails the calling test,
			// so callers handle no checked exceptions.
			throw new AssertionError(e);
		}
	}

	/** The customer publishes a cleaning order of the given type, booked with a provider when one is named. */
	public static String publish(String type, String provider) {
		// optString yields an empty string when the answer has no requirementGuid.
		return publishing(type, provider).optString("requirementGuid");
	}

	/** As publish, with the server's whole answer (requirementPushSize). */
	public static JSONObject publishing(String type, String provider) {
		// The tests use type 0 with no provider for an open order, and type 1 with a provider for
		// one booked with that provider.
		return server("requirement/AddRequirement", "userGuid", CUSTOMER, "workGuid", CLEANING, "requirementType", type,
				"requirementContactName", "王丽", "requirementContactPhone", "13800000001", "requirementAddress",
				"朝阳区望京西园三区", "requirementStartTime", "2027-01-05 09:00", "requirementTimeStage", "1",
				"requirementOrderUserGuid", provider);
	}

	/** Opens the order's row on the logged-in company's board (tab 0) and returns the Intent it starts. */
	public static Intent openRow(String guid) {
		// A fresh board is started and its items are polled until the order shows. Only then is
		// its row, shifted past any header, clicked.
		TabListActivity board = start(TabListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabListActivity.class));
		waitUntil("order on the board", () -> shows(board.items, guid));
		shadowOf(board.listView).performItemClick(rowOf(board.listView, board.items, guid));
		return nextStarted(board);
	}

	public static boolean shows(List<DetailInfo> items, String guid) {
		for (DetailInfo d : items)
			if (guid.equals(d.getCode()))
				return true;
		return false;
	}

	/** The list position of the order's row (after the list's header, if any), -1 when it isn't shown. */
	static int rowOf(ListView list, List<?> items, String guid) {
		// DetailInfo items match on getCode and ServiceInfo items on getServiceName. Each match is
		// shifted by the header count, so with one header, item 0 is position 1. A null list gives
		// -1.
		for (int i = 0; items != null && i < items.size(); i++) {
			Object o = items.get(i);
			if (guid.equals(o instanceof DetailInfo ? ((DetailInfo) o).getCode() : ((ServiceInfo) o).getServiceName()))
				return i + list.getHeaderViewsCount();
		}
		return -1;
	}

	static int rowOf(ListView list, String guid) {
		// Reads the items from the adapter, for screens that expose no item list of their own.
		List<Object> items = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			items.add(list.getAdapter().getItem(i));
		return rowOf(list, items, guid);
	}

	@Test
	public void boardLoadsTabsShowsBadgesAndReloadsOnLogin() {
		// One open order and one booked with JIAJIE, then WORKER is dispatched to the booked one.
		String open = publish("0", "");
		String booked = publish("1", JIAJIE);
		server("requirement/DispatchEmployee", "requirementGuid", booked, "userGuid", WORKER);
		loginAsProvider("haijia", "123456");
		TabListActivity board = start(TabListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabListActivity.class));
		// pendingItems being null and the loading view gone mean the first load finished. The
		// first provider's board lacks the open order.
		waitUntil("haijia's board loaded", () -> board.pendingItems == null && board.loadingContainer.getVisibility() == View.GONE);
		assertFalse(shows(board.items, open));

		// Logging in as another provider reloads the board already open, without starting it
		// again.
		loginAsProvider("jiajie", "123456");
		waitUntil("board reloaded for jiajie", () -> shows(board.items, open));
		assertFalse(shows(board.items, booked));
		// The in-service tab lists the booked, dispatched order and no longer the open one.
		board.switchTab(board.findViewById(R.id.rlay_wait_service));
		waitUntil("tab in service", () -> shows(board.items, booked));
		assertFalse(shows(board.items, open));

		assertEquals(View.GONE, board.waitHandleBadge.getVisibility());
		// An UpdateAndRefreshListView broadcast with notice 6 makes the tab-0 badge visible.
		board.sendBroadcast(new Intent("UpdateAndRefreshListView").putExtra("notice", 6));
		waitUntil("badge of tab 0", () -> board.waitHandleBadge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void myListsShowServerOrdersAndOpenTheirScreens() {
		String open = publish("0", "");
		String booked = publish("1", JIAJIE);
		loginAsProvider("jiajie", "123456");
		// state 3 lists unconfirmed reservations: the booked order appears and the open one does
		// not.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeRmsgListActivity.class).putExtra("state", 3);
		MeRmsgListActivity unconfirmed = start(MeRmsgListActivity.class, intent);
		ListView list = unconfirmed.findViewById(R.id.lv_requirement);
		waitUntil("unconfirmed reservations", () -> rowOf(list, booked) >= 0);
		assertEquals(-1, rowOf(list, open));
		shadowOf(list).performItemClick(rowOf(list, booked));
		// Its row opens EmployeeReceivedOrderActivity with the order's DetailInfo under ReqOnLine.
		Intent next = shadowOf(unconfirmed).getNextStartedActivity();
		assertEquals(EmployeeReceivedOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(booked, ((DetailInfo) next.getSerializableExtra("ReqOnLine")).getCode());

		MyAllListActivity all = start(MyAllListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllListActivity.class));
		ListView allList = all.findViewById(R.id.message_ListView);
		waitUntil("all my orders", () -> rowOf(allList, all.items, open) >= 0 && rowOf(allList, all.items, booked) >= 0);
		// The all-orders list holds both orders. The open one opens
		// EmployeeWaitingCandidateActivity.
		shadowOf(allList).performItemClick(rowOf(allList, all.items, open));
		next = shadowOf(all).getNextStartedActivity();
		assertEquals(EmployeeWaitingCandidateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(open, ((DetailInfo) next.getSerializableExtra("ReqOnLine")).getCode());

		// status 0 lists requirements open to apply for. After JIAJIE applies at price 40, status
		// 1 lists the open order but not the booked one.
		MyListActivity waiting = start(MyListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyListActivity.class).putExtra("status", "0"));
		ListView waitingList = waiting.findViewById(R.id.message_ListView);
		waitUntil("requirements open to apply for", () -> rowOf(waitingList, waiting.items, open) >= 0);
		server("candidate/AddCandidate", "requirementGuid", open, "userGuid", JIAJIE, "candidatePrice", "40");
		MyListActivity applied = start(MyListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyListActivity.class).putExtra("status", "1"));
		ListView appliedList = applied.findViewById(R.id.message_ListView);
		waitUntil("requirements with my application", () -> rowOf(appliedList, applied.items, open) >= 0);
		assertEquals(-1, rowOf(appliedList, applied.items, booked));
	}
}
