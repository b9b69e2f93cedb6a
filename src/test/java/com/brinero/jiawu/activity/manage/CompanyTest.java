package com.brinero.jiawu.activity.manage;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.manage.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.business.ContactBusiness;
import com.brinero.jiawu.map.ServiceHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.data.work2.Work;

/** Issue 13: a service company's staff, service items, shop profile, contacts and fans. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	static int indexOf(ManageEmployeeOfIntermediary staff, String name) {
		for (int i = 0; staff.employees != null && i < staff.employees.size(); i++) {
			if (name.equals(staff.employees.get(i).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void staffAddedEditedAndRemovedRefusingBadForm() {
		loginAsProvider("jiajie");
		ManageEmployeeOfIntermediary staff = start(ManageEmployeeOfIntermediary.class, intent(ManageEmployeeOfIntermediary.class));
		waitUntil("staff list", () -> rows(staff, R.id.employee_of_intermediary) >= 1);
		int before = staff.employees.size();

		clickText(staff, "添加");
		Intent toAdd = nextStarted(staff);
		ManageEmployeeOfCompanyAddActivity add = start(ManageEmployeeOfCompanyAddActivity.class, toAdd);
		((EditText) add.findViewById(R.id.user_real_name_value)).setText("孙小梅");
		((EditText) add.findViewById(R.id.user_idcard_value)).setText("110105194912310021");
		((EditText) add.findViewById(R.id.user_phone_value)).setText("13912345678");
		clickText(add, "保存");
		assertEquals("请输入合法的身份证号！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.user_idcard_value)).setText("11010519491231002x");
		clickText(add, "保存");
		ManageEmployeeOfCompanyInfoActivity info = follow(add, ManageEmployeeOfCompanyInfoActivity.class);
		assertTrue(add.isFinishing());
		assertEquals("姓名：孙小梅", text(info, R.id.employee_name));

		clickText(info, "编辑");
		Intent toEdit = nextStarted(info);
		ManageEmployeeOfCompanyDetailActivity edit = start(ManageEmployeeOfCompanyDetailActivity.class, toEdit);
		((EditText) edit.findViewById(R.id.user_phone_value)).setText("13912345679");
		clickText(edit, "保存");
		waitUntil("saved", edit::isFinishing);
		shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitUntil("edited phone shown", () -> text(info, R.id.employee_phone).contains("13912345679"));

		shadowOf(staff).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
		waitUntil("new worker listed", () -> indexOf(staff, "孙小梅") >= 0);
		assertEquals(before + 1, staff.employees.size());
		assertEquals("13912345679", staff.employees.get(indexOf(staff, "孙小梅")).getTag());

		ListView list = (ListView) staff.findViewById(R.id.employee_of_intermediary);
		int row = indexOf(staff, "孙小梅");
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("removed", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, indexOf(staff, "孙小梅"));
		ManageEmployeeOfIntermediary again = start(ManageEmployeeOfIntermediary.class, intent(ManageEmployeeOfIntermediary.class));
		waitUntil("list from the server", () -> again.employees != null && again.employees.size() == before);
	}

	static int postIndex(ManageShopPostList list, String work) {
		for (int i = 0; list.posts != null && i < list.posts.size(); i++) {
			if (work.equals(((Questionnaire) list.posts.get(i)).getFormId())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void serviceItemsAddedEditedAndDeleted() {
		loginAsProvider("jiajie");
		ManageShopPostList list = start(ManageShopPostList.class, intent(ManageShopPostList.class));
		waitUntil("service items", () -> rows(list, R.id.user_detail_post) >= 1);
		int before = list.posts.size();
		assertEquals(-1, postIndex(list, "开荒保洁"));

		list.findViewById(R.id.footer_add_posts).performClick();
		Intent toPost = nextStarted(list);
		ManageShopPost post = start(ManageShopPost.class, toPost);
		Intent toPicker = nextStarted(post);
		ManageEmployeeAddPost picker = start(ManageEmployeeAddPost.class, toPicker);
		int row = -1;
		for (int i = 0; i < picker.rightItems.size(); i++) {
			row = "开荒保洁".equals(((Work) picker.rightItems.get(i)).getWorkName()) ? i : row;
		}
		shadowOf((ListView) picker.findViewById(R.id.right_listview)).performItemClick(row);
		shadowOf(post).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("元/平米", text(post, R.id.tv_work_price_unit));
		((EditText) post.findViewById(R.id.et_work_price_lettle_value)).setText("8");
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("5");
		clickText(post, "保存");
		assertEquals("最高价格应高于最低价格！", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("12");
		clickText(post, "保存");
		waitUntil("item added", post::isFinishing);
		shadowOf(list).receiveResult(toPost, Activity.RESULT_OK, shadowOf(post).getResultIntent());
		waitUntil("listed", () -> postIndex(list, "开荒保洁") >= 0);
		assertEquals(before + 1, list.posts.size());
		assertEquals("8-12", ((Questionnaire) list.posts.get(postIndex(list, "开荒保洁"))).getRemark());

		shadowOf((ListView) list.findViewById(R.id.user_detail_post)).performItemClick(postIndex(list, "开荒保洁") + 1);
		Intent toEdit = nextStarted(list);
		ManageShopPost edit = start(ManageShopPost.class, toEdit);
		assertEquals("开荒保洁", text(edit, R.id.tx_work_name_value));
		((EditText) edit.findViewById(R.id.et_work_price_big_value)).setText("15");
		clickText(edit, "保存");
		waitUntil("item saved", edit::isFinishing);
		shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitUntil("new price", () -> postIndex(list, "开荒保洁") >= 0
				&& "8-15".equals(((Questionnaire) list.posts.get(postIndex(list, "开荒保洁"))).getRemark()));

		ListView items = (ListView) list.findViewById(R.id.user_detail_post);
		int at = postIndex(list, "开荒保洁") + 1;
		items.getOnItemLongClickListener().onItemLongClick(items, null, at, at);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("deleted", () -> list.posts != null && list.posts.size() == before && postIndex(list, "开荒保洁") == -1);
	}

	static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02", HAIJIA = "D1E2F3A4B5C60718293A4B5C6D7E8F04";

	@Test
	public void followedProvidersListedAndOneRemoved() {
		OrderRecord me = newCustomer();
		ServiceHttp follow = new ServiceHttp(RuntimeEnvironment.getApplication());
		assertEquals(1L, follow.addContact(me.getCustomerName(), JIAJIE, 0));
		assertEquals(1L, follow.addContact(me.getCustomerName(), HAIJIA, 0));
		ManageContactMainActivity contacts = start(ManageContactMainActivity.class, intent(ManageContactMainActivity.class));
		waitUntil("both followed", () -> contacts.adapter.getContacts().size() == 2);

		ListView list = ((AlphabetListView) contacts.findViewById(R.id.tsc_aListView)).listView;
		int row = HAIJIA.equals(((ElderProfile) contacts.adapter.getContacts().get(0)).getName()) ? 1 : 2;
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("one left", () -> contacts.adapter.getContacts().size() == 1);
		assertEquals(JIAJIE, ((ElderProfile) contacts.adapter.getContacts().get(0)).getName());
		assertEquals(1, new ContactBusiness(RuntimeEnvironment.getApplication()).searchContacts(me.getCustomerName()).size());
	}

	@Test
	public void fansListedAndRowOpensTheirDetail() {
		OrderRecord fan = newCustomer();
		assertEquals(1L, new ServiceHttp(RuntimeEnvironment.getApplication()).addContact(fan.getCustomerName(), JIAJIE, 0));
		loginAsProvider("jiajie");
		ManageFansMainActivity fans = start(ManageFansMainActivity.class, intent(ManageFansMainActivity.class));
		waitUntil("the new fan", () -> indexOfFan(fans, fan.getCustomerName()) >= 0);
		int row = indexOfFan(fans, fan.getCustomerName()) + 1;
		ListView list = ((AlphabetListView) fans.findViewById(R.id.tsc_aListView)).listView;
		list.getOnItemClickListener().onItemClick(list, null, row, row);
		Intent detail = nextStarted(fans);
		assertEquals(ServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(fan.getCustomerName(), detail.getStringExtra("guid"));
	}

	static int indexOfFan(ManageFansMainActivity fans, String guid) {
		for (int i = 0; i < fans.fansList.size(); i++) {
			if (guid.equals(((ElderProfile) fans.fansList.get(i)).getName())) {
				return i;
			}
		}
		return -1;
	}
}
