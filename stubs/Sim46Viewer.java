// Stand-in for the applet's host (a browser's applet plug-in or an applet viewer), which cannot
// be had here: reads the parameters file, opens a Frame with the applet as its direct child,
// then calls init() and start(); closing the window calls destroy() and ends the program.

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public class Sim46Viewer implements AppletStub
{
	private Properties m_params;
	private URL m_codeBase;


	// The parameters file is sim46.properties or the one named as the argument.
	public static void main(String[] args) throws IOException
		{
		start(new File(args.length > 0 ? args[0] : "sim46.properties"));
		}


	public static Sim46 start(File file) throws IOException
		{
		Sim46Viewer stub = new Sim46Viewer();
		Sim46 applet = new Sim46();
		Frame frame = new Frame("Sim46");

		stub.m_params = new Properties();
		try (FileReader in = new FileReader(file))
			{
			stub.m_params.load(in);
			}
		stub.m_codeBase = file.getAbsoluteFile().getParentFile().toURI().toURL();
		applet.setStub(stub);
		applet.setPreferredSize(new Dimension(Integer.parseInt(stub.getParameter("width")),
			Integer.parseInt(stub.getParameter("height"))));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
				applet.destroy();
				System.exit(0);
				}
			});
		frame.pack();
		frame.show();
		applet.init();
		applet.start();
		return (applet);
		}


	public String getParameter(String name)
		{
		return (m_params.getProperty(name));
		}


	public URL getCodeBase()
		{
		return (m_codeBase);
		}


	public URL getDocumentBase()
		{
		return (m_codeBase);
		}


	public boolean isActive()
		{
		// Always true here, while a real applet host reports active only between start() and
		// stop().
		return (true);
		}


	public AppletContext getAppletContext()
		{
		// Null here, while a real host gives the applet its AppletContext.
		return (null);
		}


	public void appletResize(int width, int height)
		{
		}
}
