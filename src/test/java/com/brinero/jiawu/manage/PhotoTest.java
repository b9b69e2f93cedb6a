/*
 * Walks the photo flows across several screens, each opened for a result through Me.forResult. The
 * calls are nested so every result travels back up the chain. The gallery request is answered with
 * a PNG written to the cache dir, PictureCutActivity crops it, and the photo screen finishes only
 * once its work is done. The first test changes a customer's own photo and checks the saved cut
 * file, the changed drawable, the large view and the small photo URL returned at the next login.
 * The second attaches an ID photo to a customer's detail record, fills the other fields, saves,
 * and expects the server's detail to carry a conclusion.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.nextStarted;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.forResult;
import static com.brinero.jiawu.manage.Me.tapRow;
import static com.brinero.jiawu.manage.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.manage.ManagePhotoActivity;
import com.brinero.jiawu.activity.manage.ManageUserDetailActivity;
import com.brinero.jiawu.activity.manage.ManageUserInfoActivity;
import com.brinero.jiawu.activity.manage.ManageUserPhotoActivity;
import com.brinero.jiawu.activity.manage.PictureCutActivity;
import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.view.CutImageView;

/** A picked picture is cropped at the ratio the caller asks, uploaded, shown as the new photo and offered large. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void pickedPictureIsCroppedSquareUploadedAndShown() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 400 by 200 picture is not square, so the square crop below really has to cut.
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		String phone = Me.freshPhone();
		Me.newCustomer(phone);
		ManageUserInfoActivity info = start(ManageUserInfoActivity.class, new Intent());
		ImageView shown = (ImageView) info.findViewById(R.id.user_photo_value);
		// Kept so that a change of photo can be detected by object identity.
		Object before = shown.getDrawable();

		click(info, R.id.user_photo);
		forResult(info, ManageUserPhotoActivity.class, photo -> {
			photo.imageRequest(null);
			IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
			// The gallery is requested with ACTION_GET_CONTENT, and the answer is the file's Uri
			// as the result data.
			assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
			shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			forResult(photo, PictureCutActivity.class, cut -> {
				// The personal photo screen asks for a crop ratio of 1.0; -1 is only a default
				// that can never match.
				assertEquals(1.0, cut.getIntent().getDoubleExtra("widthHeightRatio", -1), 0);
				CutImageView frame = (CutImageView) cut.findViewById(R.id.cutView);
				// The cut view loads the picture asynchronously.
				waitUntil("picture loaded", () -> frame.getDrawable() != null);
				Bitmap square = frame.getCutBitmap();
				// With ratio 1.0, even the 400 by 200 picture must give a square bitmap.
				assertEquals(square.getWidth(), square.getHeight());
				cut.cut(null);
			});
			// The photo screen finishes only after the upload; forResult then hands its result
			// back to info.
			waitUntil("photo uploaded", photo::isFinishing);
		});
		// The crop is saved as cutPic.png under Constants.imageDir.
		assertTrue(new File(Constants.imageDir + "/cutPic.png").exists());
		assertTrue(shown.getDrawable() != before);
		click(info, R.id.user_photo_value);
		Intent browse = nextStarted(info);
		assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
		// The large view receives a path to a file that exists.
		assertTrue(new File(browse.getStringExtra("image")).exists());

		// The record from a new login carries the small photo's URL in getStatus, and that URL
		// must start with the server's userPhoto/Small path.
		String small = Me.login(phone, "123456").getStatus();
		assertTrue(small, small.startsWith("http://svc.example:7080/familyFiles/file/userPhoto/Small"));
	}

	@Test
	public void workersIdPhotoIsPickedCroppedAndUploadedWithTheRecord() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
		// A 300 by 200 picture; the ID photo flow does not assert a ratio.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		String phone = Me.freshPhone();
		ManageUserDetailActivity detail = start(ManageUserDetailActivity.class, new Intent().putExtra("userInfo", Me.newCustomer(phone)));
		// The record is loaded once the progress bar is no longer shown.
		waitUntil("record loaded", () -> !detail.findViewById(R.id.pb_loading).isShown());
		((TextView) detail.findViewById(R.id.user_birthday_name_value)).setText("1980-03-04");
		type(detail, R.id.user_idcard_value, "11010519491231002X");
		type(detail, R.id.edit_user_phone_value, phone);

		// The click handler sits on the row that holds the ID photo value, so tapRow clicks its
		// parent.
		tapRow(detail, R.id.user_idcard_eletronic_value);
		forResult(detail, ManagePhotoActivity.class, photo -> {
			photo.imageRequest(null);
			IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
			shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			forResult(photo, PictureCutActivity.class, cut -> {
				waitUntil("picture loaded", () -> ((CutImageView) cut.findViewById(R.id.cutView)).getDrawable() != null);
				cut.cut(null);
			});
			// The photo screen finishes once the picture is stored, and its result goes back to
			// the detail screen.
			waitUntil("photo saved", photo::isFinishing);
		});
		click(detail, R.id.relay_release);
		// The save ends with a toast and the progress bar hidden; the test waits for both so the
		// check below sees the final toast.
		waitUntil("saved", () -> ShadowToast.getTextOfLatestToast() != null && !detail.findViewById(R.id.pb_loading).isShown());
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		// After the save, the detail fetched from the server must have a conclusion.
		assertNotNull(new UserDetailHttp(RuntimeEnvironment.getApplication()).getUserDetail().getConclusion());
	}
}
