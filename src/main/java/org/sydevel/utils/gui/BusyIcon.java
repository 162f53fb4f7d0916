package org.sydevel.utils.gui;

import processing.core.PApplet;

/**
 * A busy indicator: a ring of spokes whose highlight turns with the applet's clock.
 */
public class BusyIcon
{
	static final int SPOKES = 12;

	/**
	 * Draws the icon centred on (x, y), size across. The whole square is painted in the applet's
	 * background colour first, so only the current state shows. The applet's style is kept.
	 */
	public void draw(PApplet applet, float x, float y, float size)
	{
		applet.pushStyle();
		applet.noStroke();
		applet.fill(applet.g.backgroundColor);
		applet.rectMode(PApplet.CENTER);
		applet.rect(x, y, size, size);

		// The highlighted spoke moves on every 100 ms; the ones behind it fade.
		int lead = (applet.millis()/100) % SPOKES;
		applet.strokeWeight(size/10);
		for(int i = 0; i < SPOKES; i++)
		{
			float angle = PApplet.TWO_PI*i/SPOKES;
			// The lead spoke has alpha 255 and the one just behind it 239. The farthest has 255 -
			// 2200/12 = 72, using integer division.
			applet.stroke(0, 255 - 200*((lead - i + SPOKES) % SPOKES)/SPOKES);
			// Spokes run from 0.2 to 0.4 of size from the centre, so they stay inside the painted
			// square.
			applet.line(x + PApplet.cos(angle)*size/5, y + PApplet.sin(angle)*size/5,
					x + PApplet.cos(angle)*size*0.4f, y + PApplet.sin(angle)*size*0.4f);
		}
		applet.popStyle();
	}
}
