package com.alrorel.driverconsigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The phone's camera and the other apps a photo step hands over to (system camera, crop). */
public class PhotoSteps {

    /** Robolectric's camera, whose shot is the card (or scene) last put in front of it. */
    @Implements(Camera.class)
    public static class CardCamera extends ShadowCamera {
        static byte[] scene = picture(null);
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(scene, real);
        }
    }

    /** A back camera is fitted; what it sees next is a card printed with these field=value entries. */
    public static void pointCameraAt(String cardText) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CardCamera.scene = picture(cardText);
    }

    /** A 16:9 JPEG, white, with the text as a QR code in the middle when given. */
    public static byte[] picture(String text) {
        BufferedImage img = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1280, 720);
        try {
            if (text != null) {
                BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                g.setColor(Color.BLACK);
                for (int y = 0; y < 360; y++) for (int x = 0; x < 360; x++) if (m.get(x, y)) g.fillRect(460 + x, 180 + y, 1, 1);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The surface of a camera screen's preview comes up, as the window system reports it. */
    public static void surfaceUp(SurfaceView view) {
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(view.getHolder());
        }
    }

    /** The other app the screen asked for (system camera, crop) writes a picture to its output and returns OK. */
    public static void otherAppAnswers(Activity screen) {
        ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the system camera gets this app's FileProvider uri (files/Pictures), the crop a file uri
        File file = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), out.getLastPathSegment());
        try (OutputStream o = new FileOutputStream(file)) {
            o.write(picture(null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).callOnActivityResult(r.requestCode, Activity.RESULT_OK, null);
    }

    /** Starts a screen that asks for landscape, with the phone turned as it asks, then turned back. */
    public static Activity startTurned(AppRunner runner, Intent intent) {
        RuntimeEnvironment.setQualifiers("+land");
        try {
            return runner.start(intent);
        } finally {
            RuntimeEnvironment.setQualifiers("+port");
        }
    }

    /** The portrait slot: the system camera, then the crop, then the upload. */
    public static void portrait(AppRunner runner, Activity form) {
        form.findViewById(R.id.img_portrait).performClick();
        runner.settle(100);
        otherAppAnswers(form);
        otherAppAnswers(form);
        runner.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A card slot: the app's camera screen photographs a card printed with that text; upload and recognition follow. */
    public static void shoot(AppRunner runner, Activity form, int slot, String cardText) {
        pointCameraAt(cardText);
        form.findViewById(slot).performClick();
        runner.settle(100);
        ShadowActivity.IntentForResult r = shadowOf(form).getNextStartedActivityForResult();
        Activity camera = startTurned(runner, r.intent);
        surfaceUp((SurfaceView) camera.findViewById(R.id.camera_surface));
        camera.findViewById(R.id.camera_take).performClick();
        runner.waitUntil(camera::isFinishing);
        returnResult(form, r.requestCode, camera);
        runner.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message of the dialog on top. */
    public static String tips() {
        android.widget.TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return msg.getText().toString();
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    public static void returnResult(Activity caller, int requestCode, Activity done) {
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
