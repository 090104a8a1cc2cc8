// Stand-in for the maker's library class com.maris.util.AnimationImage, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.util;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

// An image that holds its frames one below the other, drawn one at a time and played in a
// thread of its own.
public class AnimationImage implements Runnable
{
	private Image m_image;
	private int m_nFrames;
	private Component m_owner;
	private int m_frame;
	private int m_x;
	private int m_y;
	private double m_fps;
	private boolean m_forward;
	private Thread m_player;


	public AnimationImage(Image image, int frames, Component owner)
		{
		m_image = image;
		m_nFrames = frames;
		m_owner = owner;
		m_frame = 0;
		m_fps = 1.0;
		m_forward = true;
		m_player = null;
		}


	public void setPosition(int x, int y)
		{
		m_x = x;
		m_y = y;
		}


	public synchronized void setFrame(int frame)
		{
		m_frame = frame;
		}


	public void setFPS(double fps)
		{
		m_fps = fps;
		}


	public void setDirect(boolean forward)
		{
		m_forward = forward;
		}


	public synchronized void nextFrame()
		{
		m_frame = (m_frame + (m_forward ? 1 : m_nFrames - 1)) % m_nFrames;
		}


	public synchronized void draw(Graphics g)
		{
		int width = m_image.getWidth(m_owner);
		int height = m_image.getHeight(m_owner) / m_nFrames;

		g.drawImage(m_image, m_x, m_y, m_x + width, m_y + height,
			0, m_frame * height, width, (m_frame + 1) * height, m_owner);
		}


	// Plays from the current frame; after each step the owner gets an ACTION_EVENT whose arg is
	// this image.
	public synchronized void start()
		{
		if (m_player == null)
			{
			m_player = new Thread(this);
			m_player.start();
			}
		}


	public synchronized void pauseOn()
		{
		m_player = null;
		}


	public synchronized void stop()
		{
		m_player = null;
		m_frame = 0;
		}


	public void run()
		{
		Thread me = Thread.currentThread();

		while (true)
			{
			try { Thread.sleep((long)(1000 / m_fps)); } catch (InterruptedException e) { }
			synchronized (this)
				{
				if (m_player != me)
					return;
				nextFrame();
				}
			m_owner.postEvent(new Event(m_owner, Event.ACTION_EVENT, this));
			}
		}
}
