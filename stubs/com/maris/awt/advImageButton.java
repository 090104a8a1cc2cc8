// Stand-in for the maker's library class com.maris.awt.advImageButton, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.awt;

import java.awt.Event;
import java.awt.Image;

// An image button that posts its action on press and, while held, again after delay ms and then
// every rate ms.
public class advImageButton extends zImageButton implements Runnable
{
	private int m_delay;
	private int m_rate;
	private volatile Thread m_repeater;


	public advImageButton(Image image, int delay, int rate)
		{
		super(image);
		m_delay = delay;
		m_rate = rate;
		m_repeater = null;
		}


	public boolean mouseDown(Event evt, int x, int y)
		{
		super.mouseDown(evt, x, y);
		if (m_pressed)
			{
			postEvent(new Event(this, Event.ACTION_EVENT, this));
			m_repeater = new Thread(this);
			m_repeater.start();
			}
		return (true);
		}


	public boolean mouseUp(Event evt, int x, int y)
		{
		m_repeater = null;
		m_pressed = false;
		repaint();
		return (true);
		}


	public void run()
		{
		Thread me = Thread.currentThread();
		int wait = m_delay;

		while (true)
			{
			try { Thread.sleep(wait); } catch (InterruptedException e) { }
			if (m_repeater != me)
				return;
			postEvent(new Event(this, Event.ACTION_EVENT, this));
			wait = m_rate;
			}
		}
}
