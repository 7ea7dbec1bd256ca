/*
 * Opens MainActivity, the developer board, after saving a login, and follows each of its buttons
 * to the screen it starts. The first test reaches both verification screens and DeleteActivity,
 * which finishes on back. It then presses the DbTest buttons and reads AppUser rows straight from
 * the DBFlow database. The second test opens NearbyActivity, whose map fix comes from the
 * amap.location system property; tearDown clears it so later tests get the default fix.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.alrorel.driverconsigner.activity.AuthConsignerActivity;
import com.alrorel.driverconsigner.activity.AuthDriverActivity;
import com.alrorel.driverconsigner.activity.NearbyActivity;
import com.alrorel.driverconsigner.bean.AppUser;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The developer board (declared, not a launcher) and the screens only it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperBoardTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        // Only the second test sets this property; clearing it keeps the next test on the default
        // fix.
        System.clearProperty("amap.location");
        runner.stop();
    }

    private Activity board() {
        runner.saveLogin("13600000003", false, false);
        Activity board = runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        runner.settle(300);
        return board;
    }

    /**
     * Clicks, lets the UI settle, then answers the next started activity. The database buttons
     * start none, and their answer is ignored.
     */
    private Activity tap(Activity on, int id) {
        on.findViewById(id).performClick();
        runner.settle(300);
        return runner.followNext();
    }

    @Test
    public void boardOpensItsScreensAndDbTestKeepsAppUserRows() {
        Activity board = board();
        Activity auth = tap(board, R.id.btn_testAuth);
        assertEquals(AuthConsignerActivity.class, tap(auth, R.id.btn_auth1).getClass());
        assertEquals(AuthDriverActivity.class, tap(auth, R.id.btn_auth2).getClass());

        Activity delete = tap(board, R.id.btn_limitSelect);
        assertEquals(DeleteActivity.class, delete.getClass());
        delete.onBackPressed();
        runner.settle(300);
        assertTrue(delete.isFinishing());

        Activity db = tap(board, R.id.btn_DbTest);
        tap(db, R.id.btn_insertOne);
        tap(db, R.id.btn_insertMore);
        tap(db, R.id.btn_updateOne);
        assertEquals("[1 http://new face, 2 null, 3 null]", rows());
        // Deleting one removes row 3, the last row.
        tap(db, R.id.btn_deleteOne);
        assertEquals("[1 http://new face, 2 null]", rows());
        tap(db, R.id.btn_deleteAll);
        assertEquals("[]", rows());
    }

    private static String rows() {
        List<String> out = new ArrayList<>();
        // Reads the table directly rather than through the screen, so the checks see what was
        // stored.
        for (AppUser u : SQLite.select().from(AppUser.class).queryList()) {
            out.add(u.useId + " " + u.face);
        }
        return out.toString();
    }

    @Test
    public void nearbyMarksTheGasStationsAroundItsFixNearestFirst() {
        Activity board = board();
        Activity nearby = tap(board, R.id.btn_amap);
        assertEquals(NearbyActivity.class, nearby.getClass());
        AMap map = ((MapView) nearby.findViewById(R.id.mapView)).getMap();
        // the map moves to the fix; a marker for each gas station within 5 km of it, nearest first
        LatLng fix = map.getCameraPosition().target;
        // The camera centres on the fix at latitude 40.8424, zoom 14.
        assertEquals("40.8424 14.0", fix.latitude + " " + map.getCameraPosition().zoom);
        tap(nearby, R.id.btn_gasStation);
        List<Float> d = metres(map, fix);
        assertEquals(2, d.size());
        // Two station markers, nearest first, and the farther one still within 5000 m.
        assertTrue(d.toString(), d.get(0) <= d.get(1) && d.get(1) <= 5000);
        // the searched address adds its own marker, far from the fix
        tap(nearby, R.id.btn_searchLocation);
        d = metres(map, fix);
        // The searched address adds a third marker, more than 5000 m from the fix.
        assertTrue(d.toString(), d.size() == 3 && d.get(2) > 5000);

        // elsewhere no station is within 5 km: the map stays empty
        nearby.finish();
        // Set before reopening NearbyActivity so the new screen starts at this fix, where no
        // station lies within 5 km.
        System.setProperty("amap.location", "39.9087,116.3975");
        nearby = tap(board, R.id.btn_amap);
        tap(nearby, R.id.btn_gasStation);
        assertTrue(((MapView) nearby.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().isEmpty());
    }

    /** How far each marker on the map stands from the given point, in metres. */
    private static List<Float> metres(AMap map, LatLng from) {
        List<Float> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            float[] r = new float[1];
            // distanceBetween writes the distance in metres into r[0].
            Location.distanceBetween(from.latitude, from.longitude, m.getPosition().latitude, m.getPosition().longitude, r);
            out.add(r[0]);
        }
        return out;
    }
}
