package com.ralrelor.chatpublic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one fixed marker; activity_fake_maps must hold a fragment with id map, otherwise
 * mapFragment is null.
 */
public class fakeMapsActivity extends FragmentActivity
		implements OnMapReadyCallback {

	private GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_maps);
		// Obtain the SupportMapFragment and get notified when the map is ready to be
		// used.
		final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// onMapReady runs later, so map stays null until then.
		mapFragment.getMapAsync(this);
	}

	/**
	 * Called once the map is available; adds a marker near Sydney, Australia and moves the
	 * camera there.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;

		// Add a marker in Sydney and move the camera
		final LatLng sydney = new LatLng(-34, 151);
		this.map.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
		this.map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
	}
}
