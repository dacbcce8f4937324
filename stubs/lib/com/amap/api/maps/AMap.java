// Stand-in for AMap 3D map SDK's AMap: keeps markers, circles, lines and the camera (zoom within its limits); camera changes and screenshots answer on the main thread as the SDK's do.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    LatLng target = new LatLng(39.92421, 116.39786);
    private float zoom = 10, minZoom = 3, maxZoom = 20;
    private Point center;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    // The source is activated as the SDK does; the built-in location dot is not drawn (the app hides it).
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) locationSource.activate(location -> { });
            else locationSource.deactivate();
        }
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * The style options are ignored, so the map looks the same whatever style is set; the SDK
     * applies them to the map it renders.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
        move(target, this.zoom);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            move(update.target != null ? update.target : target, Float.isNaN(update.zoom) ? zoom : update.zoom);
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // no size yet: the bounds are fitted once the view is laid out, as the SDK does
            view.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(android.view.View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r == l || b == t) return;
                    v.removeOnLayoutChangeListener(this);
                    moveCamera(update);
                }
            });
            return;
        }
        LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
        double w = (Projection.x(ne.longitude) - Projection.x(sw.longitude)) * 256 * density();
        double h = (Projection.y(sw.latitude) - Projection.y(ne.latitude)) * 256 * density();
        double fit = Math.min((view.getWidth() - 2 * update.padding) / w, (view.getHeight() - 2 * update.padding) / h);
        move(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                fit > 0 && !Double.isInfinite(fit) ? (float) (Math.log(fit) / Math.log(2)) : maxZoom);
    }

    /**
     * The camera jumps at once, with one change and one finish callback posted together; the SDK
     * animates the move and reports changes while it runs.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setPointToCenter(int x, int y) {
        center = new Point(x, y);
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options, overlays));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options, overlays));
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        handler.post(() -> listener.onMapScreenShot(view.screenShot()));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** What the map shows: its markers, circles and lines in the order added. */
    public List<Object> getOverlays() {
        return overlays;
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    private void move(LatLng newTarget, float newZoom) {
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        if (newTarget.equals(target) && newZoom == zoom) return;
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        CameraPosition position = getCameraPosition();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    double worldSize() {
        return 256 * density() * Math.pow(2, zoom);
    }

    int centerX() {
        return center != null ? center.x : view.getWidth() / 2;
    }

    int centerY() {
        return center != null ? center.y : view.getHeight() / 2;
    }

    private RectF bounds(Marker marker, Bitmap icon) {
        Point p = getProjection().toScreenLocation(marker.getPosition());
        float left = p.x - icon.getWidth() * marker.getAnchorU(), top = p.y - icon.getHeight() * marker.getAnchorV();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon == null || marker.getPosition() == null ? null : icon.getBitmap(view.getResources());
    }

    /**
     * Only the overlays are painted, with no base map beneath them, unlike the SDK, which renders
     * the map tiles itself.
     */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object o : overlays) {
            if (o instanceof Circle) {
                Circle c = (Circle) o;
                Point p = projection.toScreenLocation(c.getCenter());
                double metersPerPixel = 40075016.7 * Math.cos(Math.toRadians(c.getCenter().latitude)) / worldSize();
                float r = (float) (c.getRadius() / metersPerPixel);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(p.x, p.y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle(p.x, p.y, r, paint);
            } else if (o instanceof Polyline) {
                Polyline l = (Polyline) o;
                Path path = new Path();
                for (int i = 0; i < l.getPoints().size(); i++) {
                    Point p = projection.toScreenLocation(l.getPoints().get(i));
                    if (i == 0) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(l.getWidth());
                paint.setColor(l.getColor());
                canvas.drawPath(path, paint);
            } else {
                Bitmap icon = icon((Marker) o);
                if (icon != null) canvas.drawBitmap(icon, null, bounds((Marker) o, icon), null);
            }
        }
    }

    /** A tap on the map view: the topmost marker under it, else the map. */
    void tap(int x, int y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            Marker m = (Marker) overlays.get(i);
            Bitmap icon = icon(m);
            if (icon != null && bounds(m, icon).contains(x, y)) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(m);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
    }
}
