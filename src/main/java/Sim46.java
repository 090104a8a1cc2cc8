/*
 * An AWT applet that simulates the interference pattern of one to eight in-line wave sources and
 * plays it as a six-frame loop. init reads the colour and media parameters and starts a loader
 * thread, and run loads the images and builds the buttons, sliders, back buffer and frame
 * animation. The sliders drive SetSrcPos and set m_isRecalc, and Start, the step buttons and
 * Calculate then render the frames into one tall off-screen image. paint composes everything in a
 * back buffer, and until that buffer exists it shows only a loading message.
 */
import com.maris.awt.Slider;
import com.maris.awt.advImageButton;
import com.maris.awt.zGenericButton;
import com.maris.awt.zImageButton;
import com.maris.util.AnimationImage;
import com.maris.util.zUtil;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class Sim46 extends Applet implements Runnable
{
	/**
	 * Set in init to the inverse of the background colour, and only when the "background"
	 * parameter parses; otherwise it stays null.
	 */
	protected Color m_stringColor;	// Fonttfarbe
	protected Thread m_loadData;
	protected Graphics m_gr;
	private Graphics backGC;
	private Image backBuffer;
	private Graphics frameGC;
	private Image frameBuffer;
	/**
	 * Counts the images loaded so far, from 0 to 8; paint adds one dot to the loading message per
	 * image.
	 */
	protected int m_loadProgress;
	private Image m_bgImage;
	private Image m_sliderImage;
	private Image m_startImage;
	private Image m_initImage;
	private Image m_pauseImage;
	private Image m_fwImage;
	private Image m_bwImage;
	private Image m_piSeriesImage;
	private zImageButton m_Start;
	private zImageButton m_Init;
	private zImageButton m_Pause;
	private advImageButton m_fw;
	private advImageButton m_bw;
	private Slider m_sdNSrc;
	private Slider m_sdDist;
	private Slider m_sdFreq;
	private Slider m_sdPhase;
	private AnimationImage m_aiPiSeries;
	private AnimationImage m_aiFrame;
	private boolean m_isRun;  // Ist die Reihenanimation eingeschaltet ?
	private int appWidth;
	private int appHeight;
	private Font font12;

	// Ursprung des Koordinatensystems
	private static final Point sOrigin = new Point(142, 132);
	/**
	 * Top-left corner of the 220-pixel frame area on the applet; mouseMove uses it to decide when
	 * to show cursor coordinates.
	 */
	private static final Point sFrameOrigin = new Point(33, 23);
	// Farbe der Quellen (im Koordinatensystem)
	private static final Color sSourcesColor = new Color(0xFF, 0x00, 0x00);
	// Max Radius fuer gef"ulltes Koordinatensystem
	private static final double sMaxPos = 2.0;

	// Numerischer Faktor zwischen Simulation und Koordinatensytem
	private static final double sFactor = sMaxPos / (2 * 55);
	/**
	 * Six frames cover half a wave period. Because the pattern is shown as an absolute value,
	 * which repeats every half period, the loop plays without a seam.
	 */
	private static final int sNFrames = 6;
	private static final int sFrameSize = 220;

	private int m_nSrc;  // Anzahl der Erreger
	private double m_dist; // Abstand der assoziierten Erreger
	private double m_freq; // Frequnz der Erreger
	private int m_phase; // Phasendifferenz der Erreger
	private int m_currCalcFrame; // currently calculated frame (0 = no calculating Frame)
	private boolean m_calculating;
	private double m_Deltat; // Zeitdifferenz in Sekunden pro Frame
	private boolean m_isRecalc;  // Muessen die Frames neu berechnet werden ?

	/**
	 * True while the mouse is inside the frame area; paint then draws the x/y box with
	 * m_xCursorPos and m_yCursorPos.
	 */
	private boolean m_outputPos;
	private double m_xCursorPos;
	private double m_yCursorPos;

	// Position der Quellen in Pixel
	private int[] m_srcPos = new int[8];
	// reale Position der Quellen (in Simumationskoord)
	private double m_srcRPos[] = new double[8];
	// Adresse der Bilder
	private String m_mediaBase;

	
	/**
	 * With the defaults, m_Deltat = 0.5 / (6 * 2.0) = 1/24 s per frame.
	 */
	public Sim46()
	{
		m_stringColor = null;
		m_loadData = null;
		m_gr = null;
		backGC = null;
		backBuffer = null;
		frameGC = null;
		frameBuffer = null;
		m_loadProgress = 0;
		m_bgImage = null;
		m_sliderImage = null;
		m_startImage = null;
		m_initImage = null;
		m_pauseImage = null;
		m_fwImage = null;
		m_bwImage = null;
		m_piSeriesImage = null;
		m_Start = null;
		m_Init = null;
		m_Pause = null;
		m_fw = null;
		m_bw = null;
		m_sdNSrc = null;
		m_sdDist = null;
		m_sdFreq = null;
		m_sdPhase = null;
		m_aiPiSeries = null;
		m_aiFrame = null;
		m_isRun = false;

		m_nSrc = 1;
		m_dist = 2.0;
		m_freq = 2.0;
		m_phase = 0;
		m_calculating = false;
		m_Deltat = 0.5 / (sNFrames * m_freq);
		m_isRecalc = true;
		// Places the single default source marker at the centre before SetSrcPos has ever run;
		// m_srcRPos[0] is already 0.0 by default.
		m_srcPos[0] = sOrigin.x;
		m_outputPos = false;

		m_mediaBase = null;
		font12 = null;
	}


	// Erzeugung des inoffscreen Backbuffers
	private synchronized void newBackBuffer()
		{
		// createImage can return null, for example before the component is displayed; the branch
		// below then draws straight onto the applet's own graphics.
		backBuffer = getParent().createImage(appWidth,appHeight);
		if (zUtil.sysIsMacOS() && zUtil.sysIsNetscape())
			font12 = new Font("Arial",0,11);
			else
			font12 = new Font("Arial",0,12);
		if (backBuffer != null)
			backGC = backBuffer.getGraphics();
			else
			backGC = getGraphics();
		newFrameBuffer();
		}


	private synchronized void newFrameBuffer()
		{
		// Stacks all six 220x220 frames vertically in one 220x1320 image, so frame i starts at y =
		// 220 * i.
		frameBuffer = getParent().createImage(sFrameSize,sNFrames * sFrameSize);
		if (frameBuffer != null)
			frameGC = frameBuffer.getGraphics();
			else
			frameGC = getGraphics();
		}




	/**
	 * Runs on the thread started in init. Images load in a fixed order, each followed by a repaint
	 * that advances the loading dots, and the widgets are created only after all eight images are
	 * loaded.
	 */
	public void run()	  // Thread  Loads image
		{
		m_loadProgress = 0;
		m_bgImage = zUtil.loadImage(this, getCodeBase(), m_mediaBase + getParameter("file1"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_sliderImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file2"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_startImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file3"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_initImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file4"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_pauseImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file5"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_fwImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file6"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_bwImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file7"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_piSeriesImage = zUtil.loadImage(this, getCodeBase(),m_mediaBase + getParameter("file8"));
		m_loadProgress++;
		if (m_gr != null)
			repaint();

		m_Start = new zImageButton(m_startImage);
		add(m_Start);
		// Each button is one quarter as tall as its image. The five buttons sit 99 pixels apart
		// along y = 268.
		m_Start.reshape(7,268,m_startImage.getWidth(this),m_startImage.getHeight(this)>>>2);
		m_Start.hide();

		m_Pause = new zImageButton(m_pauseImage);
		add(m_Pause);
		m_Pause.reshape(106,268,m_pauseImage.getWidth(this),m_pauseImage.getHeight(this)>>>2);
		m_Pause.hide();

		m_Init = new zImageButton(m_initImage);
		add(m_Init);
		m_Init.reshape(205,268,m_initImage.getWidth(this),m_initImage.getHeight(this)>>>2);
		m_Init.hide();

		m_bw = new advImageButton(m_bwImage,500,100);
		add(m_bw);
		m_bw.reshape(304,268,m_bwImage.getWidth(this),m_bwImage.getHeight(this)>>>2);
		m_bw.hide();

		m_fw = new advImageButton(m_fwImage,500,100);
		add(m_fw);
		m_fw.reshape(403,268,m_fwImage.getWidth(this),m_fwImage.getHeight(this)>>>2);
		m_fw.hide();

		// Each slider starts at the current field value. In action, the values read back from the
		// source-count, frequency and phase sliders are rounded, while distance stays fractional.
		m_sdNSrc = new Slider(m_sliderImage,308,117,459,117,7L,1.0,8.0,this);
		m_sdNSrc.setAbsolutPosition(m_nSrc);
		m_sdNSrc.show();

		m_sdDist = new Slider(m_sliderImage,308,157,459,157,35L,0.5,4.0,this);
		m_sdDist.setAbsolutPosition(m_dist);
		m_sdDist.show();

		m_sdFreq = new Slider(m_sliderImage,308,197,459,197,3L,1.0,4.0,this);
		m_sdFreq.setAbsolutPosition(m_freq);
		m_sdFreq.show();

		m_sdPhase = new Slider(m_sliderImage,308,237,459,237,20L,0.0,20.0,this);
		m_sdPhase.setAbsolutPosition(m_phase);
		m_sdPhase.show();

		// Has 21 frames, one for each phase value from 0 to 20 set by m_sdPhase in action.
		m_aiPiSeries = new AnimationImage(m_piSeriesImage,21,this);
		m_aiPiSeries.setPosition(391,208);
		m_aiPiSeries.setFrame(0);

		// Creating the back buffer here is what switches paint, and the mouse handlers, out of
		// loading mode. Until then backBuffer is null and mouse events are ignored.
		newBackBuffer();

		if (zUtil.sysIsMacOS())
			try { Thread.sleep(500); } catch (Exception E) { } ;

		// The frame buffer holds sNFrames frames, each sFrameSize pixels tall, one below the other.
		m_aiFrame = new AnimationImage(frameBuffer,sNFrames,this);
		m_aiFrame.setPosition(sFrameOrigin.x,sFrameOrigin.y);
		// Six frames per half period, so one full cycle plays in 1/m_freq seconds; at 2.0 that is
		// 12 frames per second.
		m_aiFrame.setFPS(sNFrames * m_freq);
		repaint();

		// The buttons are revealed only now, so none can fire action before m_aiFrame exists.
		m_Start.show();
		m_Init.show();
		m_Pause.show();
		m_Pause.disable();
		m_fw.show();
		m_bw.show();
		}



	/**
	 * location() gives the button's offset, so the mouse point is shifted into the button's own
	 * coordinates before inside() is called. The Slider overload below passes applet coordinates
	 * unchanged. Disabled controls never ask for the hand cursor.
	 */
	protected boolean IsChangeCursor(zImageButton button, int mx, int my)
		{
		Point position;

		position = button.location();
		if (button.isEnabled())
			{
			if ( button.inside(mx - position.x ,my - position.y))
				return (true);
			}
		return (false);
		}


	public void init()
		{
		String param;

		setLayout(null);
		appHeight = size().height;
		appWidth = size().width;
		m_gr = getGraphics();

		param = getParameter("background");
		if (param != null)
			{
			Color c;
			c = zUtil.parseHTMLColor(param);
			if (c != null)
				{
				setBackground(c);
				// Inverts each channel, e.g. a white background (255,255,255) gives black text.
				m_stringColor = new Color(0xFF-c.getRed(), 0xFF-c.getGreen(),0xFF-c.getBlue());
				}
			}

		m_mediaBase = getParameter("mediabase");
		if (m_mediaBase == null)
			m_mediaBase = "";

		// Loading runs on its own thread so init returns at once; paint meanwhile shows the
		// loading message.
		m_loadData = new Thread(this);
		m_loadData.start();
		}


	// Berechnet die Positionen der Quellen (Pixel und Simulationskoord)
	protected void SetSrcPos()
		{
		int i;
		double delta;
		double currPos;

		// Spreads the sources evenly from -m_dist/2 to +m_dist/2. For example, 3 sources at
		// distance 2.0 sit at -1, 0 and 1, which map to pixels 142 - 55 = 87, 142 and 197 because
		// 1/sFactor = 55.
		if (m_nSrc > 1)
			{
			currPos = -m_dist * 0.5;
			delta = m_dist / (m_nSrc - 1);
			for (i=0; i< m_nSrc ; i++, currPos += delta)
				{
				m_srcPos[i] = sOrigin.x + (int)Math.round(currPos / sFactor);
				m_srcRPos[i] = currPos;
				}
			}
			else
			{
			m_srcPos[0] = sOrigin.x;
			m_srcRPos[0] = 0.0;
			}
		}


	// Berechnet alle Frames; jeder Quadrant wird aus dem ersten gespiegelt
	protected void Calculate()
		{
		int i, j,k, xIndex, yIndex;
		double x, y, y2, r, r2, t;
		double phase0;
		double val;
		int intVal;
		int fYOffset;

		// Each frame advances t by m_Deltat, so the six frames span 6 * 0.5/(6f) = 0.5/f, which is
		// half a period.
		t = 0.0;
		for (i=0; i< sNFrames; i++)
			{
			// m_currCalcFrame is non-zero while frames are being built. action ignores every event
			// then, and paint shows the progress text instead of the frames. paint is called
			// directly rather than queued so that the text updates while this loop still runs.
			m_currCalcFrame = i+1;
			paint(m_gr);
			fYOffset = sFrameSize * i;
			// y starts at sMaxPos and x at -sMaxPos, moving one sFactor (about 0.0182) per pixel,
			// so 110 pixels cover 2.0 simulation units toward the source axis at y = 0.
			for (yIndex = 0, y = sMaxPos, y2 = y * y; yIndex < sFrameSize/2; yIndex++, y -= sFactor, y2 = y * y)
				{
				for (xIndex = 0, x = -sMaxPos; xIndex < sFrameSize/2; xIndex++, x += sFactor)
					{
					val = 0;
					// for every source
					for (j=0; j< m_nSrc ; j++)
						{
						// Each source lags its neighbour by m_phase * 0.1π, so the slider range 0
						// to 20 spans a lag of 0 to 2π.
						phase0 = Math.PI * m_phase * 0.1 * j;
						r2 = (x - m_srcRPos[j]) * (x - m_srcRPos[j]);
						r = Math.sqrt(r2 + y2);
						// Adds a cosine of the distance from this pixel to source j, offset by
						// time and phase. The sum therefore ranges from -m_nSrc to +m_nSrc.
						val += Math.cos(2 * m_freq * Math.PI * (r - t) + phase0);
						}
					// Normalises by the source count to a grey level from 0 to 255. For example,
					// two in-phase crests, with val = 2, give white (255).
					intVal = (int) (Math.abs(val)/m_nSrc * 255);
					frameGC.setColor(new Color(intVal, intVal, intVal));
					// Only the top-left 110x110 quadrant is computed. k and j mirror each pixel
					// horizontally and vertically, and the four drawLine calls paint all four
					// copies. The vertical mirror holds because only y² enters r.
					k = sFrameSize - xIndex - 1;
					j = sFrameSize - yIndex - 1;

					frameGC.drawLine(xIndex,fYOffset + yIndex,xIndex,fYOffset + yIndex);
					frameGC.drawLine(xIndex,fYOffset + j,xIndex,fYOffset + j);
					frameGC.drawLine(k,fYOffset + j,k,fYOffset + j);
					frameGC.drawLine(k,fYOffset + yIndex,k,fYOffset + yIndex);
					}
				}
			t += m_Deltat;
			}
		m_isRecalc = false;
		m_currCalcFrame = 0;
		}


	protected void AnimStart()
		{
		// Frames are rebuilt only after a slider change has set m_isRecalc; otherwise the cached
		// frame buffer is reused.
		if (m_isRecalc)
			Calculate();

		m_aiFrame.setDirect(true);
		m_aiFrame.start();
		}


	protected void AnimStepForward()
		{
		if (m_isRecalc)
			Calculate();

		// Stepping pauses any running loop first. setDirect then picks the direction for the next
		// nextFrame call.
		m_aiFrame.pauseOn();
		m_aiFrame.setDirect(true);
		m_aiFrame.nextFrame();
		}


	protected void AnimStepBack()
		{
		if (m_isRecalc)
			Calculate();

		m_aiFrame.pauseOn();
		m_aiFrame.setDirect(false);
		m_aiFrame.nextFrame();
		}


	protected boolean IsChangeCursor(Slider slider, int mx, int my)
		{
		 if (slider.isEnabled())
			{
			if ( slider.inside(mx, my))
				return (true);
			}
		return (false);
		}



	public boolean mouseMove(Event evt, int mx, int my)
		{
		Container parent;

		if (backBuffer != null)
			{
			m_sdNSrc.mouseMove(mx, my);
			m_sdDist.mouseMove(mx, my);
			m_sdFreq.mouseMove(mx, my);
			m_sdPhase.mouseMove(mx, my);

			parent = getParent();
			if (parent instanceof Frame)
				{
				// The cursor is changed only when the applet's parent is a Frame; otherwise the
				// slider hover updates above still happen, but no cursor or coordinates are set.
				if ((IsChangeCursor(m_sdNSrc, mx, my)) || (IsChangeCursor(m_sdDist, mx, my)) || (IsChangeCursor(m_sdFreq, mx, my)) || (IsChangeCursor(m_sdPhase, mx, my)) || (IsChangeCursor(m_Start, mx, my)) || (IsChangeCursor(m_Init, mx, my)) || (IsChangeCursor(m_Pause, mx, my)) || (IsChangeCursor(m_bw, mx, my)) || (IsChangeCursor(m_fw, mx, my)) )
					((Frame)parent).setCursor(Frame.HAND_CURSOR);
					else
					{
					if (mx > sFrameOrigin.x && mx < sFrameOrigin.x + sFrameSize &&
						my > sFrameOrigin.y && my < sFrameOrigin.y + sFrameSize)
						{
						m_outputPos = true;
						// Converts pixels to simulation units, with y flipped because screen y
						// grows downward. For example, mx = 197 gives (197 - 142) * 2/110 = 1.0.
						m_xCursorPos = (mx - sOrigin.x) * sFactor;
						m_yCursorPos = (sOrigin.y - my) * sFactor;
						((Frame)parent).setCursor(Frame.CROSSHAIR_CURSOR);
						}
						else
						{
						m_outputPos = false;
						((Frame)parent).setCursor(Frame.DEFAULT_CURSOR);
						}
					repaint();
					}
				}
			}
		return (true);
		}


	public boolean mouseDown(Event evt, int mx, int my)
		{
		if (backBuffer != null)
			{
			m_sdNSrc.mouseDown(mx,my);
			m_sdDist.mouseDown(mx,my);
			m_sdFreq.mouseDown(mx,my);
			m_sdPhase.mouseDown(mx,my);
			}
		return (true);
		}


	public boolean mouseUp(Event evt, int mx, int my)
		{
		mouseMove(evt, mx, my);
		return (true);
		}


	public boolean mouseDrag(Event evt, int mx, int my)
		{
		if (backBuffer != null)
			{
			m_sdNSrc.mouseDrag(mx,my);
			m_sdDist.mouseDrag(mx,my);
			m_sdFreq.mouseDrag(mx,my);
			m_sdPhase.mouseDrag(mx,my);
			}
		return (true);
		}
	
	
	public boolean action(Event evt, Object obj)
		{
		// No control reacts while Calculate is running.
		if (m_currCalcFrame == 0)
			{
			if (m_Start == obj)
				{
				m_sdNSrc.disable();
				m_sdDist.disable();
				m_sdFreq.disable();
				m_sdPhase.disable();
				m_Start.disable();
				m_Pause.enable();
				// The sliders stay locked after Start, and after a step, until Init re-enables
				// them, so the frames shown always match the slider values.
				m_bw.disable();
				m_fw.disable();
				repaint();
				AnimStart();
				m_isRun = true;
				}
			else if (m_Init == obj)
				{ // reset all
				m_isRun = false;
				m_aiFrame.stop();
				m_sdNSrc.enable();
				m_sdDist.enable();
				m_sdFreq.enable();
				m_sdPhase.enable();
				m_Start.enable();
				m_Pause.disable();
				m_bw.enable();
				m_fw.enable();
				repaint();
				}
			else if (m_Pause == obj)
				{ // pause all
				m_isRun = false;
				m_aiFrame.pauseOn();
				m_Start.enable();
				m_Pause.disable();
				m_bw.enable();
				m_fw.enable();
				repaint();
				}
			else if (m_fw == obj)  // step one forward
				{
				AnimStepForward();
				m_sdNSrc.disable();
				m_sdDist.disable();
				m_sdFreq.disable();
				m_sdPhase.disable();
				repaint();
				}
			else if (m_bw == obj)  // step one back
				{
				AnimStepBack();
				m_sdNSrc.disable();
				m_sdDist.disable();
				m_sdFreq.disable();
				m_sdPhase.disable();
				repaint();
				}
			else if (m_sdNSrc == obj)
				{
				// The source count is rounded to a whole number from 1 to 8, which always fits the
				// 8-element position arrays.
				m_nSrc = (int)Math.round(((Slider)obj).getAbsolutPosition());
				SetSrcPos();
				m_isRecalc = true;
				repaint();
				}
			else if (m_sdDist == obj)
				{
				m_dist = ((Slider)obj).getAbsolutPosition();
				SetSrcPos();
				m_isRecalc = true;
				repaint();
				}
			else if (m_sdFreq == obj)
				{
				// Changing the frequency also updates the frame rate and the time step, so a loop
				// still shows half a period in 1/m_freq seconds.
				m_freq = Math.round(((Slider)obj).getAbsolutPosition());
				m_aiFrame.setFPS(sNFrames * m_freq);
				m_Deltat = 0.5 / (sNFrames * m_freq);
				m_isRecalc = true;
				repaint();
				}
			else if (m_sdPhase == obj)
				{
				m_phase = (int)Math.round(((Slider)obj).getAbsolutPosition());
				// Shows the pi-series image for the chosen phase step.
				m_aiPiSeries.setFrame(m_phase);
				m_isRecalc = true;
				repaint();
				}
			else if (m_aiFrame == obj)
				{
				repaint();
				}
			}
		return (true);
	   }


	/**
	 * Skips the default clear before painting, since paint redraws the whole back buffer each
	 * time.
	 */
	public void update(Graphics g)
		{
		paint(g);
		}


	public void paint(Graphics g)
		{
		int i;

		if (backBuffer != null)
			{
			backGC.drawImage(m_bgImage, 0, 0, this);

			backGC.setFont(font12);
			backGC.setColor(Color.black);
			backGC.drawString(String.valueOf(m_nSrc),431, 102);
			backGC.drawString(zUtil.formatDouble(m_dist,1),416, 142);
			backGC.drawString(zUtil.formatDouble(m_freq,0),403, 182);
			m_aiPiSeries.draw(backGC);

			m_sdNSrc.draw(backGC);
			m_sdDist.draw(backGC);
			m_sdFreq.draw(backGC);
			m_sdPhase.draw(backGC);

			// After a slider change, the frame area stays as plain background until the frames are
			// recalculated; during Calculate it shows the progress text instead.
			if (!m_isRecalc)
				m_aiFrame.draw(backGC);
				else if (m_currCalcFrame != 0)
				{
				backGC.setColor(Color.black);
				backGC.drawString("Please wait, calculating frame " + m_currCalcFrame + " of " + sNFrames,47,37);
				}

			// The coordinate box is hidden during calculation.
			if (m_outputPos && m_currCalcFrame == 0)
				{
				backGC.setColor(Color.white);
				backGC.fillRect(154,29,95,15);
				backGC.setColor(Color.black);
				backGC.drawRect(154,29,95,15);
				backGC.drawString("x: " + zUtil.formatDouble(m_xCursorPos,2),160,41);
				backGC.drawString("y: " + zUtil.formatDouble(m_yCursorPos,2),207,41);
				}

			backGC.setColor(sSourcesColor);
			// Draws each source as a 3x3 red square centred on its pixel on the axis row
			// sOrigin.y.
			for (i=0; i< m_nSrc; i++)
				backGC.fillRect(m_srcPos[i] - 1, sOrigin.y - 1, 3, 3);

			g.drawImage(backBuffer, 0, 0, this);
			}
			else
			{
			// Loading mode: the message grows one " ." per loaded image, e.g. three images give
			// "Loading media . . .".
			String s="Loading media";
			for (i=0; i< m_loadProgress ; i++)
				s = s + " .";

			g.drawRect(0,0,appWidth-1,appHeight-1);
			g.setColor(m_stringColor);
			g.drawString(s,20,20);
			}
		}


	public void destroy()
		{
		// Removes the buttons added in run and then drops the references to every image, buffer
		// and widget.
		removeAll();

		m_loadData = null;
		backGC = null;
		backBuffer = null;
		frameGC = null;
		frameBuffer = null;
		m_bgImage = null;
		m_sliderImage = null;
		m_startImage = null;
		m_pauseImage = null;
		m_initImage = null;
		m_fwImage = null;
		m_bwImage = null;
		m_piSeriesImage = null;
		m_sdNSrc = null;
		m_sdDist = null;
		m_sdFreq = null;
		m_sdPhase = null;
		m_Start = null;
		m_Init = null;
		m_Pause = null;
		m_fw = null;
		m_bw = null;
		m_aiPiSeries = null;
		m_aiFrame = null;
		font12 = null;
		}

}
