// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): no native renderer on the host, so
// the map keeps its markers, camera, my-location layer and listeners as data. The location layer
// activates its LocationSource and follows its fixes; taps on the MapView reach the marker under
// the finger or OnMapClickListener with the (Web Mercator) position tapped.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NAVI = 4;

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    private final LocationSource.OnLocationChangedListener locationLayer = location -> {
        myLocation = location;
        camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom,
                camera.tilt, camera.bearing);
    };

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every marker, off-screen ones too, whereas AMap returns only those in the visible
     * area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public void clear() { markers.clear(); }

    public UiSettings getUiSettings() { return uiSettings; }

    public void moveCamera(CameraUpdate update) { camera = update.applyTo(camera); }

    public CameraPosition getCameraPosition() { return camera; }

    /**
     * The type is only stored; nothing is drawn, so it changes nothing, unlike AMap.
     */
    public void setMapType(int mapType) { this.mapType = mapType; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public Location getMyLocation() { return myLocation; }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) source.activate(locationLayer);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(locationLayer);
        else locationSource.deactivate();
    }

    public void setOnMapClickListener(OnMapClickListener l) { onMapClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClickListener = l; }
    /**
     * Stored only: no drag or info-window event is ever raised here, while AMap calls these on
     * marker drags and info-window taps.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener l) { onMarkerDragListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { onInfoWindowClickListener = l; }

    /**
     * A tap dx, dy pixels from the view centre (pixelsPerTile = 256 × density): a marker within
     * an eighth of a tile goes to OnMarkerClickListener, anything else to OnMapClickListener.
     */
    void tap(float dx, float dy, float pixelsPerTile) {
        // Bearing and tilt play no part in placing the tap, unlike a rotated or tilted AMap view.
        double world = pixelsPerTile * Math.pow(2, camera.zoom);
        double[] c = unit(camera.target);
        for (int i = markers.size() - 1; i >= 0; i--) {
            LatLng p = markers.get(i).getPosition();
            if (p == null) continue;
            double[] m = unit(p);
            if (Math.hypot((m[0] - c[0]) * world - dx, (m[1] - c[1]) * world - dy) < pixelsPerTile / 8) {
                // The returned boolean is ignored; in AMap, false lets the default marker
                // behaviour follow.
                if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(markers.get(i));
                return;
            }
        }
        if (onMapClickListener == null) return;
        double x = c[0] + dx / world, y = c[1] + dy / world;
        onMapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180));
    }

    /** Web Mercator position in [0, 1]. */
    private static double[] unit(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
