/*
 * One GPS fix and its attributes, plus static tables shared by every point that define a single
 * attribute index space. Index 0 is the individual id, indices 1 to N are the N numerical values,
 * and later indices are the categories. Ids and categories turn into numbers as their position in
 * the sorted lists. The static lists and the minV/maxV arrays must be filled before any attribute
 * method is called.
 */
package org.sydevel.aidan.apps;

import java.util.ArrayList;
import java.util.Comparator;

public class GpsPoint implements Comparable<GpsPoint>
{
  /**
   * Gives the same order as compareTo: id first, then time.
   */
  static class GpsPointTimeComparator implements Comparator<GpsPoint>
  {
    @Override
    public int compare(GpsPoint o1, GpsPoint o2)
    {
      int result = o1.id.compareTo(o2.id);
      if (result != 0) return result;
      else
      {
        if (o1.millis < o2.millis) return -1;
        else if (o1.millis > o2.millis) return 1;
        else return 0;
      }
    }
  }
  
  static ArrayList<String> categoryNames = new ArrayList<String>();
  static ArrayList<String> numericalValueNames = new ArrayList<String>();
  static ArrayList<String> sortedIndivIds = new ArrayList<String>();
  /**
   * Entry i lists the distinct values of category i, and a value's position in that list is its
   * numeric code.
   */
  static ArrayList<String>[] sortedCats = new ArrayList[0];
  /**
   * Bounds for each numerical attribute, indexed from 0, that is, attribute index minus one.
   */
  static float[] minV;
  static float[] maxV;

  String id;
  long millis;
  int secsInDay;
  float lon = Float.NaN;
  float lat = Float.NaN;

  GpsPoint prevGpsPoint;

  /**
   * Vector of categories, such as gender, species, age etc.
   */
  String categories[];
  float[] numericalValues; //Conversly, these are values like altitude.

  //Info for travelmap
  short mapScreenX = Short.MIN_VALUE;
  short mapScreenY = Short.MIN_VALUE;

  //Info for h-t
  short timelineScreenX = Short.MIN_VALUE;
  short timelineScreenY = Short.MIN_VALUE;

  //Info for h-t-mod
  short dayTimelineScreenX = Short.MIN_VALUE;
  short dayTimelineScreenY = Short.MIN_VALUE;

  Track track;

  /**
   * Uses this point's numericalValues.length where the static methods use
   * numericalValueNames.size(), so each point needs one value per name. For example, with two
   * numbers, index 3 gives sortedCats[0].indexOf(categories[0]), or -1 if the value is missing.
   */
  public float getAttributeValue(int index)
  {
    if (index == 0)
    {
      return sortedIndivIds.indexOf(id);
    }
    else if (index <= numericalValues.length)
    {
      return numericalValues[index - 1];
    }
    else
    {
      return sortedCats[index - numericalValues.length - 1].indexOf(categories[index
          - numericalValues.length - 1]);
    }
  }

  /**
   * The id at index 0 counts as a category.
   */
  public static boolean isAttibuteACategory(int index)
  {
    if (index != 0 && index <= numericalValueNames.size()) return false;

    return true;
  }

  public static float getAttributeMin(int index)
  {
    if (index == 0)
    {
      return 0;
    }
    else if (index <= numericalValueNames.size())
    {
      return minV[index - 1];
    }
    else
    {
      return 0;
    }
  }

  /**
   * For ids and categories the maximum is the last code, which is the list size minus one.
   */
  public static float getAttributeMax(int index)
  {
    if (index == 0)
    {
      return sortedIndivIds.size() - 1;
    }
    else if (index <= numericalValueNames.size())
    {
      return maxV[index - 1];
    }
    else
    {
      return sortedCats[index - numericalValueNames.size() - 1].size() - 1;
    }
  }

  public static String getAttribName(int index)
  {
    if (index == 0) return "id";
    else if (index <= numericalValueNames.size()) return numericalValueNames.get(index - 1);
    else return categoryNames.get(index - numericalValueNames.size() - 1);
  }

  /**
   * The list order matches the attribute indices, with the id at 0.
   */
  public static ArrayList<String> getTimelineAttribNames()
  {
    ArrayList<String> list = new ArrayList<String>();
    list.addAll(numericalValueNames);
    list.addAll(categoryNames);
    list.add(0, "id");
    return list;
  }

  @Override
  public int compareTo(GpsPoint otherRecord)
  {
    int result = id.compareTo(otherRecord.id);
    if (result != 0) return result;
    else
    {
      if (millis < otherRecord.millis) return -1;
      else if (millis > otherRecord.millis) return 1;
      else return 0;
    }
  }
}
