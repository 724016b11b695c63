package com.sankuai.meituan.mapsdk.mapcore.outline;

import java.util.ArrayList;

/**
 * The geometry of an outline Feature as GeoJSON gives it: its type and its polygons' points.
 */
public class Geometry {
  private String type;
  private ArrayList<ArrayList<ArrayList<Double>>> coordinates;

  public String getType() {
    return type;
  }

  public ArrayList<ArrayList<ArrayList<Double>>> getCoordinates() {
    return coordinates;
  }
}
