package org.sydevel.shputils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Reads the records of an ESRI shapefile one by one, each with its row of the .dbf table of the
 * same name. Headers of the .shp are big-endian and its record contents little-endian.
 */
public class ShapefileReader
{
	ByteBuffer shp;
	ByteBuffer dbf;
	Shapefile.ShapefileType shapeType;
	int shpLength;
	int dbfHeaderLength;
	int dbfRecordLength;
	ArrayList<String> fieldNames = new ArrayList<String>();
	ArrayList<Integer> fieldLengths = new ArrayList<Integer>();
	int recordIndex = 0;

	public ShapefileReader(String shpPathName) throws IOException
	{
		// The 100-byte header: the file length in 16-bit words at 24, the shape type at 32.
		shp = ByteBuffer.wrap(Files.readAllBytes(Paths.get(shpPathName)));
		// The buffer is still big-endian here. The length in 16-bit words is doubled to give
		// bytes, which ready() compares against.
		shpLength = shp.getInt(24)*2;
		// This switches the whole buffer to little-endian for the type. next() sets the order
		// again before each record.
		shapeType = Shapefile.ShapefileType.fromCode(shp.order(ByteOrder.LITTLE_ENDIAN).getInt(32));
		// Records begin right after the 100-byte header.
		shp.position(100);

		// The last four characters, such as ".shp", are replaced, so the path must end in a
		// four-character extension.
		String dbfPathName = shpPathName.substring(0, shpPathName.length() - 4) + ".dbf";
		dbf = ByteBuffer.wrap(Files.readAllBytes(Paths.get(dbfPathName))).order(ByteOrder.LITTLE_ENDIAN);
		// The masks read both lengths as unsigned, so values above 32767 stay positive.
		dbfHeaderLength = dbf.getShort(8) & 0xFFFF;
		dbfRecordLength = dbf.getShort(10) & 0xFFFF;
		// Field descriptors of 32 bytes follow from byte 32 up to the 0x0D terminator: the name,
		// null-padded to 11 bytes, and the field's length at 16.
		for(int pos = 32; dbf.get(pos) != 0x0D; pos += 32)
		{
			fieldNames.add(new String(dbf.array(), pos, 11, StandardCharsets.ISO_8859_1).trim());
			// A field length is one unsigned byte, 0 to 255.
			fieldLengths.add(dbf.get(pos + 16) & 0xFF);
		}
	}

	public Shapefile.ShapefileType getShapeType()
	{
		return shapeType;
	}

	/**
	 * @return True while records remain.
	 */
	public boolean ready()
	{
		return shp.position() < shpLength;
	}

	public ShpRecord next() throws IOException
	{
		ShpRecord record = new ShpRecord();
		// Record header: the record number, then the content length in 16-bit words.
		int start = shp.position() + 8;
		// The previous record left the order little-endian, so it must be set back to big-endian
		// for this header.
		int contentLength = shp.order(ByteOrder.BIG_ENDIAN).getInt(start - 4)*2;
		shp.order(ByteOrder.LITTLE_ENDIAN).position(start);

		Shapefile.ShapefileType type = Shapefile.ShapefileType.fromCode(shp.getInt());
		if(type != Shapefile.ShapefileType.NULL)
		{
			int numPoints = 1;
			int[] partStarts = {0};
			if(type != Shapefile.ShapefileType.POINT && type != Shapefile.ShapefileType.POINTZ
					&& type != Shapefile.ShapefileType.POINTM)
			{
				// Past the bounding box: a multipoint has only its point count, the others the
				// part count, the point count and each part's first point.
				shp.position(start + 36);
				if(type == Shapefile.ShapefileType.MULTIPOINT || type == Shapefile.ShapefileType.MULTIPOINTZ
						|| type == Shapefile.ShapefileType.MULTIPOINTM)
				{
					numPoints = shp.getInt();
				}
				else
				{
					partStarts = new int[shp.getInt()];
					numPoints = shp.getInt();
					for(int i = 0; i < partStarts.length; i++) partStarts[i] = shp.getInt();
					// A multipatch's part types are skipped.
					if(type == Shapefile.ShapefileType.MULTIPATCH) shp.position(shp.position() + 4*partStarts.length);
				}
			}
			// The x and y of each point; any z and m values come after them all.
			record.geom = new ShpRecord.Geom();
			for(int i = 0; i < partStarts.length; i++)
			{
				// Each part runs up to the next part's start, and the last runs up to numPoints.
				// For example, starts {0, 5} with 8 points give 0..4 and 5..7.
				int end = i + 1 < partStarts.length ? partStarts[i + 1] : numPoints;
				ArrayList<Node> part = new ArrayList<Node>();
				// Java evaluates the arguments left to right, so the first double is x.
				for(int j = partStarts[i]; j < end; j++) part.add(new Node(shp.getDouble(), shp.getDouble()));
				record.geom.parts.add(part);
			}
		}
		// This seeks past any z or m values and anything unread, so the next record starts
		// correctly.
		shp.position(start + contentLength);

		// The row of the table: a deletion flag, then each field's text.
		int pos = dbfHeaderLength + recordIndex*dbfRecordLength + 1;
		for(int i = 0; i < fieldNames.size(); i++)
		{
			record.attribMap.put(fieldNames.get(i), new String(dbf.array(), pos, fieldLengths.get(i), StandardCharsets.UTF_8).trim());
			pos += fieldLengths.get(i);
		}
		recordIndex++;
		return record;
	}
}
