package org.sydevel.shputils;

/**
 * One vertex of a shape, in the shapefile's coordinates.
 */
public class Node
{
	/**
	 * The fields are public and mutable, so a node from a record can be changed in place.
	 */
	public double x;
	public double y;

	public Node(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
