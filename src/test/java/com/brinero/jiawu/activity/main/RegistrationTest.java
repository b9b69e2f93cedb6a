/*
 * Drives the registration screens end to end under Robolectric, checking the shared Apps.profile,
 * the stored preferences and the codes the stub server issued. Each test clears Apps.profile
 * first, so a wait on a non-null profile can only succeed after that test's own registration.
 * newPhone hands out fresh numbers so tests never register a number that is already taken. The
 * provider test chains screens by starting each activity from the intent its predecessor started,
 * and answers picker screens with receiveResult.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.ServiceCityActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import stubserver.StubServer;

/** Personal and provider registration, and the forgotten-password flow back to the provider login. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/**
	 * Seeded from the clock modulo one million so separate runs are unlikely to reuse earlier
	 * numbers; static so every test in one run draws from the same counter.
	 */
	private static int serial = (int) (System.nanoTime() % 1000000);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		Apps.profile = null;
	}

	/**
	 * Zero-pads the pre-incremented counter to eight digits after the 136 prefix, giving 11
	 * digits; serial 1234 yields 13600001234, and the seed stays below one million so eight digits
	 * suffice for many calls.
	 */
	private static String newPhone() {
		return String.format("136%08d", ++serial);
	}

	/**
	 * Replaces the text of the view with this id on the given screen; the cast fails if the id
	 * names a view other than an EditText.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void personalRegistrationWithTheLocatedCityLogsIn() {
		// A network-provider fix carrying a city extra lets the screen's location lookup fill
		// tv_city without a real provider.
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		Bundle address = new Bundle();
		address.putString("city", "上海市");
		fix.setExtras(address);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).simulateLocation(fix);
		String phone = newPhone();
		PersonRegisterActivity register = start(PersonRegisterActivity.class,
				new Intent(app, PersonRegisterActivity.class).putExtra("phone", phone));
		// The located 上海市 is expected on screen as 上海, without its final character.
		waitUntil("located city", () -> "上海".equals(text(register, R.id.tv_city)));
		type(register, R.id.et_user_invitation_code, "WL8001");
		click(register, R.id.btn_register);
		// Registration finishes asynchronously, so the wait needs both a profile and the screen
		// finishing.
		waitUntil("registered", () -> Apps.profile != null && register.isFinishing());
		assertEquals(phone, Apps.profile.getOrderNo());
		// A personal registration is expected to give retry count 2, where the provider flow below
		// expects 0.
		assertEquals(2, Apps.profile.getRetryCount());
		// The customer name is also the userGuid stored in preferences and the key of the local
		// user record.
		assertEquals(Apps.profile.getCustomerName(), new PrefsHelper(app).getString("userGuid", ""));
		assertTrue(new UserRepository(app).hasUser(Apps.profile.getCustomerName()));
	}

	@Test
	public void personalRegistrationNeedsACityAndTakesThePickedOne() {
		PersonRegisterActivity register = start(PersonRegisterActivity.class,
				new Intent(app, PersonRegisterActivity.class).putExtra("phone", newPhone()));
		// Clearing city forces the missing-city check even if a located city had arrived.
		register.city = null;
		click(register, R.id.btn_register);
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
		click(register, R.id.llay_choose_city);
		// The city row opens ServiceCityActivity with FLAG set to city; the picker never runs, and
		// its result is handed straight back with receiveResult.
		Intent pick = nextStarted(register);
		assertEquals(ServiceCityActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("city", pick.getStringExtra("FLAG"));
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "北京")
				.putExtra("province", "北京").putExtra("provinceIndex", 1).putExtra("cityIndex", 1));
		assertEquals("北京", text(register, R.id.tv_city));
		click(register, R.id.btn_register);
		waitUntil("registered", () -> Apps.profile != null && register.isFinishing());
	}

	@Test
	public void providerRegistrationThenForgottenPasswordResetsItForTheLogin() {
		CompanyLoginActivity companyLogin = start(CompanyLoginActivity.class, new Intent(app, CompanyLoginActivity.class));
		// A null view is passed because toCompany is called directly; its started intent then
		// opens MobileAndVerificationActivity.
		companyLogin.toCompany(null);
		MobileAndVerificationActivity register = start(MobileAndVerificationActivity.class, nextStarted(companyLogin));
		// The send-code button stays disabled until a mobile number is typed.
		assertFalse(register.sendCodeButton.isEnabled());
		String phone = newPhone();
		type(register, R.id.et_mobile, phone);
		assertTrue(register.sendCodeButton.isEnabled());
		click(register, R.id.btn_vertification);
		// The code is expected to be filled in without typing; the wait ends at six characters,
		// which must equal what the stub server issued for this phone.
		waitUntil("code in the field", () -> text(register, R.id.et_vertification_code).length() == 6);
		assertEquals(StubServer.lastCode(phone), text(register, R.id.et_vertification_code));
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// At least one notification is expected by the time the code arrives.
		assertTrue(shadowOf(notes).getAllNotifications().size() > 0);
		// The register button follows the code: the full code enables it, and the code without its
		// first character disables it again.
		assertTrue(register.registerButton.isEnabled());
		type(register, R.id.et_vertification_code, StubServer.lastCode(phone).substring(1));
		assertFalse(register.registerButton.isEnabled());
		type(register, R.id.et_vertification_code, StubServer.lastCode(phone));

		click(register, R.id.usePrivacyClause);
		// The privacy clause intent is only checked, never started.
		assertEquals(TermsAndPolicyActivity.class.getName(), nextStarted(register).getComponent().getClassName());
		// The checks are expected in this order: terms checkbox, then password length (five
		// characters refused, six accepted), then city.
		click(register, R.id.btn_regeiste);
		assertEquals("请确保已经阅读条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.check)).setChecked(true);
		type(register, R.id.et_password, "12345");
		click(register, R.id.btn_regeiste);
		assertEquals(app.getString(R.string.password_lenght_short), ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_password, "abc123");
		register.city = null;
		click(register, R.id.btn_regeiste);
		assertEquals("请选择注册城市", ShadowToast.getTextOfLatestToast());
		// selectCity with a null view starts the picker; nextStarted takes that intent and the
		// result is answered directly.
		register.selectCity(null);
		shadowOf(register).receiveResult(nextStarted(register), Activity.RESULT_OK, new Intent().putExtra("city", "北京")
				.putExtra("province", "北京").putExtra("provinceIndex", 1).putExtra("cityIndex", 1));
		click(register, R.id.btn_regeiste);
		waitUntil("registered", () -> Apps.profile != null && register.isFinishing());
		// A provider registration yields retry count 0, and the screen returns RESULT_OK to the
		// login that started it.
		assertEquals(0, Apps.profile.getRetryCount());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

		// forgot password: from the provider login through the code to a new password
		click(companyLogin, R.id.forgetPasswordLink);
		// The forgot-password link is pressed on the provider login that is still open from the
		// start of the test.
		WriteMobile writeMobile = start(WriteMobile.class, nextStarted(companyLogin));
		type(writeMobile, R.id.mobile_number, phone);
		((CheckBox) writeMobile.findViewById(R.id.check)).setChecked(true);
		// The code held before next is pressed; the following assertion proves that next asked the
		// server for a new one.
		String sent = StubServer.lastCode(phone);
		click(writeMobile, R.id.next_btn);
		WriteVerificationActivity verify = start(WriteVerificationActivity.class, nextStarted(writeMobile));
		assertNotEquals(sent, StubServer.lastCode(phone));
		String first = StubServer.lastCode(phone);
		// The countdown button requests yet another code, so the first one becomes stale and must
		// be refused with a toast.
		click(verify, R.id.buttonCount);
		waitUntil("code sent again", () -> !first.equals(StubServer.lastCode(phone)));
		type(verify, R.id.verification_number, first);
		assertTrue(verify.nextButton.isEnabled());
		click(verify, R.id.next_to_info);
		waitUntil("old code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A code one character short disables next, and the current full code enables it again.
		type(verify, R.id.verification_number, StubServer.lastCode(phone).substring(1));
		assertFalse(verify.nextButton.isEnabled());
		type(verify, R.id.verification_number, StubServer.lastCode(phone));
		click(verify, R.id.next_to_info);
		ResetPassword reset = start(ResetPassword.class, nextStarted(verify));
		type(reset, R.id.inputPasswordEdit, "xyz789");
		// A confirmation that differs from the password is refused with a toast; matching
		// passwords lead back to CompanyLoginActivity.
		type(reset, R.id.inputAffirmPasswordEidt, "xyz780");
		click(reset, R.id.btn_submit);
		assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.inputAffirmPasswordEidt, "xyz789");
		click(reset, R.id.btn_submit);
		assertEquals(CompanyLoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
		// Logging in with the new password shows that the reset reached the server.
		OrderRecord user = loginAsProvider(phone, "xyz789");
		assertEquals(phone, user.getOrderNo());
	}
}
