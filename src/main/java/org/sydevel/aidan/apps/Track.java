/*
 * A list of points sharing an id. Length adds up the distances between neighbouring points, and
 * duration is the last point's time minus the first's, so both assume the list is in time order.
 * For example, 90000 ms gives 1.5 minutes.
 */
package org.sydevel.aidan.apps;

import java.util.ArrayList;

/**
 * A grouping of GpsPoint objects with an id.
 */
public class Track implements Comparable<Track>
{
  String id;
  ArrayList<GpsPoint> gpsPoints;
  
  public float getLengthMetres()
  {
    if(gpsPoints == null || gpsPoints.size()<2) return 0;
    float length = 0;
    GpsPoint prevGpsPoint = null;
    for(GpsPoint gpsPoint : gpsPoints)
    {
      if(prevGpsPoint!=null)
      {
        length += BirdGpsExplorerApp.distanceInMetres(prevGpsPoint.lon, prevGpsPoint.lat, gpsPoint.lon, gpsPoint.lat);
      }
      prevGpsPoint = gpsPoint;
    }
    return length;
  }
 
  /**
   * Gets the duration of the trip in minutes
   */
  public float getDurationMinutes()
  {
    if(gpsPoints == null || gpsPoints.isEmpty()) return 0;
    long duration = gpsPoints.get(gpsPoints.size()-1).millis - gpsPoints.get(0).millis;
    return duration/60000f;
  }
  @Override
  public int compareTo(Track otherTrack)
  {
    // Orders tracks by the time of their first point, so both tracks need at least one point.
    if(gpsPoints.get(0).millis < otherTrack.gpsPoints.get(0).millis) return -1;
    if(gpsPoints.get(0).millis > otherTrack.gpsPoints.get(0).millis) return 1;
    return 0;
  }
}
