package org.sydevel.shputils;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import processing.core.PVector;

/**
 * Utility class to read in shp shape file data into Processing shapes, PVectors and other useful formats.
 *
 */
public class ShpUtils
{
	
	/**
	 * Retrieves an array of PVectors representing the locations of the specified point shape file.
	 * Each location is the mean of all vertices of the corresponding shape.
	 * 
	 * @param shpPathName Full path to the shp file to be loaded.
	 * @return Array of PVectors representing the locations of each shape. 
	 * The PVector z values are currently set to zero.
	 */
	static public PVector[] getPoints(String shpPathName)
	{
		// One point is added per record, including records with no geometry.
		ArrayList<PVector> points = new ArrayList<PVector>();
		// On an IOException the points read so far are still returned.
		try
		{
			ShapefileReader sfr = new ShapefileReader(shpPathName);
			while(sfr.ready())
			{
				ShpRecord shpRecord = sfr.next();
				
				double x = 0;
				double y = 0;
				int c = 0;
				
				if (shpRecord.getGeom() != null) {
					ArrayList<ArrayList<Node>> parts = shpRecord.getGeom().getPartsAsNodes();
					for (ArrayList<Node> part : parts)
					{
						for (Node node : part)
						{
							x += node.x;
							y += node.y;
							c++;
						}
					}
				}	
		
				// With no vertices c is 0, and 0.0/0 gives NaN, so such a record yields a point of
				// (NaN, NaN) rather than being dropped. For example, vertices (0,0), (2,0) and
				// (2,2) give (4/3, 2/3).
				x = x / c;
				y = y / c;
				
				points.add(new PVector((float)x, (float)y));
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return points.toArray(new PVector[0]);
	}
	
	/**
	 * Reads in a shp shape file and returns an array of shapes.
	 * 
	 * @param absoluteFilename Full path to shapefile.
	 * @return Array of shapes representing the file.
	 */
	static public Path2D[] getShapes(String absoluteFilename) 
	{
		ArrayList<Path2D> shapes = new ArrayList<Path2D>();

		try {
			ShapefileReader sfr = new ShapefileReader(absoluteFilename);
			Shapefile.ShapefileType shapefileType = sfr.getShapeType();

			while(sfr.ready()) {
				ShpRecord shpRecord = sfr.next();

				// The path is added before the geometry check, so a null record or one with no
				// geometry still gives an empty path and there is one path per record.
				Path2D path = new Path2D.Float();
				shapes.add(path);

				if (shpRecord != null && shpRecord.getGeom() != null) {
					ArrayList<ArrayList<Node>> parts = shpRecord.getGeom().getPartsAsNodes();
					for (ArrayList<Node> part : parts) {
						int vertexNum = 0;
						for (Node node : part) {
				
			    			// Each part starts a new subpath, so separate rings or lines are not
			    			// joined to each other.
			    			if (vertexNum == 0)
			    				path.moveTo(node.x, node.y);
			    			else 
			    				path.lineTo(node.x, node.y);

							// Only polygon types are closed, after the last vertex of each part.
							// Other types stay open.
							if(shapefileType == Shapefile.ShapefileType.POLYGON ||
								shapefileType == Shapefile.ShapefileType.POLYGONZ) {

								if (vertexNum == part.size()-1) {
									path.closePath();
								}
							}
							vertexNum++;		      
						}
					}		   
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return shapes.toArray(new Path2D[0]);
	}
	
	/**
	 * Reads in an array of String attributes from a specified attribute column data in a shp file.
	 * 
	 * @param shpPathName Full path to the shp file to be loaded.
	 * @param attribName Name of attribute field.
	 * @return Array containing the specified attribute for each shape.
	 */
	static public String[] getAttribsAsStrings(String shpPathName, String attribName)
	{
		ArrayList<String> attribs = new ArrayList<String>();
		// Any exception is caught here, not only IOException, and the strings read so far are
		// returned.
		try
		{
			ShapefileReader sfr = new ShapefileReader(shpPathName);
			while(sfr.ready())
			{
				ShpRecord shpRecord = sfr.next();
				// Null records are skipped, so this array can be shorter than the one from
				// getShapes for the same file.
				if (shpRecord != null) {
					String attrib = shpRecord.getAttribMap().getValueString(attribName);
					attribs.add(attrib);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		String[] result = new String[attribs.size()];
		for(int i = 0; i < attribs.size(); i++)
		{
			result[i] = attribs.get(i);
		}
		return result;
	}
	
	/**
	 * Reads in an array of float attributes from a specified attribute column data in a shp file.
	 * 
	 * @param shpPathName Full path to the shp file to be loaded.
	 * @param attribName Name of attribute field.
	 * @return Array containing the specified attribute for each shape.
	 */
	static public float[] getAttribsAsFloats(String shpPathName, String attribName)
	{
		ArrayList<Float> attribs = new ArrayList<Float>();
		// Only IOException is caught. Any other exception propagates to the caller.
		try
		{
			ShapefileReader sfr = new ShapefileReader(shpPathName);
			while(sfr.ready())
			{
				ShpRecord shpRecord = sfr.next();
				float attrib = shpRecord.getAttribMap().getValueFloat(attribName);
				attribs.add(attrib);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		float[] array = new float[attribs.size()];
		int i = 0;
		for(float attrib : attribs)
		{
			array[i] = attrib;
			i++;
		}
		return array;
	}
	
	/**
	 * Reads in an array of int attributes from a specified attribute column data in a shp file.
	 * 
	 * @param shpPathName Full path to the shp file to be loaded.
	 * @param attribName Name of attribute field.
	 * @return Array containing the specified attribute for each shape.
	 */
	static public int[] getAttribsAsIntegers(String shpPathName, String attribName)
	{
		ArrayList<Integer> attribs = new ArrayList<Integer>();
		try
		{
			ShapefileReader sfr = new ShapefileReader(shpPathName);
			while(sfr.ready())
			{
				ShpRecord shpRecord = sfr.next();
				int attrib = shpRecord.getAttribMap().getValueInt(attribName);
				attribs.add(attrib);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		int[] array = new int[attribs.size()];
		int i = 0;
		for(int attrib : attribs)
		{
			array[i] = attrib;
			i++;
		}
		return array;
	}
	
	/**
	 * Gets all vertices for the specified path as an array of contours.
	 * 
	 * @param path Shape to examine.
	 * @return Array of vertices defining the boundary of the specified shape.
	 */
	static public PVector[][] getVertices(Path2D path)
	{
		PathIterator pi = path.getPathIterator(null);
		// There are six slots because currentSegment can write up to three points. Only the first
		// pair is used.
		float[] coords = new float[6];
		ArrayList<ArrayList<PVector>> parts = new ArrayList<ArrayList<PVector>>();
		ArrayList<PVector> part = null;

		while(!pi.isDone())
		{
			// SEG_CLOSE writes no coordinates, so it adds a copy of the previous point to the
			// contour.
			int type = pi.currentSegment(coords);
			PVector p = new PVector(coords[0], coords[1]);
			if(type == PathIterator.SEG_MOVETO)
			{
				// Every SEG_MOVETO starts a new contour. Path2D requires a path to begin with one,
				// so part is set before the first add.
				part = new ArrayList<PVector>();
				parts.add(part);
			}
			part.add(p);
			pi.next();
		}
		PVector[][] array = new PVector[parts.size()][];
		int i = 0;

		for(ArrayList<PVector> contour : parts)
		{
			array[i] = contour.toArray(new PVector[0]);
			i++;
		}
		return array;
	}


	/**
	 * Gets the bounding box of the specified shapes.
	 * 
	 * @param shapes Array of input shapes.
	 * @return Bounding box for the specified shapes.
	 */
	static public Rectangle2D getBB(Shape[] shapes)
	{
		// Stays null when there are no shapes or all are empty, and null is returned.
		Rectangle2D bb = null;

		for(Shape shape : shapes)
		{
			PathIterator pi = shape.getPathIterator(null);
			float[] coords = new float[6];
			while(!pi.isDone())
			{
				pi.currentSegment(coords);

				// Starts as a zero-size rectangle at the first point and grows to include each
				// later one.
				if(bb == null)
					bb = new Rectangle2D.Float(coords[0],coords[1],0,0);
				else
					bb.add(coords[0],coords[1]);
				pi.next();
			}
		}
		return bb;
	}

	/**
	 * Gets the bounding box of the specified points.
	 * 
	 * @param points Input PVector array of points.
	 * @return Bounding box for the specified points.
	 */
	static public Rectangle2D getBB(PVector[] points)
	{
		// Returns null for an empty array.
		Rectangle2D bb = null;

		for(PVector pVector : points)
		{
			if(bb == null)
				bb = new Rectangle2D.Float(pVector.x,pVector.y,0,0);
			else
				bb.add(pVector.x,pVector.y);
		}
		return bb;
	}
}
