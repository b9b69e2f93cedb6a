package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.forResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageUserInfoActivity;
import com.brinero.jiawu.activity.manage.ManageUserPhotoActivity;
import com.brinero.jiawu.activity.manage.PictureCutActivity;
import com.brinero.jiawu.overall.conf.Constants;

/** Job 3: a picked picture is cropped at the ratio the caller asks, uploaded and shown as the new photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	@Before
	public void setUp() {
		startStandIns();
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	@Test
	public void pickedPictureIsCroppedSquareUploadedAndShown() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			wide.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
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
				waitUntil("picture loaded", () -> ((ImageView) cut.findViewById(R.id.cutView)).getDrawable() != null);
				cut.cut(null);
				System.out.println("CUT " + cut.isFinishing() + " " + shadowOf(cut).getResultCode() + " " + shadowOf(cut).getResultIntent().getExtras());
			});
			try { waitUntil("photo uploaded", photo::isFinishing); } catch (AssertionError e) {
				System.out.println("FILES " + java.util.Arrays.toString(new File(Constants.imageDir).list()) + " extras " + shadowOf(photo).getResultIntent());
				try { java.lang.reflect.Field f = photo.getClass().getDeclaredField("photoGuid"); f.setAccessible(true); System.out.println("GUID " + f.get(photo));
				f = photo.getClass().getDeclaredField("bitmap"); f.setAccessible(true); System.out.println("BMP " + f.get(photo)); } catch (Exception x) { x.printStackTrace(System.out); }
				Thread.getAllStackTraces().forEach((t, st) -> { if (t.getName().startsWith("pool")) { System.out.println("THREAD " + t.getName()); for (StackTraceElement el : st) System.out.println("   " + el); } });
				throw e; }
		});
		Bitmap cropped = BitmapFactory.decodeFile(Constants.imageDir + "/cutPic.png");
		assertEquals(cropped.getWidth(), cropped.getHeight());
		assertTrue(shown.getDrawable() != before);

		String small = Me.login(phone, "123456").getStatus();
		assertTrue(small, small.startsWith("http://svc.example:7080/familyFiles/file/userSmallPhoto/"));
	}
}
