package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.nextStarted;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.forResult;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.manage.ManageUserInfoActivity;
import com.brinero.jiawu.activity.manage.ManageUserPhotoActivity;
import com.brinero.jiawu.activity.manage.PictureCutActivity;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.view.CutImageView;

/** Job 3: a picked picture is cropped at the ratio the caller asks, uploaded, shown as the new photo and offered large. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void pickedPictureIsCroppedSquareUploadedAndShown() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		String phone = Me.freshPhone();
		Me.newCustomer(phone);
		ManageUserInfoActivity info = start(ManageUserInfoActivity.class, new Intent());
		ImageView shown = (ImageView) info.findViewById(R.id.user_photo_value);
		Object before = shown.getDrawable();

		click(info, R.id.user_photo);
		forResult(info, ManageUserPhotoActivity.class, photo -> {
			photo.imageRequest(null);
			IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
			shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			forResult(photo, PictureCutActivity.class, cut -> {
				assertEquals(1.0, cut.getIntent().getDoubleExtra("widthHeightRatio", -1), 0);
				CutImageView frame = (CutImageView) cut.findViewById(R.id.cutView);
				waitUntil("picture loaded", () -> frame.getDrawable() != null);
				Bitmap square = frame.getCutBitmap();
				assertEquals(square.getWidth(), square.getHeight());
				cut.cut(null);
			});
			waitUntil("photo uploaded", photo::isFinishing);
		});
		assertTrue(new File(Constants.imageDir + "/cutPic.png").exists());
		assertTrue(shown.getDrawable() != before);
		click(info, R.id.user_photo_value);
		Intent browse = nextStarted(info);
		assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertTrue(new File(browse.getStringExtra("image")).exists());

		String small = Me.login(phone, "123456").getStatus();
		assertTrue(small, small.startsWith("http://svc.example:7080/familyFiles/file/userSmallPhoto/"));
	}
}
