/*
 * Stand-in for an applet host, which this machine lacks: it reads a page, creates the applet of
 * its first <applet> tag, hands it the tag's parameters and the page as document base, shows it
 * and calls init() and start(); closing the window calls stop() and destroy() and exits.
 * Usage: java AppletViewer <page URL>
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer {
	static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	public static void main(String[] args) throws Exception {
		URL page = new URL(args[0]);
		String html;
		try( InputStream in = page.openStream() ) {
			html = new String(in.readAllBytes(),StandardCharsets.UTF_8);
		}
		Matcher tag = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",Pattern.CASE_INSENSITIVE|Pattern.DOTALL).matcher(html);
		if( !tag.find() ) {
			throw new IllegalArgumentException("no <applet> tag in "+page);
		}
		Map<String,String> attributes = attributes(tag.group(1));
		Map<String,String> parameters = new HashMap<>();
		Matcher param = Pattern.compile("<param\\b([^>]*)>",Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
		while( param.find() ) {
			Map<String,String> p = attributes(param.group(1));
			parameters.put(p.get("name").toLowerCase(),p.get("value"));
		}

		Applet applet = (Applet)Class.forName(attributes.get("code").replaceFirst("\\.class$",""))
			.getDeclaredConstructor().newInstance();
		applet.setStub(new AppletStub(){
			public boolean isActive(){ return true; }
			public URL getDocumentBase(){ return page; }
			// The code base is the page itself here; the JDK appletviewer uses the codebase
			// attribute, or else the page's directory.
			public URL getCodeBase(){ return page; }
			public String getParameter(String name){ return parameters.get(name.toLowerCase()); }
			// Null here, where the JDK appletviewer gives each applet a working AppletContext.
			public AppletContext getAppletContext(){ return null; }
			public void appletResize(int width, int height){ }
		});
		applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")),Integer.parseInt(attributes.get("height"))));

		Frame frame = new Frame(page.toString());
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		frame.validate();
		applet.start();
	}

	static Map<String,String> attributes(String text){
		Map<String,String> attributes = new HashMap<>();
		Matcher m = ATTRIBUTE.matcher(text);
		while( m.find() ) {
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			attributes.put(m.group(1).toLowerCase(),value);
		}
		return attributes;
	}
}
