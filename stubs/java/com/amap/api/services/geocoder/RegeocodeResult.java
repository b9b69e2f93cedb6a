// Stand-in for the AMap search SDK's reverse-geocode result (the app only receives it; nothing asks for one).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
