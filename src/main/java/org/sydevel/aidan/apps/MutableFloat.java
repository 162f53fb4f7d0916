/*
 * A float held in a box that is changed in place; inc and dec step by one or by a given amount,
 * and toString prints only the value.
 */
package org.sydevel.aidan.apps;

public class MutableFloat
{
  float v;
  public MutableFloat()
  {
    v = 0.0f;
  }
  public MutableFloat(float v)
  {
    this.v = v;
  }
  public void inc()
  {
    v++;
  }
  public void inc(float increment)
  {
    v += increment;
  }
  public void dec()
  {
    v--;
  }
  public void dec(float decrement)
  {
    v -= decrement;
  }
  public float getValue()
  {
    return v;
  }
  public void setValue(float v)
  {
    this.v = v;
  }
  @Override
  public String toString()
  {
    return v+"";
  }
}
