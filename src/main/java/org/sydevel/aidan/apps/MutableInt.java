/*
 * An int held in a box that is changed in place with inc, dec or setValue. compareTo orders boxes
 * by their current value, so changing one while it sits in a sorted collection breaks that
 * collection's order.
 */
package org.sydevel.aidan.apps;

public class MutableInt implements Comparable<MutableInt>
{
  int v;
  public MutableInt()
  {
    v = 0;
  }
  public MutableInt(int v)
  {
    this.v = v;
  }
  public void inc()
  {
    v++;
  }
  public void inc(int increment)
  {
    v += increment;
  }
  public void dec()
  {
    v--;
  }
  public void dec(int decrement)
  {
    v -= decrement;
  }
  public int getValue()
  {
    return v;
  }
  public void setValue(int v)
  {
    this.v = v;
  }
  @Override
  public int compareTo(MutableInt otherInt)
  {
    if(v<otherInt.v)
    {
      return -1;
    }
    else if(v==otherInt.v)
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }
  @Override
  public String toString()
  {
    return v+"";
  }
}
