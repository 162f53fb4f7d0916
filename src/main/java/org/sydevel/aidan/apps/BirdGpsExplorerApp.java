package org.sydevel.aidan.apps;

/**
 * The BirdGpsExplorer application; of it, only the distance helper that the converters and
 * Track use is here.
 */
public class BirdGpsExplorerApp
{
  /**
   * Great-circle (haversine) distance in metres between two points given in degrees, on a sphere
   * of the Earth's mean radius. For example, 0.01 degree of latitude is about 1112 m.
   */
  public static float distanceInMetres(float lon1, float lat1, float lon2, float lat2)
  {
    // The haversine term uses half the latitude and longitude differences in radians.
    double sinLat = Math.sin(Math.toRadians(lat2 - lat1)/2);
    double sinLon = Math.sin(Math.toRadians(lon2 - lon1)/2);
    double a = sinLat*sinLat + Math.cos(Math.toRadians(lat1))*Math.cos(Math.toRadians(lat2))*sinLon*sinLon;
    // Two times asin(sqrt(a)) is the central angle in radians; times 6371000 it gives metres,
    // narrowed to float only at the end.
    return (float)(2*6371000*Math.asin(Math.sqrt(a)));
  }
}
