// Stand-in for the maker's library class com.maris.util.zUtil, which cannot be had here:
// written from Sim46's calls, with only the members that Sim46 uses.
package com.maris.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;

public class zUtil
{
	public static boolean sysIsMacOS()
		{
		return (System.getProperty("os.name", "").startsWith("Mac"));
		}


	public static boolean sysIsNetscape()
		{
		return (System.getProperty("java.vendor", "").startsWith("Netscape"));
		}


	// Loads the image at name relative to base and waits until it is complete, so that its
	// size can be read at once; null when the address is no URL or the wait is interrupted.
	public static Image loadImage(Component comp, URL base, String name)
		{
		try
			{
			Image image = comp.getToolkit().getImage(new URL(base, name));
			MediaTracker tracker = new MediaTracker(comp);
			tracker.addImage(image, 0);
			tracker.waitForID(0);
			return (image);
			}
		catch (MalformedURLException | InterruptedException e)
			{
			return (null);
			}
		}


	// "#RRGGBB", the # may be left out; null when the text is no colour.
	public static Color parseHTMLColor(String s)
		{
		String hex = s.startsWith("#") ? s.substring(1) : s;
		if (!hex.matches("[0-9A-Fa-f]{6}"))
			return (null);
		return (new Color(Integer.parseInt(hex, 16)));
		}


	// Rounded to digits decimals, with '.' as the point whatever the locale.
	public static String formatDouble(double value, int digits)
		{
		return (BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString());
		}
}
