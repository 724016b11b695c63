package com.sankuai.meituan.mapsdk.mapcore.outline;

import java.util.ArrayList;

/**
 * An outline shape: its polygons, each a list of [longitude, latitude] points.
 */
public class BaseGeo {
  private final ArrayList<ArrayList<ArrayList<Double>>> coordinates;

  public BaseGeo(ArrayList<ArrayList<ArrayList<Double>>> coordinates) {
    this.coordinates = coordinates;
  }

  public ArrayList<ArrayList<ArrayList<Double>>> getCoordinates() {
    return coordinates;
  }
}
