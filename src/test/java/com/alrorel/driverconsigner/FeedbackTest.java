/*
 * Drives the feedback screen from the 我的 tab. An empty submit is refused with a toast, then a
 * camera photo is attached and the text and photo are sent. The test plays the camera app: it
 * writes a JPEG where the capture intent's output URI points, then delivers RESULT_OK. The backend
 * records each feedback as a string array and serves the uploaded object under the alrorel-opinion
 * path.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import com.alrorel.driverconsigner.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** Feedback with a photo taken by the camera, uploaded to the OSS replacement. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void emptyFeedbackIsRefusedAndARealOneReachesTheBackendWithItsPhoto() throws Exception {
        Activity feedback = runner.tap(SettingsHelpTest.mine(runner, "13900000021"), R.id.rl_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        // With no text typed, the submit only toasts 请说点什么吧.
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals("请说点什么吧", ShadowToast.getTextOfLatestToast());

        // the add cell → 拍照 → the camera app writes its picture where the app asked
        GridView grid = feedback.findViewById(R.id.gridView);
        // Position 0 is the add cell. getView builds the cell view that the click is reported
        // with.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the chooser dialog is 拍照, which starts the capture intent for a
        // result.
        choose.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment is the FileProvider root name, which picks the directory the rest
        // of the path is relative to.
        String root = uri.getPathSegments().get(0);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the roots of res/xml/file_paths.xml
        File base = root.equals("pictures") ? new File(app.getExternalFilesDir(null), "Pictures")
                : root.equals("cache") ? app.getExternalCacheDir() : Environment.getExternalStorageDirectory();
        // For the path /pictures/x.jpg with root pictures, substring(8 + 2) gives x.jpg, which is
        // written under files/Pictures as an all-black 640x480 JPEG.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(base, uri.getPath().substring(root.length() + 2)));
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid now holds the photo and the add cell, so its count is 2.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("找货页面很好用");
        feedback.findViewById(R.id.btn_ok).performClick();
        // Submitting completes asynchronously, so the test polls until the backend has recorded an
        // entry.
        runner.waitUntil(() -> !runner.backend.feedback().isEmpty());
        String[] got = runner.backend.feedback().get(0);
        // In the recorded entry, index 1 is the text and index 2 the photo's object key.
        assertEquals("找货页面很好用", got[1]);
        // the photo's object key, stored in the opinion bucket
        try (InputStream in = new URL(runner.backend.getBaseUrl() + "alrorel-opinion/" + got[2]).openStream()) {
            // Every JPEG starts with the byte 0xFF, so this shows the stored object is the
            // uploaded image.
            assertEquals(0xFF, in.read());
        }
        runner.settle(200);
        // The thanks toast follows the response, hence the short settle first.
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }
}
