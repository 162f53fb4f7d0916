/*
 * Checks ShpUtils' static helpers against three small shapefiles, each read together with its .dbf
 * table. getShapes gives one Path2D per record and getVertices splits a path into PVector
 * contours. getPoints gives one mean point per record, the getAttribsAs methods read one table
 * column, and getBB bounds shapes or points. The polygon file holds a square with a hole, a
 * triangle and a record with no geometry. The points run from (0, 0) to (30, 10).
 */
package org.sydevel.shputils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

import processing.core.PVector;

public class ShpUtilsTest
{
	static final String POLYGONS = "src/test/resources/shp/polygons.shp";
	static final String POINTS = "src/test/resources/shp/points.shp";
	static final String LINE = "src/test/resources/shp/line.shp";

	/**
	 * Counts SEG_CLOSE segments, one per closed subpath. currentSegment needs room for six
	 * coordinates.
	 */
	static int closes(Path2D path)
	{
		int closes = 0;
		for(PathIterator pi = path.getPathIterator(null); !pi.isDone(); pi.next())
		{
			if(pi.currentSegment(new float[6]) == PathIterator.SEG_CLOSE) closes++;
		}
		return closes;
	}

	@Test
	public void shapesHaveOnePathPerRecord()
	{
		Path2D[] polygons = ShpUtils.getShapes(POLYGONS);
		assertEquals(3, polygons.length);
		// The square's outline and hole are two closed subpaths.
		assertEquals(2, ShpUtils.getVertices(polygons[0]).length);
		assertEquals(2, closes(polygons[0]));
		assertTrue(polygons[0].contains(2, 2));
		// (5, 5) lies in the hole ring, so the path leaves the hole out of the square's area.
		assertFalse(polygons[0].contains(5, 5));
		assertTrue(polygons[1].contains(25, 3));
		// No geometry gives an empty path.
		assertTrue(polygons[2].getPathIterator(null).isDone());

		Path2D[] lines = ShpUtils.getShapes(LINE);
		assertEquals(1, lines.length);
		// A polyline's path has no SEG_CLOSE segment.
		assertEquals(0, closes(lines[0]));
		PVector[][] contours = ShpUtils.getVertices(lines[0]);
		assertEquals(1, contours.length);
		// Only the second and third vertices of the single contour are checked.
		assertEquals(new PVector(10, 5), contours[0][1]);
		assertEquals(new PVector(20, 0), contours[0][2]);
	}

	@Test
	public void pointsAreTheMeansOfTheVertices()
	{
		PVector[] means = ShpUtils.getPoints(POLYGONS);
		// Both rings of the square, each with its closing vertex: 44 / 10 on each axis.
		assertEquals(4.4f, means[0].x, 1e-5);
		assertEquals(4.4f, means[0].y, 1e-5);
		assertEquals(23.75f, means[1].x, 1e-5);
		assertEquals(2.5f, means[1].y, 1e-5);
		// The third record has no vertices, and its mean comes out NaN.
		assertTrue(Float.isNaN(means[2].x));

		// For a one-point record, the mean is the point itself.
		assertArrayEquals(new PVector[] {new PVector(0, 0), new PVector(15, 5), new PVector(30, 10)},
				ShpUtils.getPoints(POINTS));
	}

	@Test
	public void attributesAreOneColumnOfTheTable()
	{
		// Values come back in record order, one per table row, including the row of the record
		// without geometry.
		assertArrayEquals(new String[] {"square", "triangle", "none"}, ShpUtils.getAttribsAsStrings(POLYGONS, "name"));
		// The delta of 0 works because 96.5, 50.25 and 0.5 are exact in binary floating point.
		assertArrayEquals(new float[] {96.5f, 50.25f, 0.5f}, ShpUtils.getAttribsAsFloats(POLYGONS, "area"), 0);
		assertArrayEquals(new int[] {1, 2, 3}, ShpUtils.getAttribsAsIntegers(POLYGONS, "count"));
	}

	@Test
	public void boundingBoxes()
	{
		Rectangle2D expected = new Rectangle2D.Float(0, 0, 30, 10);
		// Rectangle2D.equals compares position and size, not the subclass, so one expected
		// rectangle serves both the shapes and the points.
		assertEquals(expected, ShpUtils.getBB(ShpUtils.getShapes(POLYGONS)));
		assertEquals(expected, ShpUtils.getBB(ShpUtils.getPoints(POINTS)));
		// With no points there is no box, and null is returned.
		assertNull(ShpUtils.getBB(new PVector[0]));
	}
}
