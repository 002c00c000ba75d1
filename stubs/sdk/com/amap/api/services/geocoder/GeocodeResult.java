// Stands in for the AMap SDK: a forward geocoding result (never made here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
