package org.sydevel.tests;

import org.sydevel.utils.gui.BusyIcon;

import processing.core.PApplet;

public class BusyIconTest extends PApplet
{
	BusyIcon busyIcon;
	
    /**
     * No size() is called, so the sketch uses Processing's default window size.
     */
    public void setup()
    {
    	// Created once so the same icon is reused every frame.
    	busyIcon = new BusyIcon();
    }
    
    public void draw()
    {
    	// Draw the busy icon in the centre of the screen at a size of 30.
    	// This function handles the animation of the icon.
    	busyIcon.draw(this, width/2, height/2, 30);
    }
}
