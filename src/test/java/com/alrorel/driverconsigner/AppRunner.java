package com.alrorel.driverconsigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.FreightBackend;

import com.alrorel.driverconsigner.manager.SpManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Plays the phone for the app under Robolectric: starts the backend replacement on loopback and
 * points the app's settings at it, starts the launcher, lets the app's background work and delayed
 * posts run, follows the screens it opens (and starts the services it asks for), and prints and
 * photographs each screen.
 */
public class AppRunner {
    /** True when the tests run against the consigner (shipper) app, set by Maven's -Pconsigner. */
    public static final boolean SHIPPER = "consigner".equals(System.getProperty("app.flavor"));

    public final FreightBackend backend = new FreightBackend();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int screens;

    public AppRunner() {
        try {
            backend.start(Integer.getInteger("freight.backend.port", 0));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        String url = backend.getBaseUrl();
        System.setProperty("freight.api.url", url);
        System.setProperty("freight.oss.endpoint", url.substring(0, url.length() - 1));
        System.setProperty("freight.web.url", url.substring(0, url.length() - 1));
        // each test is a new phone: FileProvider keeps an earlier phone's storage roots in a static cache
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        // the phone's sounds, such as the notification RongCloudEvent plays for a received message
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    }

    public void stop() {
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        backend.stop();
    }

    /** Runs a backend method as that user, its request given as key, value, ...; answers the envelope {code, msg, data}. */
    public JsonObject call(String phone, String method, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return JsonParser.parseString(backend.call(phone, method, p)).getAsJsonObject();
    }

    /**
     * Logs the phone in on the backend only, as a driver or shipper (a verified account when verified).
     * Returns the login's data (userId, token, key, ryToken, renzhenStatus).
     */
    public JsonObject register(String phone, boolean shipper, boolean verified) {
        String serviceCode = shipper ? "SHIPPER-REGIST" : "DRIVER-REGIST";
        call(phone, "getCheckCodeByRegister", "phone", phone, "serviceCode", serviceCode);
        JsonObject login = call(phone, "login", "phone", phone, "serviceCode", serviceCode, "captcha", backend.lastCheckCode(phone))
                .getAsJsonObject("data");
        if (verified) {
            backend.setReview(phone, 0, null);
        }
        return login;
    }

    /**
     * Registers the phone as {@link #register} does and saves the login the way LoginCheckActivity
     * does, as a later start of the app finds it. Returns the login's data.
     */
    public JsonObject saveLogin(String phone, boolean shipper, boolean verified) {
        JsonObject login = register(phone, shipper, verified);
        SpManager.saveLoginToken(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()),
                login.get("key").getAsString(), login.get("token").getAsString(), login.get("userId").getAsString());
        return login;
    }

    /** Starts the launcher activity as the home screen would. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            activities.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest started screen of that class, or null when none was started. */
    public <T extends Activity> T reached(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i).get())) {
                return cls.cast(activities.get(i).get());
            }
        }
        return null;
    }

    /** The user is back on this screen (the one above it closed): it is stopped and started again. */
    public void returnTo(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
            }
        }
    }

    /** The screen is rotated: it is destroyed and made again, and the new one is returned. */
    public Activity rotate(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) {
                return c.recreate().get();
            }
        }
        return null;
    }

    /** Runs the main looper for appMillis of app time while background threads work in real time. */
    public void settle(long appMillis) {
        for (long t = 0; t <= appMillis; t += 100) {
            step();
        }
    }

    /** Steps until the condition holds; fails after 30 s of real time. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    private void step() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        startRequestedServices();
        answerPermissionRequests();
    }

    /** The user allows what each screen asks for, as the system dialog would report it. */
    private void answerPermissionRequests() {
        for (ActivityController<? extends Activity> c : activities) {
            Activity a = c.get();
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    private void startRequestedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> c = services.get(cls);
                if (c == null) {
                    c = Robolectric.buildService(cls, intent).create();
                    services.put(cls, c);
                }
                c.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user presses back on the latest screen; the latest open screen under it comes to the front again. */
    public Activity back() {
        ActivityController<? extends Activity> top = activities.remove(activities.size() - 1);
        top.get().onBackPressed();
        top.pause().stop().destroy();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).pause().resume().get();
            }
        }
        return null;
    }

    /** Starts the next activity of this app that the app asked for, or returns null when it asked for none. */
    public Activity followNext() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                return start(next.setClassName(app, info.activityInfo.name));
            }
            System.out.println("   (left to another app: " + next + ")");
        }
        return null;
    }

    /** Taps the view with that id on the screen, lets the app work, and starts the screen it opens (null when none). */
    public Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle(1000);
        return followNext();
    }

    /** The screens above this one closed: it stops and comes back to the front (onRestart, onStart, onResume). */
    public void comeBack(Activity screen) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == screen) {
                c.pause().stop().restart().resume();
            }
        }
        settle(1000);
    }

    /** Plays the system's download manager: fetches each new download to its destination, announces it done; returns the last file. */
    public File runDownloads() throws java.io.IOException {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowDownloadManager dm = shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        File file = null;
        for (long id = 0; id <= dm.getRequestCount(); id++) {
            android.app.DownloadManager.Request r = dm.getRequest(id);
            if (r == null || !answered.add(r)) continue;
            file = new File(shadowOf(r).getDestination().getPath());
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(shadowOf(r).getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
            settle(100);
        }
        return file;
    }

    /** Steps until the app asks for its next screen (as after a server's answer) and starts it. */
    public Activity waitForNext() {
        Activity[] next = new Activity[1];
        waitUntil(() -> (next[0] = followNext()) != null);
        return next[0];
    }

    /** From the launcher, follows each screen the app opens by itself until it opens no more. */
    public Activity runFromLauncher(boolean print) {
        Activity current = launch();
        while (true) {
            if (print) {
                show(current);
            }
            settle(2000);
            Activity next = followNext();
            if (next == null) {
                return current;
            }
            current = next;
        }
    }

    /** Prints the screen's class and visible text and saves a PNG of it under target/screens/. */
    public void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        for (String line : visibleText(root)) {
            System.out.println("   " + line);
        }
        try {
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + file.getPath() + "]");
        } catch (Exception e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }

    /** The texts (and empty fields' hints) of the shown text views, in layout order. */
    public static List<String> visibleText(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText();
            if (s.length() == 0 && view instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
