/*
 * Activity where an inspector sets the property position of one order on a map and stores it in
 * the Location table. onCreate reads the order's ids from the intent and fills the latitude and
 * longitude fields from the saved row, or else from the device's newest last fix. It then requests
 * the map, and onMapReady places a marker at the typed position. Map taps, marker drags and typed
 * text all end up in the two fields, and saveLocation reads only those fields. Every activity
 * lifecycle call is forwarded to the MapView.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

/**
 * Sets the property's position for one order and saves it, with the inspector's own position, as
 * the order's row of the Location table that submit sends. The position starts from the saved row,
 * else from the device's last fix; a tap or a marker drag on the map moves it, and the latitude
 * and longitude fields can be typed in directly.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    DataBaseHelper db;
    MapView mapView;
    EditText latitudeET, longitudeET;
    String getSRID, inspectorId, InsTypeId;
    /**
     * Fetched once in onCreate and reused at save time as the inspector's own position.
     */
    Location deviceLocation;
    GoogleMap gMap;
    Marker marker;

    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        db = new DataBaseHelper(this);
        getSRID = getIntent().getStringExtra("SRID");
        inspectorId = getIntent().getStringExtra("inspectorId");
        // getIntExtra defaults to 0, so a missing type id is saved as "0".
        InsTypeId = String.valueOf(getIntent().getIntExtra("InsTypeId", 0));
        ((TextView) findViewById(R.id.orderAddress)).setText(getIntent().getStringExtra("OrderAddress"));
        latitudeET = findViewById(R.id.latitudeET);
        longitudeET = findViewById(R.id.longitudeET);
        findViewById(R.id.img_Header_Back_Icon).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveLocation).setOnClickListener(v -> saveLocation());

        // A saved row wins over the device fix; with neither, the fields stay empty and the map
        // opens without a marker.
        deviceLocation = lastKnownLocation();
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM Location WHERE policy_id=?", new String[]{String.valueOf(getSRID)});
        // Only the first matching row is read; saveLocation keeps one row per policy_id by
        // deleting before it inserts.
        if (c.moveToFirst()) {
            latitudeET.setText(c.getString(c.getColumnIndex("Latitude")));
            longitudeET.setText(c.getString(c.getColumnIndex("Longitude")));
        } else if (deviceLocation != null) {
            latitudeET.setText(String.valueOf(deviceLocation.getLatitude()));
            longitudeET.setText(String.valueOf(deviceLocation.getLongitude()));
        }
        c.close();

        mapView = findViewById(R.id.map);
        // onCreate must reach the MapView before getMapAsync; onMapReady fires later, after the
        // fields are filled.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        gMap.getUiSettings().setZoomControlsEnabled(true);
        // If either field holds no number, the map shows no marker until the user taps it.
        LatLng position = typedPosition();
        if (position != null) {
            moveMarker(position);
        }
        // A tap replaces the marker and recenters the map, through the same path as the initial
        // position.
        gMap.setOnMapClickListener(this::moveMarker);
        gMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker m) {
            }

            @Override
            public void onMarkerDrag(Marker m) {
            }

            @Override
            public void onMarkerDragEnd(Marker m) {
                // Only the end of a drag updates the fields; the camera stays where it is.
                showPosition(m.getPosition());
            }
        });
    }

    /**
     * Keeps a single marker: the previous one is removed before the new draggable one is added.
     * The camera then centers on the marker at zoom 17, and the fields show its coordinates.
     */
    private void moveMarker(LatLng position) {
        if (marker != null) {
            marker.remove();
        }
        marker = gMap.addMarker(new MarkerOptions().position(position).draggable(true));
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
        showPosition(position);
    }

    private void showPosition(LatLng position) {
        latitudeET.setText(String.valueOf(position.latitude));
        longitudeET.setText(String.valueOf(position.longitude));
    }

    /**
     * The position in the two fields, or null while either is not a number.
     */
    private LatLng typedPosition() {
        try {
            // Surrounding spaces are trimmed, and an empty field also throws
            // NumberFormatException, which gives null. LatLng clamps latitude to -90..90 and wraps
            // longitude, so a typed latitude of 95 becomes 90.
            return new LatLng(Double.parseDouble(latitudeET.getText().toString().trim()),
                    Double.parseDouble(longitudeET.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void saveLocation() {
        // Saves what the fields show rather than the marker, since every marker move has already
        // been copied into the fields.
        LatLng position = typedPosition();
        if (position == null) {
            Toast.makeText(this, "Please set the location", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("Inspectorid", inspectorId);
        cv.put("Typeid", InsTypeId);
        cv.put("policy_id", getSRID);
        cv.put("Latitude", String.valueOf(position.latitude));
        cv.put("Longitude", String.valueOf(position.longitude));
        // Without a device fix, the inspector's coordinates are stored as empty strings.
        cv.put("Inspectors_latitude", deviceLocation == null ? "" : String.valueOf(deviceLocation.getLatitude()));
        cv.put("Inspectors_longitude", deviceLocation == null ? "" : String.valueOf(deviceLocation.getLongitude()));
        // The delete and the insert share one transaction, so they are committed together.
        DataBaseHelper.db.beginTransaction();
        DataBaseHelper.db.execSQL("DELETE FROM Location WHERE policy_id=?", new Object[]{getSRID});
        DataBaseHelper.db.insert("Location", null, cv);
        DataBaseHelper.db.setTransactionSuccessful();
        DataBaseHelper.db.endTransaction();
        Toast.makeText(this, "Location saved successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The newest of the GPS and network fixes, or null without permission or fix.
     */
    private Location lastKnownLocation() {
        // Either fine or coarse permission is enough; without both, no fix is read and no
        // permission is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The fix with the later getTime wins; for example, a network fix taken at 10:05 beats
            // a GPS fix taken at 10:00.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // MapView is paused, stopped and destroyed before the activity's own call, and started or
        // resumed after it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
