/*
 * Each test starts Sim46 through the viewer with the shipped properties file, or with a temporary
 * copy that changes the background, and waits for its loader thread. It then calls the applet's
 * and buttons' mouse handlers directly, without going through the event queue, and checks the
 * result by painting the applet into an off-screen image and reading single pixels. Sliders are
 * found by the pixels where their knobs start, and animation frames by comparing one field pixel
 * with a closed-form brightness for a single source. @After disposes the frame after every test,
 * and the last test runs main in a JVM of its own so that System.exit can be checked there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

// Starts Sim46 through Sim46Viewer as a user does, then drives Sim46's own handlers and reads
// what its paint draws.
public class Sim46Test
{
	private static final int BACKGROUND = 0xFFD8D8D8;	// media/background.gif
	private static final int KNOB = 0xFF3050A0;	// media/slider.gif
	private static final int RED = 0xFFFF0000;
	// Buttons in the order Sim46.run adds them.
	private static final int START = 0, PAUSE = 1, INIT = 2, BACK = 3, FORWARD = 4;

	/**
	 * Null until start() runs, so close() does nothing for a test that never started the applet.
	 */
	private Sim46 m_applet;


	// Starts with sim46.properties, or with a copy of it whose background is the one given.
	private void start(String background) throws Exception
		{
		File file = new File("sim46.properties");

		// With null the shipped file is used as it is.
		if (background != null)
			{
			Properties params = new Properties();
			try (FileReader in = new FileReader(file)) { params.load(in); }
			params.setProperty("background", background);
			// The copy lands in the temp folder, and the viewer takes its code base from the
			// file's folder, so the media folder is given here as an absolute URL.
			params.setProperty("mediabase", new File("media").toURI().toString());
			file = File.createTempFile("sim46", ".properties");
			file.deleteOnExit();
			try (FileWriter out = new FileWriter(file)) { params.store(out, null); }
			}
		m_applet = Sim46Viewer.start(file);
		// join returns quietly when the 10 s run out, so a slow load shows up later as failed
		// assertions, not here.
		m_applet.m_loadData.join(10000);
		}


	@After
	public void close()
		{
		if (m_applet != null)
			((Frame)m_applet.getParent()).dispose();
		}


	// Painted on the event thread, so that no repaint of the applet's draws at the same time.
	private BufferedImage shot() throws Exception
		{
		// TYPE_INT_ARGB starts fully transparent (0), so a pixel the applet does not paint reads
		// 0, never BACKGROUND.
		BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_ARGB);
		EventQueue.invokeAndWait(() -> m_applet.paint(image.getGraphics()));
		return (image);
		}


	private static boolean same(BufferedImage a, BufferedImage b, int x, int y, int width, int height)
		{
		// Compares width by height pixels from (x, y); a box that runs past the image makes getRGB
		// throw rather than return false.
		for (int i = x; i < x + width; i++)
			for (int j = y; j < y + height; j++)
				if (a.getRGB(i, j) != b.getRGB(i, j))
					return (false);
		return (true);
		}


	private void drag(int x1, int y, int x2)
		{
		// Keeps the same y all through, so only the drag's x moves the knob; a null Event is
		// passed because only the coordinates are used.
		m_applet.mouseDown(null, x1, y);
		m_applet.mouseDrag(null, x2, y);
		m_applet.mouseUp(null, x2, y);
		}


	private Component button(int index)
		{
		return (m_applet.getComponent(index));
		}


	private void click(int index)
		{
		// (1, 1) lies inside any button at least two pixels wide, which a release needs in order
		// to fire; a disabled button is never pressed and posts nothing.
		button(index).mouseDown(null, 1, 1);
		button(index).mouseUp(null, 1, 1);
		}


	// Start, Back and Forward enabled as given, Pause the other way round.
	private void assertButtonsEnabled(boolean enabled)
		{
		// Init is left out here because its state is not tied to the others.
		assertEquals(enabled, button(START).isEnabled());
		assertEquals(!enabled, button(PAUSE).isEnabled());
		assertEquals(enabled, button(BACK).isEnabled());
		assertEquals(enabled, button(FORWARD).isEnabled());
		}


	// The brightness that one source at the origin gives in frame i at the pixel (x, y) of the
	// field's top left quadrant, where the field runs from -2 to 2 in 220 pixels.
	private static int brightness(int x, int y, double freq, int i)
		{
		// 220 pixels for 4 units gives 55 pixels a unit; y is negated so that up is positive. For
		// (103, 109): x = -0.127, y = 0.018, r ≈ 0.129.
		double r = Math.hypot(-2 + x / 55.0, 2 - y / 55.0);
		// Each frame moves the wave by 1/12 of a wavelength (0.5 / (6 * freq)), and |cos| repeats
		// every half wavelength, so frames i and i + 6 look the same. For freq 2, i 0 and r 0.129
		// this gives about 11.
		return ((int)(Math.abs(Math.cos(2 * Math.PI * freq * (r - i * 0.5 / (6 * freq)))) * 255));
		}


	// The field's pixel (103, 109), near the source, as the applet shows it.
	private void assertFrame(double freq, int i) throws Exception
		{
		// (33, 23) is the field's top left in the applet, so this reads field pixel (103, 109);
		// the field is grey, so the blue byte stands for the brightness, within 2.
		assertEquals(brightness(103, 109, freq, i), shot().getRGB(33 + 103, 23 + 109) & 0xFF, 2);
		}


	@Test
	public void loadingEndsWithTheControlsShown() throws Exception
		{
		start(null);
		BufferedImage image = shot();

		assertEquals(8, m_applet.m_loadProgress);
		assertEquals(5, m_applet.getComponentCount());
		for (int i = START; i <= FORWARD; i++)
			assertTrue(button(i).isVisible());
		assertTrue(button(INIT).isEnabled());
		assertButtonsEnabled(true);
		assertEquals(BACKGROUND, image.getRGB(10, 10));
		assertEquals(RED, image.getRGB(142, 132));
		// The drags in the other tests press at these same four points, so a knob that started
		// elsewhere would no longer be grabbed.
		assertEquals(KNOB, image.getRGB(308, 117));
		assertEquals(KNOB, image.getRGB(373, 157));
		assertEquals(KNOB, image.getRGB(358, 197));
		assertEquals(KNOB, image.getRGB(308, 237));
		}


	@Test
	public void backgroundSetsTheColoursAndNoColourIsIgnored() throws Exception
		{
		start("#336699");
		assertEquals(new Color(0x336699), m_applet.getBackground());
		// The string colour is expected to be the background with each channel taken from 255:
		// 0x33 gives 0xCC and 0x66 gives 0x99.
		assertEquals(new Color(0xCC9966), m_applet.m_stringColor);
		// Disposes the first frame here; the second start replaces m_applet, so @After closes only
		// the second.
		close();

		start("nocolour");
		assertFalse(m_applet.isBackgroundSet());
		assertNull(m_applet.m_stringColor);
		}


	@Test
	public void numberOfSourcesSpreadsTheDots() throws Exception
		{
		start(null);
		BufferedImage before = shot();
		drag(308, 117, 459);
		BufferedImage after = shot();

		// eight sources over the distance 2.0: from 142 - 55 to 142 + 55, none at the centre
		for (int x : new int[] { 87, 134, 150, 197 })
			assertEquals(RED, after.getRGB(x, 132));
		// An even number of sources leaves the centre empty.
		assertEquals(BACKGROUND, after.getRGB(142, 132));
		// Only checks that some pixel of the 30 by 16 box beside the slider changed, not the text
		// drawn there.
		assertFalse(same(before, after, 420, 88, 30, 16));
		}


	@Test
	public void distanceMovesTheDots() throws Exception
		{
		start(null);
		drag(308, 117, 330);
		BufferedImage before = shot();
		drag(373, 157, 459);
		BufferedImage after = shot();

		// Two sources 2.0 apart sit 55 px either side of 142; with the distance knob at its end
		// they sit 110 px out, at 32 and 252, which is a distance of 4.0.
		assertEquals(RED, before.getRGB(87, 132));
		assertEquals(RED, after.getRGB(32, 132));
		assertEquals(RED, after.getRGB(252, 132));
		assertEquals(BACKGROUND, after.getRGB(87, 132));
		assertFalse(same(before, after, 410, 128, 30, 16));
		}


	@Test
	public void frequencyReachesTheFrames() throws Exception
		{
		start(null);
		BufferedImage before = shot();
		drag(358, 197, 459);

		// The frequency knob at its end is expected to give frequency 4, which the step forward
		// then shows in frame 1.
		assertFalse(same(before, shot(), 400, 168, 20, 16));
		click(FORWARD);
		assertFrame(4, 1);
		}


	@Test
	public void phaseShiftsTheSourcesAndTheLabel() throws Exception
		{
		start(null);
		drag(308, 117, 330);
		drag(308, 237, 384);
		click(FORWARD);
		// Column 142 is 55 px from both dots, at 87 and 197, so two sources in antiphase leave it
		// dark from the top of the field down to y 100.
		BufferedImage image = shot();

		// frame 10 of media/piseries.gif
		assertEquals(0xFF787878, image.getRGB(392, 210));
		// Two sources half a period apart cancel on the line between them.
		for (int y = 0; y <= 100; y++)
			assertTrue(y + ": " + (image.getRGB(142, 23 + y) & 0xFF), (image.getRGB(142, 23 + y) & 0xFF) < 64);
		}


	@Test
	public void cursorShowsTheReadoutOverTheField() throws Exception
		{
		start(null);
		// The viewer adds the applet straight to the Frame, so its parent is the window whose
		// cursor is read.
		Frame frame = (Frame)m_applet.getParent();

		m_applet.mouseMove(null, 197, 132);
		assertEquals(Frame.CROSSHAIR_CURSOR, frame.getCursorType());
		assertEquals(0xFFFFFFFF, shot().getRGB(156, 31));
		m_applet.mouseMove(null, 308, 117);
		assertEquals(Frame.HAND_CURSOR, frame.getCursorType());
		m_applet.mouseMove(null, 50, 280);
		assertEquals(Frame.HAND_CURSOR, frame.getCursorType());
		m_applet.mouseMove(null, 480, 20);
		assertEquals(Frame.DEFAULT_CURSOR, frame.getCursorType());
		assertEquals(BACKGROUND, shot().getRGB(156, 31));
		}


	@Test
	public void disabledSliderIgnoresADrag() throws Exception
		{
		start(null);
		click(FORWARD);
		drag(308, 117, 459);

		// The step forward is expected to lock the sliders, so the single central source stays.
		assertEquals(RED, shot().getRGB(142, 132));
		}


	@Test
	public void startPlaysTheFrames() throws Exception
		{
		start(null);
		click(START);

		assertButtonsEnabled(false);
		// 6 x frequency 2 frames a second: the first frame shown and twelve changes in a second
		int frames = 0;
		// 0 is the transparent start value, which a painted pixel never has, so the first frame
		// counts as a change: 1 + 12 expected, with 10 to 15 allowed for timing.
		int last = 0;
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(5))
			{
			// The same field pixel, (103, 109), that assertFrame reads.
			int shown = shot().getRGB(136, 132);
			if (shown != last)
				{
				frames++;
				last = shown;
				}
			}
		assertTrue(frames + " frames", frames >= 10 && frames <= 15);
		}


	@Test
	public void pauseHoldsTheFrame() throws Exception
		{
		start(null);
		click(START);
		Thread.sleep(200);
		click(PAUSE);

		assertButtonsEnabled(true);
		BufferedImage before = shot();
		Thread.sleep(300);
		// At 12 frames a second, 300 ms would show three or four changes if the animation still
		// ran.
		assertTrue(same(before, shot(), 33, 23, 220, 220));
		}


	@Test
	public void initStopsAtTheFirstFrameAndFreesTheSliders() throws Exception
		{
		start(null);
		click(START);
		Thread.sleep(200);
		click(INIT);

		assertButtonsEnabled(true);
		assertFrame(2, 0);
		drag(308, 117, 459);
		// The dot at 87 is one of the eight sources from the number slider's end, as in
		// numberOfSourcesSpreadsTheDots.
		assertEquals(RED, shot().getRGB(87, 132));
		}


	@Test
	public void backAndForwardStepAndRepeatWhileHeld() throws Exception
		{
		start(null);
		click(FORWARD);
		assertFrame(2, 1);
		click(BACK);
		click(BACK);
		// Two steps back from frame 1 wrap past frame 0 to the last frame, which looks like i = 5
		// because |cos| repeats every six frames.
		assertFrame(2, 5);

		// held for 650 ms: a step at once, after 500 ms and after 600 ms
		button(FORWARD).mouseDown(null, 1, 1);
		Thread.sleep(650);
		button(FORWARD).mouseUp(null, 1, 1);
		Thread.sleep(50);
		// Three steps (0, 500 and 600 ms) from frame 5 give frame 8, which looks like frame 2.
		assertFrame(2, 2);
		}


	// Run in a JVM of its own by the test below: starts Sim46 and closes its window.
	public static void main(String[] args) throws Exception
		{
		Sim46 applet = Sim46Viewer.start(new File("sim46.properties"));
		applet.m_loadData.join(10000);
		// Closing is posted as an event, as the window system would, so the viewer's listener runs
		// on the event thread, calls destroy() and exits with 0.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
			new WindowEvent((Frame)applet.getParent(), WindowEvent.WINDOW_CLOSING));
		// Exits with 1 only if nothing has ended the program within 10 s, so a hang fails the test
		// instead of blocking it.
		Thread.sleep(10000);
		System.exit(1);
		}


	@Test
	public void closingTheWindowEndsTheProgram() throws Exception
		{
		// A JVM of its own, because the System.exit in the viewer's listener would otherwise end
		// the test run.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "Sim46Test").inheritIO().start();

		// waitFor gives false if the process is still running after 30 s.
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
		}
}
