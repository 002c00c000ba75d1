// Stands in for the AMap SDK: a marker image (not drawn).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
