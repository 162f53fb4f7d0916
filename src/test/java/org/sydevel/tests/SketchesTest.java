package org.sydevel.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.sydevel.shputils.tests.Example1;
import org.sydevel.shputils.tests.Example2;

import processing.core.PApplet;

/**
 * Each sketch starts through PApplet's launcher with its arguments, as the README starts it, and
 * its frame is read back. Needs a display, such as xvfb-run's.
 */
public class SketchesTest
{
	/**
	 * Colours are opaque ARGB, as get() returns them.
	 */
	static final int BACKGROUND = 0xFFFFFFFF;
	static final int FILL = 0xFFB4B4B4;

	PApplet sketch;

	/**
	 * Starts the sketch, lets it draw a few frames and then stops its loop, so that the frame
	 * stays as it is while it is read.
	 */
	void start(PApplet applet, String... args) throws InterruptedException
	{
		sketch = applet;
		String[] command = new String[args.length + 1];
		command[0] = applet.getClass().getName();
		System.arraycopy(args, 0, command, 1, args.length);
		PApplet.runSketch(command, applet);
		// A sketch that fails in setup() draws no frame; its test then fails on what it reads.
		for(int i = 0; applet.frameCount < 3 && i < 200; i++) Thread.sleep(50);
		applet.noLoop();
		// This gives the last frame time to finish before it is read.
		Thread.sleep(200);
	}

	/**
	 * PApplet.exit() would end the JVM; ending the loop and closing the window is enough.
	 */
	@After
	public void close()
	{
		sketch.dispose();
		sketch.frame.dispose();
	}

	@Test
	public void example1FillsShapesAndLeavesHolesOpen() throws Exception
	{
		start(new Example1(), "src/test/resources/shp/polygons.shp");
		// The shapes span x 0..30 and y 0..10 across 800x500, y upwards.
		assertEquals(FILL, sketch.get(53, 400));          // (2, 2) in the square
		assertEquals(BACKGROUND, sketch.get(133, 250));   // (5, 5) in its hole
		assertEquals(BACKGROUND, sketch.get(400, 250));   // (15, 5) between the shapes
		assertEquals(FILL, sketch.get(667, 400));         // (25, 2) in the triangle
	}

	@Test
	public void example2DrawsPlatesAndMarksQuakes() throws Exception
	{
		start(new Example2(), "src/test/resources/shp/polygons.shp", "src/test/resources/shp/points.shp");
		// The quakes also span x 0..30 and y 0..10; quake b (15, 5) is at the centre.
		assertEquals(0xFFFF0000, sketch.get(400, 250));
		// The marker reaches less than 10 px from its centre.
		assertEquals(BACKGROUND, sketch.get(410, 250));
		assertEquals(FILL, sketch.get(53, 400));
		assertEquals(BACKGROUND, sketch.get(133, 250));
	}

	int[] iconSquare()
	{
		sketch.loadPixels();
		int[] square = new int[30*30];
		for(int y = 0; y < 30; y++)
		{
			// This copies a 30 × 30 square around the window's centre, one row at a time.
			System.arraycopy(sketch.pixels, (sketch.height/2 - 15 + y)*sketch.width + sketch.width/2 - 15, square, y*30, 30);
		}
		return square;
	}

	@Test
	public void busyIconTurnsInTheCentre() throws Exception
	{
		start(new BusyIconTest());
		int[] before = iconSquare();
		int background = sketch.g.backgroundColor;
		// The window keeps its background outside the icon's square.
		assertEquals(background, sketch.get(sketch.width/2 + 16, sketch.height/2));
		assertEquals(background, sketch.get(sketch.width/2, sketch.height/2 - 16));

		// 250 ms spans more than two 100-ms steps, so the lead spoke has moved.
		Thread.sleep(250);
		// redraw() draws one frame even though the loop is stopped.
		sketch.redraw();
		Thread.sleep(200);
		assertFalse(Arrays.equals(before, iconSquare()));
	}
}
