/*
 * Exercises GpsPoint, Track, MutableInt and MutableFloat on values built in memory, with no input
 * files. The helpers fill the public fields directly. The attribute test sets GpsPoint's static
 * tables, which every point shares and which stay set after the test. It then checks how an
 * attribute index maps onto those tables: 0 is the id, the numeric values come next, and the
 * categories come last.
 */
package org.sydevel.aidan.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ModelTest
{
  /**
   * Only id, millis, lon and lat are set; every other field keeps its default.
   */
  static GpsPoint point(String id, long millis, float lon, float lat)
  {
    GpsPoint point = new GpsPoint();
    point.id = id;
    point.millis = millis;
    point.lon = lon;
    point.lat = lat;
    return point;
  }

  static Track track(GpsPoint... points)
  {
    Track track = new Track();
    // Arrays.asList is a fixed-size view, so it is copied into a resizable ArrayList.
    track.gpsPoints = new ArrayList<GpsPoint>(Arrays.asList(points));
    return track;
  }

  @Test
  public void trackLengthAndDuration()
  {
    Track track = track(point("a", 0, 3, 51), point("a", 60000, 3, 51.01f), point("a", 90000, 3, 51.02f));
    // Two steps of 0.01 degree of latitude are each about 1112 m, which gives 2224 within a delta
    // of 2.
    assertEquals(2224, track.getLengthMetres(), 2);
    // The duration runs from the first point to the last: 90000 ms is 1.5 minutes.
    assertEquals(1.5f, track.getDurationMinutes(), 0);

    Track single = track(point("a", 0, 3, 51));
    // A single point has no step, so both the length and the duration are 0.
    assertEquals(0, single.getLengthMetres(), 0);
    assertEquals(0, single.getDurationMinutes(), 0);
  }

  @Test
  public void attributeIndicesRunIdThenNumbersThenCategories()
  {
    GpsPoint.sortedIndivIds = new ArrayList<String>(Arrays.asList("a", "b"));
    GpsPoint.numericalValueNames = new ArrayList<String>(Arrays.asList("h", "spd"));
    GpsPoint.categoryNames = new ArrayList<String>(Arrays.asList("gender"));
    GpsPoint.sortedCats = new ArrayList[] {new ArrayList<String>(Arrays.asList("f", "m"))};
    GpsPoint.minV = new float[] {-5, 0};
    GpsPoint.maxV = new float[] {90, 20};
    GpsPoint point = point("b", 0, 0, 0);
    point.numericalValues = new float[] {12, 3};
    point.categories = new String[] {"m"};

    // Index 0 is the position of "b" in sortedIndivIds, which is 1.
    assertEquals(1, point.getAttributeValue(0), 0);
    // Indices 1 and 2 read numericalValues[0] and numericalValues[1].
    assertEquals(12, point.getAttributeValue(1), 0);
    assertEquals(3, point.getAttributeValue(2), 0);
    // Index 3 is the position of "m" in sortedCats[0], which is 1. A value not in that list gives
    // -1.
    assertEquals(1, point.getAttributeValue(3), 0);
    point.categories[0] = "unknown";
    assertEquals(-1, point.getAttributeValue(3), 0);

    assertTrue(GpsPoint.isAttibuteACategory(0));
    assertFalse(GpsPoint.isAttibuteACategory(2));
    assertTrue(GpsPoint.isAttibuteACategory(3));
    // The id and category ranges run from 0 to the last position, so two ids or two categories
    // give a max of 1. Numeric indices are looked up in minV and maxV at index minus 1:
    // getAttributeMin(1) is -5 and getAttributeMax(2) is maxV[1], which is 20.
    assertEquals(0, GpsPoint.getAttributeMin(0), 0);
    assertEquals(-5, GpsPoint.getAttributeMin(1), 0);
    assertEquals(0, GpsPoint.getAttributeMin(3), 0);
    assertEquals(1, GpsPoint.getAttributeMax(0), 0);
    assertEquals(20, GpsPoint.getAttributeMax(2), 0);
    assertEquals(1, GpsPoint.getAttributeMax(3), 0);

    List<String> names = Arrays.asList("id", "h", "spd", "gender");
    for(int i = 0; i < names.size(); i++) assertEquals(names.get(i), GpsPoint.getAttribName(i));
    // The names run "id", then the numeric names, then the category names, and the timeline list
    // gives the same sequence.
    assertEquals(names, GpsPoint.getTimelineAttribNames());
  }

  @Test
  public void orderings()
  {
    GpsPoint b1 = point("b", 1000, 0, 0);
    GpsPoint a2 = point("a", 2000, 0, 0);
    GpsPoint a1 = point("a", 1000, 0, 0);
    List<GpsPoint> points = new ArrayList<GpsPoint>(Arrays.asList(b1, a2, a1));
    Collections.sort(points);
    // The natural order is by id and then by time: a at 1000, a at 2000, then b.
    assertEquals(Arrays.asList(a1, a2, b1), points);
    Collections.shuffle(points);
    Collections.sort(points, new GpsPoint.GpsPointTimeComparator());
    // b1 ends up last although its time equals a1's and comes before a2's, so this comparator does
    // not order by time alone.
    assertEquals(Arrays.asList(a1, a2, b1), points);
    // Lon and lat play no part: the same id and time compare as equal.
    assertEquals(0, a1.compareTo(point("a", 1000, 5, 5)));

    Track late = track(a2);
    Track early = track(b1);
    List<Track> tracks = new ArrayList<Track>(Arrays.asList(late, early));
    Collections.sort(tracks);
    // The track holding b at 1000 ms sorts before the one holding a at 2000 ms, so tracks do not
    // sort by id.
    assertEquals(Arrays.asList(early, late), tracks);

    MutableInt three = new MutableInt(3);
    MutableInt one = new MutableInt(1);
    MutableInt two = new MutableInt();
    // A MutableInt made without an argument and then raised by inc(2) sorts between 1 and 3.
    two.inc(2);
    List<MutableInt> counts = new ArrayList<MutableInt>(Arrays.asList(three, one, two));
    Collections.sort(counts);
    assertEquals(Arrays.asList(one, two, three), counts);
    assertEquals(0, one.compareTo(new MutableInt(1)));
  }

  @Test
  public void countersChangeInPlace()
  {
    MutableFloat total = new MutableFloat();
    total.inc(2.5f);
    total.dec();
    // 0 + 2.5 - 1 = 1.5, so a new MutableFloat starts at 0 and dec() with no argument subtracts 1.
    assertEquals(1.5f, total.getValue(), 0);
    MutableInt count = new MutableInt(4);
    count.dec(3);
    count.inc();
    // 4 - 3 + 1 = 2.
    assertEquals(2, count.getValue());
  }
}
