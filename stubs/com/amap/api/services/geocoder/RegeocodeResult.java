// Stand-in for the AMap search SDK: the type of a reverse-geocode answer (never made here).
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike the SDK's answer, which carries the found address and its query.
 */
public class RegeocodeResult {
}
