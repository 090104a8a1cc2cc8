// Stand-in for the maker's library class com.maris.awt.zImageButton, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.awt;

import java.awt.Graphics;
import java.awt.Image;

// The image holds the four states one below the other, each a quarter of its height: normal,
// mouse over, pressed, disabled.
public class zImageButton extends zGenericButton
{
	private Image m_image;


	public zImageButton(Image image)
		{
		m_image = image;
		}


	public void paint(Graphics g)
		{
		int width = m_image.getWidth(this);
		int height = m_image.getHeight(this) / 4;
		int state = !isEnabled() ? 3 : m_pressed ? 2 : m_over ? 1 : 0;

		g.drawImage(m_image, 0, 0, width, height, 0, state * height, width, (state + 1) * height, this);
		}
}
