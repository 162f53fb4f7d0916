package org.sydevel.shputils.tests;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import org.sydevel.shputils.ShpUtils;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Example of using the ShpUtils class to load plate shapes and earthquake 
 * locations from shp files.
 *
 */
public class Example2 extends PApplet
{
	Path2D[] plates;
	PVector[] quakeLocations;
	/**
	 * Bounds come from the quake locations only, so plate outlines beyond them map outside the
	 * window.
	 */
	Rectangle2D bb;

	public void setup()
	{
		size(800,500);
		smooth();

		// The plates and quakes shapefiles may be given after the class name on PApplet's command line.
		plates = ShpUtils.getShapes(args.length > 0 ? args[0] : "/Users/exampleuser/Documents/data/earthquakes/geo_plates_shp/geologic_plates_omap.shp");
		quakeLocations = ShpUtils.getPoints(args.length > 1 ? args[1] : "/Users/exampleuser/Documents/data/earthquakes/quakes_epicenters_shp/02dm_significant_earthquakes_ngdc_afr.shp");
		// getBB returns null for an empty array, which would make the coordinate conversions fail.
		bb = ShpUtils.getBB(quakeLocations);
	}


	public void draw()
	{
		background(255);
		fill(180);
		for(Path2D shape : plates)
		{
			// The first contour is the outline; each further one is cut out as a hole.
			PVector[][] contours = ShpUtils.getVertices(shape);
			beginShape();
			for(int i = 0; i < contours.length; i++)
			{
				if(i > 0) beginContour();
				for(PVector vertex : contours[i])
				{
					PVector p = coordToScreen(vertex);
					vertex(p.x, p.y);
				}
				if(i > 0) endContour();
			}
			endShape(CLOSE);
		}

		// A small circle at each quake.
		fill(255, 0, 0);
		for(PVector quakeLocation : quakeLocations)
		{
			PVector p = coordToScreen(quakeLocation);
			ellipse(p.x, p.y, 6, 6);
		}
	} // end of draw


	/**  Converts the input coordinates of the shape to display coordinates
	 *   (screen location).
	 *   
	 * @param pVector Input PVector containing coordinates in the world. 
	 * @return PVector containing the corresponding screen location.
	 */
	public PVector coordToScreen(PVector pVector)
	{
		float x = map(pVector.x, (float)bb.getMinX(), (float)bb.getMaxX(), 0, width);
		// Screen y runs downwards, so the y range is reversed. With y from -40 to 40 and a height
		// of 500, y=0 gives 250.
		float y = map(pVector.y, (float)bb.getMinY(), (float)bb.getMaxY(), height, 0);
		return new PVector(x,y);
	}


	/**
	 * Converts the passed display coordinates to coordinates in the world.
	 * @param pVector Input PVector containing screen location.
	 * @return PVector containing the corresponding real world coordinates.
	 */
	public PVector screenToCoord(PVector pVector)
	{
		// Inverse of coordToScreen, using the same reversed y range.
		float x = map(pVector.x, 0, width, (float)bb.getMinX(), (float)bb.getMaxX());
		float y = map(pVector.y, height, 0, (float)bb.getMinY(), (float)bb.getMaxY());

		return new PVector(x,y);
	}
}
