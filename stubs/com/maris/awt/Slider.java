// Stand-in for the maker's library class com.maris.awt.Slider, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

// A knob that moves in steps along the line from (x1,y1) to (x2,y2). It is no Component: the
// owner forwards its mouse events and draws it; a move by the mouse posts an ACTION_EVENT whose
// arg is the slider to the owner.
public class Slider
{
	private Image m_knob;
	private int m_x1;
	private int m_y1;
	private int m_x2;
	private int m_y2;
	private long m_steps;
	private double m_min;
	private double m_max;
	private Component m_owner;
	private long m_step;
	private boolean m_shown;
	private boolean m_enabled;
	private boolean m_dragging;


	public Slider(Image knob, int x1, int y1, int x2, int y2, long steps, double min, double max, Component owner)
		{
		m_knob = knob;
		m_x1 = x1;
		m_y1 = y1;
		m_x2 = x2;
		m_y2 = y2;
		m_steps = steps;
		m_min = min;
		m_max = max;
		m_owner = owner;
		m_step = 0;
		m_shown = false;
		m_enabled = true;
		m_dragging = false;
		}


	// The step nearest the fraction f of the line.
	private long nearestStep(double f)
		{
		return (Math.max(0, Math.min(m_steps, Math.round(f * m_steps))));
		}


	// The knob image, centred on the point of the current step.
	private Rectangle knobBounds()
		{
		int w = m_knob.getWidth(m_owner);
		int h = m_knob.getHeight(m_owner);

		return (new Rectangle(m_x1 + (int)Math.round((m_x2 - m_x1) * (double)m_step / m_steps) - w / 2,
			m_y1 + (int)Math.round((m_y2 - m_y1) * (double)m_step / m_steps) - h / 2, w, h));
		}


	public void setAbsolutPosition(double value)
		{
		m_step = nearestStep((value - m_min) / (m_max - m_min));
		}


	public double getAbsolutPosition()
		{
		return (m_min + (m_max - m_min) * m_step / m_steps);
		}


	public void show()
		{
		m_shown = true;
		}


	public void enable()
		{
		m_enabled = true;
		}


	public void disable()
		{
		m_enabled = false;
		}


	public boolean isEnabled()
		{
		return (m_enabled);
		}


	public boolean inside(int x, int y)
		{
		return (knobBounds().contains(x, y));
		}


	public void mouseDown(int x, int y)
		{
		m_dragging = m_enabled && inside(x, y);
		}


	// Moves the knob to the step nearest the mouse along the line.
	public void mouseDrag(int x, int y)
		{
		int dx = m_x2 - m_x1;
		int dy = m_y2 - m_y1;
		long step;

		if (m_dragging)
			{
			step = nearestStep((double)((x - m_x1) * dx + (y - m_y1) * dy) / (dx * dx + dy * dy));
			if (step != m_step)
				{
				m_step = step;
				m_owner.postEvent(new Event(m_owner, Event.ACTION_EVENT, this));
				}
			}
		}


	// Sim46 forwards no mouseUp: a move ends the drag.
	public void mouseMove(int x, int y)
		{
		m_dragging = false;
		}


	public void draw(Graphics g)
		{
		Rectangle r = knobBounds();

		if (m_shown)
			g.drawImage(m_knob, r.x, r.y, m_owner);
		}
}
