package org.sydevel.shputils.tests;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import org.sydevel.shputils.ShpUtils;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Simple example of using the ShpUtils class to load in a shp shape file.
 *
 */
public class Example1 extends PApplet
{
	Path2D[] shapes;
	/**
	 * Bounds of all shapes, used to map world coordinates to the window. It is null if the file
	 * yields no shapes.
	 */
	Rectangle2D bb;
	
	public void setup()
	{
		size(800,500);
		smooth();
		
		// The shapefile may be given after the class name on PApplet's command line.
		shapes = ShpUtils.getShapes(args.length > 0 ? args[0] : "/Users/exampleuser/Documents/data/boundaries/world/shp145-simple.shp");    		
		bb = ShpUtils.getBB(shapes);
	} // end of setup

	
	public void draw()
	{
		background(255);
		fill(180);
		for(Path2D shape : shapes)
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
	} // end of draw
	
	
	/**  Converts the input coordinates of the shape to display coordinates
	 *   (screen location).
	 *   
	 * @param pVector Input PVector containing coordinates in the world. 
	 * @return PVector containing the corresponding screen location.
	 */
	public PVector coordToScreen(PVector pVector)
	{
		// Each axis is stretched to fill the window on its own, so the aspect ratio is not kept.
		// The y range maps to height..0 so larger world y is drawn higher. With y from -90 to 90
		// and a height of 500, y=90 gives 0.
		float x = map(pVector.x, (float)bb.getMinX(), (float)bb.getMaxX(), 0, width);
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
		// Inverse of coordToScreen: screen y of 0 maps back to the maximum world y.
		float x = map(pVector.x, 0, width, (float)bb.getMinX(), (float)bb.getMaxX());
		float y = map(pVector.y, height, 0, (float)bb.getMinY(), (float)bb.getMaxY());
		
		return new PVector(x,y);
	}
}
