// Stand-in for Google Maps' Cap (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public class Cap {
}
