/*
 * Drives the photo, save, share and asset-copy bridge calls by answering, as the system would, the
 * activity requests Wolo starts, then checks the files written and the strings sent to Lua.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MediaTest extends WoloTestBase {

	private static Bitmap picture(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Answers the next started activity as the host would; the crop app writes its output first. */
	private ShadowActivity.IntentForResult answer(int resultCode, Intent data) throws Exception {
		// Request code 32 is the one that carries EXTRA_OUTPUT here. The 400x200 PNG written to
		// that path is what the gallery test later finds, scaled, in the cache.
		ShadowActivity.IntentForResult request = shadowOf(wolo).getNextStartedActivityForResult();
		if (request.requestCode == 32 && resultCode == Activity.RESULT_OK) {
			FileOutputStream out = new FileOutputStream(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			picture(400, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		shadowOf(wolo).receiveResult(request.intent, resultCode, data);
		idle();
		return request;
	}

	private String cached() {
		return wolo.getFilesDir() + "/_imageCache.png";
	}

	@Test
	public void galleryPhotoIsCroppedScaledAndHandedToLua() throws Exception {
		// Target size is 100x80. The 400x200 crop is scaled by min(100/400, 80/200) = 0.25 to
		// 100x50, which keeps its shape.
		Wolo.setImageSize(100, 80);
		Wolo.localPhoto(7);
		// The first request is a gallery pick; its content URI is then passed on as the data of
		// the second request, the crop.
		assertEquals(Intent.ACTION_PICK, answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5"))).intent.getAction());
		assertEquals("content://media/external/images/media/5", answer(Activity.RESULT_OK, null).intent.getDataString());
		assertEquals(Collections.singletonList(cached()), lua(7));
		Bitmap result = BitmapFactory.decodeFile(cached());
		assertEquals(100, result.getWidth());
		assertEquals(50, result.getHeight());
	}

	@Test
	public void cameraPhotoGoesThroughTheGalleryAndCancelAnswers() throws Exception {
		Wolo.getDeviceIdAndChannel(1);
		Wolo.takePhoto(8);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(Activity.RESULT_OK, new Intent().putExtra("data", picture(40, 40))).intent.getAction());
		ShadowActivity.IntentForResult crop = answer(Activity.RESULT_CANCELED, null);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertTrue(crop.intent.getDataString().startsWith("content://media/external/images/media/"));
		assertEquals(Collections.singletonList(""), lua(8));
	}

	@Test
	public void savePhotoWritesToStorageAndAsksTheScanner() throws Exception {
		File source = new File(wolo.getFilesDir(), "qr.png");
		FileOutputStream out = new FileOutputStream(source);
		picture(30, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Saves to wolo/QrImage.png on external storage, broadcasts a media scan for that file and
		// answers "0"; a source file that does not exist answers "-1".
		Wolo.savePhotos(9, source.getPath());
		idle();
		File saved = new File(Environment.getExternalStorageDirectory(), "wolo/QrImage.png");
		assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		assertEquals(Collections.singletonList("0"), lua(9));

		Wolo.savePhotos(12, wolo.getFilesDir() + "/missing.png");
		idle();
		assertEquals(Collections.singletonList("-1"), lua(12));
	}

	@Test
	public void shareCopiesTheAssetPicture() throws Exception {
		Wolo.shareGame(10, "bg.png", "ignored");
		// The asset under res/images/login/bg is copied byte for byte to this path, which
		// CopyGameScreenPic also returns.
		File shared = new File(Environment.getExternalStorageDirectory() + "/mnt/sdcard/bg.png");
		assertEquals(wolo.getAssets().open("res/images/login/bg/bg.png").available(), shared.length());
		assertEquals(shared.getPath(), Wolo.CopyGameScreenPic("bg.png"));
	}

	@Test
	public void ccsFilesAreCopied() throws Exception {
		Wolo.copyCcsToSDCard(11);
		idle();
		// Copies the ccs assets into files/Resources/wol, answers Lua with an empty string and
		// leaves _baseDir empty.
		File copied = new File(wolo.getFilesDir(), "Resources/wol/res/ccs/ccsImg/placeholder.png");
		assertEquals(wolo.getAssets().open("res/ccs/ccsImg/placeholder.png").available(), copied.length());
		assertEquals(Collections.singletonList(""), lua(11));
		assertEquals("", Wolo._baseDir);
	}

	@Test
	public void scalingAndFileNames() {
		// scaleToFill keeps the shape, so min(144/400, 144/200) = 0.36 gives 144x72; strechToFill
		// ignores the shape and gives 144x144.
		Bitmap fit = Wolo.scaleToFill(picture(400, 200), 144, 144);
		Bitmap stretch = Wolo.strechToFill(picture(400, 200), 144, 144);
		assertEquals("144x72 144x144", fit.getWidth() + "x" + fit.getHeight() + " " + stretch.getWidth() + "x" + stretch.getHeight());
		// getFileName drops the directories and the extension, and returns null when there is no
		// extension.
		assertEquals("c", Wolo.getFileName("a/b/c.png"));
		assertNull(Wolo.getFileName("a/b/c"));
	}
}
