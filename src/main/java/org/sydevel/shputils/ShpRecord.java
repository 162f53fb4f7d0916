package org.sydevel.shputils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One record of a shapefile: its shape and its row of the attribute table.
 */
public class ShpRecord
{
	/**
	 * A shape's vertices, one list per part. A point is one part of one node and a multipoint one
	 * part of all its points.
	 */
	public static class Geom
	{
		/**
		 * next() fills this list directly, and getPartsAsNodes() returns this same list.
		 */
		ArrayList<ArrayList<Node>> parts = new ArrayList<ArrayList<Node>>();

		public ArrayList<ArrayList<Node>> getPartsAsNodes()
		{
			return parts;
		}
	}

	/**
	 * The record's row of the .dbf table: each field's text, trimmed, by field name.
	 */
	public static class AttribMap extends HashMap<String, String>
	{
		public String getValueString(String name)
		{
			return get(name);
		}

		public float getValueFloat(String name)
		{
			// An empty field throws NumberFormatException. An unknown name gives null, which
			// throws NullPointerException.
			return Float.parseFloat(get(name));
		}

		public int getValueInt(String name)
		{
			// An empty field or an unknown name throws NumberFormatException.
			return Integer.parseInt(get(name));
		}
	}

	/**
	 * Only next() sets this, and it does not for a NULL-type record, so it stays null there.
	 */
	Geom geom;
	AttribMap attribMap = new AttribMap();

	/**
	 * @return The shape, or null for a record with no geometry.
	 */
	public Geom getGeom()
	{
		return geom;
	}

	public AttribMap getAttribMap()
	{
		return attribMap;
	}
}
