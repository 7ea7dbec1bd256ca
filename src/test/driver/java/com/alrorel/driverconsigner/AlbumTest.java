/*
 * The photo pickers run against a fake media store. The test writes two large JPEGs and serves
 * them through the Gallery provider. ImageFolderActivity lists the Camera folder, and
 * ImageGridActivity caps the pick at one and posts the chosen path under the EventBus tag
 * imageSelectComplete, which this test's subscriber stores. CameraGridActivity returns PhotoItems
 * that carry their tap-order sort numbers. OssManager then compresses and uploads the pick, and
 * the object fetched back from the backend must be under half the file's size. Gallery.paths must
 * be set before the provider is queried, and the subscriber registered before the pick.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alrorel.driverconsigner.activity.camera_album.CameraGridActivity;
import com.alrorel.driverconsigner.activity.camera_album.helper.PhotoItem;
import com.alrorel.driverconsigner.activity.photo.activity.ImageFolderActivity;
import com.alrorel.driverconsigner.activity.photo.activity.ImageGridActivity;
import com.alrorel.driverconsigner.manager.OssManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** The phone's media store: two photos in the DCIM/Camera folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before any query; while it is null, a media query throws
         * NullPointerException on paths.length.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection. Any URI whose path lacks
            // "/media" gets this empty cursor.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().contains("/media")) {
                // MatrixCursor.addRow needs one value per projection column, so each row fits only
                // a four-column projection: id i+1, the file path, then "cam" and "Camera". The
                // first photo gets id 1.
                for (int i = 0; i < paths.length; i++) c.addRow(new Object[]{i + 1, paths[i], "cam", "Camera"});
            }
            return c;
        }

        /**
         * The provider only answers queries: inserts, deletes and updates change nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final AppRunner runner = new AppRunner();
    /**
     * Stays null until the imageSelectComplete event arrives.
     */
    private String picked;

    @After
    public void tearDown() {
        // The default EventBus outlives this test instance, so the subscriber is removed before
        // the next test.
        EventBus.getDefault().unregister(this);
        runner.stop();
    }

    @Subscriber(tag = "imageSelectComplete")
    private void imageSelectComplete(String paths) {
        picked = paths;
    }

    @Test
    public void pickOneOfTwoPhotosThenCompressAndUpload() throws Exception {
        // The folder is named Camera to match the bucket name that Gallery reports.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                o.write(noise());
            }
            paths[i] = f.getPath();
        }
        Gallery.paths = paths;
        // External storage is set to mounted before the pickers start, so they see it as readable.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the pickers' media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        EventBus.getDefault().register(this);

        Activity folders = runner.start(new Intent(RuntimeEnvironment.getApplication(), ImageFolderActivity.class)
                .putExtra("int_max_number", 1).putExtra("string_path", ""));
        GridView list = folders.findViewById(R.id.gridview);
        assertTrue(AppRunner.visibleText(list).toString(), AppRunner.visibleText(list).toString().contains("Camera"));
        // Tapping the first folder cell opens the photo grid for that folder.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity grid = runner.followNext();
        assertTrue(grid instanceof ImageGridActivity);
        GridView photos = grid.findViewById(R.id.gridview);
        runner.settle(200);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        // With int_max_number 1, the first tap is kept and the second is refused with this toast.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.bt_ok).performClick();
        runner.settle(100);
        // bt_ok posts the single chosen path as a plain string.
        assertEquals(paths[0], picked);

        // the publish screen's grid of camera and album: the camera cell, then both photos, picked in order
        Activity both = runner.start(new Intent(RuntimeEnvironment.getApplication(), CameraGridActivity.class)
                .putExtra("boolean_finish", true).putExtra("int_pic_number", 0));
        runner.settle(300);
        GridView cells = both.findViewById(R.id.gridView_cameraGrid);
        // Three cells: the camera cell at 0, then the two photos.
        assertEquals(3, cells.getAdapter().getCount());
        // The second photo (cell 2) is tapped first and gets sort number 1. The first photo (cell
        // 1) gets 2. The result keeps gallery order: paths[0]#2, then paths[1]#1.
        cells.performItemClick(cells.getChildAt(2), 2, 2);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        both.findViewById(R.id.txt_rightText).performClick();
        List<PhotoItem> chosen = shadowOf(both).getResultIntent().getParcelableArrayListExtra("entity_ArrayList_PhotoItem");
        assertEquals(Arrays.asList(paths[0] + "#2", paths[1] + "#1"), Arrays.asList(chosen.get(0).getImageUri() + "#" + chosen.get(0).getSortNumber(),
                chosen.get(1).getImageUri() + "#" + chosen.get(1).getSortNumber()));

        // what the feedback, receipt and publish screens do with the pick: compress, then upload
        String[] stored = new String[1];
        new OssManager(RuntimeEnvironment.getApplication()).uploadPicCompress(Arrays.asList(picked), null, "alrorel-opinion",
                new OssManager.OssUploadMultipleCallback() {
                    public void onSuccess(List<String> keys) { stored[0] = keys.get(0); }
                    public void onFailure() { stored[0] = "failed"; }
                });
        // onFailure also fills the slot, with "failed", so the wait ends either way and the fetch
        // below then fails.
        runner.waitUntil(() -> stored[0] != null);
        try (java.io.InputStream in = new java.net.URL(runner.backend.getBaseUrl() + "alrorel-opinion/" + stored[0]).openStream()) {
            int size = in.readAllBytes().length;
            // The uploaded object must be non-empty and smaller than half of the original file.
            assertTrue(size + " of " + new File(picked).length() + " bytes", size > 0 && size < new File(picked).length() / 2);
        }
    }

    /** A photo big enough (over 500 kB) that the compressor works on it. */
    private static byte[] noise() throws java.io.IOException {
        // Random pixels compress poorly as JPEG, so the file stays large. The fixed seed 1 gives
        // the same bytes on every run.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(3200, 2400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(1);
        for (int y = 0; y < 2400; y++) for (int x = 0; x < 3200; x++) img.setRGB(x, y, r.nextInt());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
