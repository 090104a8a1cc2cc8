// Stand-in for the maker's library class com.maris.awt.zGenericButton, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.awt;

import java.awt.Canvas;
import java.awt.Event;

// A button of the 1.0 event model, without listeners: a release inside it posts an ACTION_EVENT
// whose arg is the button, which goes on to the parent's action().
public class zGenericButton extends Canvas
{
	protected boolean m_over;
	protected boolean m_pressed;


	public boolean mouseEnter(Event evt, int x, int y)
		{
		m_over = true;
		repaint();
		return (true);
		}


	public boolean mouseExit(Event evt, int x, int y)
		{
		m_over = false;
		repaint();
		return (true);
		}


	public boolean mouseDown(Event evt, int x, int y)
		{
		m_pressed = isEnabled();
		repaint();
		return (true);
		}


	public boolean mouseUp(Event evt, int x, int y)
		{
		boolean fire = m_pressed && inside(x, y);

		m_pressed = false;
		repaint();
		if (fire)
			postEvent(new Event(this, Event.ACTION_EVENT, this));
		return (true);
		}


	public void enable()
		{
		super.enable();
		repaint();
		}


	// A disabled button hears no mouseExit, so it forgets the mouse.
	public void disable()
		{
		m_over = false;
		super.disable();
		repaint();
		}
}
