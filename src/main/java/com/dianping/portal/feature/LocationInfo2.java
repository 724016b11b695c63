/*
 * Exposes a city id, plus latitude and longitude as doubles.
 */
package com.dianping.portal.feature;

public interface LocationInfo2 {

  long cityid();

  double latitude();

  double longitude();


}
