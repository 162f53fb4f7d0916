package org.sydevel.shputils;

import java.io.IOException;

/**
 * Terms of the ESRI shapefile format.
 */
public class Shapefile
{
	/**
	 * The shape types, each with its type code in the file.
	 */
	public enum ShapefileType
	{
		NULL(0), POINT(1), POLYLINE(3), POLYGON(5), MULTIPOINT(8),
		POINTZ(11), POLYLINEZ(13), POLYGONZ(15), MULTIPOINTZ(18),
		POINTM(21), POLYLINEM(23), POLYGONM(25), MULTIPOINTM(28), MULTIPATCH(31);

		final int code;

		ShapefileType(int code)
		{
			this.code = code;
		}

		/**
		 * This is a linear search over the fourteen types. A code not listed, such as 2, throws an
		 * IOException rather than returning null.
		 */
		static ShapefileType fromCode(int code) throws IOException
		{
			for(ShapefileType type : values())
			{
				if(type.code == code) return type;
			}
			throw new IOException("Unknown shape type " + code);
		}
	}
}
