/*
 * Drives Applet1 end to end and checks what it paints, lays out and prints. Before each test, PNG
 * files of known colours go into a temporary folder and System.out is redirected into a buffer, so
 * tests can assert on printed lines; after each test the old stream comes back and the window
 * closes. host runs the applet's lifecycle on a page of parameters. Colours are read by painting a
 * component into an offscreen image and sampling one pixel, and anything that depends on the
 * animation thread is polled with await.
 */
import static org.junit.Assert.*;

import EDU.lorvalix.comet.awt.StateButton;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test hosts Applet1 as a browser would: in a shown Frame, with its page's parameters and a
 * document base, before init(). Frames and button images are 8x8 squares of one colour.
 */
public class AnimatorTest {
	static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff, PAUSE = 0x808080, PLAY = 0xffff00;
	/**
	 * Pairs of a path under the temporary folder and a hex colour, which writeImages parses with
	 * radix 16.
	 */
	static final String[] IMAGES = { "sub/f1.png", "ff0000", "sub/f2.png", "00ff00", "sub/f3.png", "0000ff",
		"sub/pause.png", "808080", "sub/play.png", "ffff00", "sub/restart.png", "00ffff", "sub/backward.png", "ff00ff",
		"sub/forward.png", "804000", "sub/fast.png", "008040", "sub/slow.png", "400080", "sub/back.png", "102030" };
	/**
	 * Pairs of parameter name and value; the 50 ms dwells let the frames change quickly, and no
	 * none.png file is written.
	 */
	static final String[] PAGE = { "subdirectory", "sub", "imageNames", "f1.png,f2.png,f3.png", "startupURL", "none.png",
		"firstDwell", "50", "middleDwell", "50", "lastDwell", "50", "backgroundImage", "back.png",
		"pausebutton", "pause.png", "playbutton", "play.png", "restartbutton", "restart.png", "backwardbutton", "backward.png",
		"forwardbutton", "forward.png", "fastbutton", "fast.png", "slowbutton", "slow.png" };

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Frame frame;
	URL documentBase;

	@Before public void writeImages() throws Exception {
		for( int i=0; i<IMAGES.length; i+=2 ) {
			image(IMAGES[i], Integer.parseInt(IMAGES[i+1], 16));
		}
		new File(folder.getRoot(), "page").mkdir();
		// The document base is the directory page; the debug lines checked later show names
		// resolved as documentBase/../sub/, in the parent folder where writeImages put sub.
		documentBase = new URL("file:" + folder.getRoot() + "/page");
		// Autoflush pushes each println into the buffer at once, so assertions see complete lines.
		System.setOut(new PrintStream(out, true));
	}

	@After public void close() {
		System.setOut(stdout);
		if( frame != null ) frame.dispose();
	}

	/**
	 * Writes an 8x8 PNG of one colour, creating any missing folders, and returns the file so a
	 * test can build a URL from it.
	 */
	File image(String path, int rgb) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 8, 8);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** The page's parameters are PAGE's, then the given ones; a null value removes one. */
	Applet1 host(String... parameters) {
		Map<String,String> page = new HashMap<>();
		for( int i=0; i<PAGE.length; i+=2 ) page.put(PAGE[i], PAGE[i+1]);
		for( int i=0; i<parameters.length; i+=2 ) page.put(parameters[i], parameters[i+1]);
		Applet1 applet = new Applet1();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return documentBase; }
			public URL getCodeBase() { return documentBase; }
			public String getParameter(String name) { return page.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		if( frame != null ) frame.dispose();
		frame = new Frame();
		frame.add(applet);
		frame.setSize(300, 200);
		frame.setVisible(true);
		applet.init();
		// validate after init lays out the components init added, so their positions and sizes can
		// be read.
		frame.validate();
		applet.start();
		return applet;
	}

	/**
	 * Paints the component into an offscreen image of its own size instead of reading the screen;
	 * a component of zero width or height makes the BufferedImage constructor throw.
	 */
	static int pixel(Component c, int x, int y) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		c.paint(g);
		g.dispose();
		return image.getRGB(x, y) & 0xffffff;
	}

	static int frameShown(Applet1 a) { return pixel(a.imageAnimator1, 2, 2); }

	/**
	 * Sampled at the centre, where the ImageButton stub draws its image: an 8x8 image on a 14x14
	 * button covers pixels 3 to 10.
	 */
	static int buttonShown(Component button) { return pixel(button, button.getWidth() / 2, button.getHeight() / 2); }

	/**
	 * Polls every 10 ms and fails with the given description once 5000 ms have passed.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while( !condition.getAsBoolean() ) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void awaitFrame(Applet1 a, int rgb) throws InterruptedException {
		await("frame " + Integer.toHexString(rgb), () -> frameShown(a) == rgb);
	}

	/** Waits for the frame, then checks for several dwells that it stays. */
	static void assertHalted(Applet1 a, int rgb) throws InterruptedException {
		awaitFrame(a, rgb);
		// 30 samples about 10 ms apart span at least 300 ms, six of PAGE's 50 ms dwells.
		for( int i=0; i<30; i++ ) {
			Thread.sleep(10);
			assertEquals(rgb, frameShown(a));
		}
	}

	/**
	 * A press and then a release at (3,3), inside the button, which the ImageButton stub turns
	 * into one ActionEvent.
	 */
	static void click(Component c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * backgroundColor 0,0,255 gives blue and its absence gives black; the loading text is sought
	 * as a red pixel along row 45.
	 */
	@Test public void startPaintsLoadingMessageOnTheBackgroundColour() {
		Applet1 a = host("backgroundColor", "0,0,255");
		assertEquals(Color.blue, a.getBackground());
		BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
		a.paint(image.getGraphics());
		boolean red = false;
		for( int x=20; x<200 && !red; x++ ) red = (image.getRGB(x, 45) & 0xffffff) == RED;
		assertTrue("Loading images ... drawn in red", red);
		assertEquals(Color.black, host().getBackground());
	}

	@Test public void framesByListStartWithTheFirstListed() throws Exception {
		// f2.png is listed first, so its GREEN is the first frame, and isAnimating false holds it
		// there.
		Applet1 a = host("imageNames", "f2.png,f1.png", "isAnimating", "false");
		assertHalted(a, GREEN);
	}

	@Test public void framesByPatternArePaddedFromStartIndex() throws Exception {
		image("sub/f005.png", BLUE);
		// startIndex 5 padded to 3 digits names f005.png.
		Applet1 a = host("imageNames", null, "imageName", "f", "imageType", ".png", "startIndex", "5",
			"numDigits", "3", "numImages", "1");
		awaitFrame(a, BLUE);

		image("sub/f5.png", RED);
		image("sub/f6.png", GREEN);
		// With 4 digits and two images, the test expects the message and then f5.png, the unpadded
		// name, held without advancing.
		a = host("imageNames", null, "imageName", "f", "imageType", ".png", "startIndex", "5",
			"numDigits", "4", "numImages", "2");
		assertTrue(out.toString().contains("Animator-> too many images to index, exiting."));
		assertHalted(a, RED);
	}

	@Test public void framesBesideThePageWithoutSubdirectory() throws Exception {
		image("beside1.png", BLUE);
		// Without a subdirectory, names resolve in the folder that holds page, where beside1.png
		// lies; the one-digit pattern must reach it too.
		awaitFrame(host("subdirectory", null, "imageNames", "beside1.png"), BLUE);
		awaitFrame(host("subdirectory", null, "imageNames", null, "imageName", "beside", "imageType", ".png",
			"numDigits", "1", "numImages", "1"), BLUE);
	}

	@Test public void animationPlaysEachFrameForItsDwellPastMissingOnes() throws Exception {
		// Expected order: f1 RED, then the missing frame, then f3 BLUE, then f2 GREEN, held by the
		// 1000 ms lastDwell long enough for assertHalted before playback wraps to RED.
		Applet1 a = host("imageNames", "f1.png,missing.png,f3.png,f2.png", "lastDwell", "1000");
		awaitFrame(a, RED);
		awaitFrame(a, BLUE);
		assertHalted(a, GREEN);
		awaitFrame(a, RED);
		assertHalted(host("isAnimating", "false"), RED);
	}

	@Test public void controlBarShowsButtonImagesBelowOrAbove() throws Exception {
		Applet1 a = host();
		// Controls sit below the animation unless controlsAtTop is true; the panel holds six
		// buttons, and five once slowbutton is dropped.
		assertTrue(a.borderPanel1.getY() > a.imageAnimator1.getY());
		assertEquals(6, a.imagePanel1.getComponentCount());
		assertEquals(PAUSE, buttonShown(a.stateButton1));
		assertEquals(0x00ffff, buttonShown(a.restartButton));
		assertEquals(0x400080, buttonShown(a.slowButton));
		// Polled because the ImagePanel stub's image loads in the background and paints nothing
		// until its width is known; back.png, tiled, reaches (1,1).
		await("background image", () -> pixel(a.imagePanel1, 1, 1) == 0x102030);

		Applet1 top = host("controlsAtTop", "true", "slowbutton", null);
		assertTrue(top.borderPanel1.getY() < top.imageAnimator1.getY());
		assertEquals(5, top.imagePanel1.getComponentCount());
		assertTrue(out.toString().contains("*** Animator-> slow button not defined ***"));

		// With no subdirectory, the restart button reads restart.png from the folder root, written
		// here in cyan.
		image("restart.png", 0x00ffff);
		assertEquals(0x00ffff, buttonShown(host("subdirectory", null).restartButton));
	}

	@Test public void stateButtonPausesAndPlays() throws Exception {
		Applet1 a = host("imageNames", "f1.png,f2.png");
		awaitFrame(a, GREEN);
		click(a.stateButton1);
		assertEquals(PLAY, buttonShown(a.stateButton1));
		// Whatever frame the click caught must stay; after the second click, any change shows that
		// playback resumed.
		int shown = frameShown(a);
		assertHalted(a, shown);
		click(a.stateButton1);
		assertEquals(PAUSE, buttonShown(a.stateButton1));
		await("playing again", () -> frameShown(a) != shown);
	}

	@Test public void restartShowsTheFirstFrameHalted() throws Exception {
		Applet1 a = host();
		awaitFrame(a, GREEN);
		click(a.restartButton);
		assertEquals(PLAY, buttonShown(a.stateButton1));
		assertHalted(a, RED);
	}

	@Test public void stepsWrapAtBothEnds() throws Exception {
		// A 100000 ms middleDwell parks playback on GREEN, the middle of three frames, so only the
		// clicks move it: forward to BLUE, forward again wrapping to RED, then back wrapping to
		// BLUE.
		Applet1 a = host("middleDwell", "100000");
		awaitFrame(a, GREEN);
		click(a.forwardButton);
		assertEquals(PLAY, buttonShown(a.stateButton1));
		assertHalted(a, BLUE);
		click(a.forwardButton);
		awaitFrame(a, RED);
		click(a.backwardButton);
		awaitFrame(a, BLUE);
	}

	@Test public void fasterAndSlowerStayWithinTheirBounds() {
		// middleDwell 150 steps by 100 within 100 and 300: faster gives max(100, 50) = 100 twice,
		// and slower gives 200, 300, then min(300, 400) = 300.
		Applet1 a = host("debugLevel", "1", "middleDwell", "150", "minimumDwell", "100", "maximumDwell", "300",
			"dwellIncrement", "100");
		// Drops the lines printed while hosting, so only the five clicks' lines remain.
		out.reset();
		for( Component button : new Component[] { a.fastButton, a.fastButton, a.slowButton, a.slowButton, a.slowButton } ) {
			click(button);
		}
		String dwell = "Animator-> middleDwell = ";
		assertEquals(String.join("\n", dwell + 100, dwell + 100, dwell + 200, dwell + 300, dwell + 300) + "\n", out.toString());
	}

	@Test public void smallAnimationNarrowsTheAnimation() {
		Applet1 a = host("smallAnimation", "true");
		assertTrue(a.imageAnimator1.getX() > 0);
		assertTrue(a.imageAnimator1.getWidth() < a.getWidth() - a.imageAnimator1.getX());
	}

	@Test public void hostCalls() throws Exception {
		Applet1 a = host("debugLevel", "1");
		awaitFrame(a, GREEN);
		a.stop();
		assertHalted(a, frameShown(a));
		a.destroy();
		assertTrue(out.toString().contains("Animator-> applet destroy()"));
		assertTrue(a.getAppletInfo().startsWith("Animator"));
		String[][] info = a.getParameterInfo();
		// Rows before 14 belong to Applet1, and row 14 heads the animator's rows from 15 on; the
		// length check adds their count to 15.
		assertEquals("Animator tags:", info[14][0]);
		assertEquals("firstDwell", info[15][0]);
		assertEquals(15 + a.imageAnimator1.getParameterInfo().length, info.length);
		assertEquals(documentBase, a.getCodeBase());
	}

	@Test public void debugLevelPrintsUrlsAndParameters() {
		host();
		assertFalse(out.toString().contains("Animator-> htmlFile"));
		host("debugLevel", "1");
		String printed = out.toString();
		assertTrue(printed.contains("Animator-> htmlFile = " + documentBase));
		// Button and frame URLs are printed as documentBase/../sub/name, without normalising the
		// dots.
		assertTrue(printed.contains("Animator-> restart button = " + documentBase + "/../sub/restart.png"));
		assertTrue(printed.contains("Animator-> middleDwell = 50"));
		assertTrue(printed.contains("Animator-> image2 = " + documentBase + "/../sub/f3.png"));
	}

	@Test public void stateButtonStepsThroughItsImages() throws Exception {
		StateButton button = new StateButton();
		button.setSize(14, 14);
		URL[] urls = { image("a.png", RED).toURI().toURL(), image("b.png", GREEN).toURI().toURL() };
		button.setImages(urls);
		button.setInitialImage();
		assertEquals(RED, buttonShown(button));
		button.nextImage();
		assertEquals(GREEN, buttonShown(button));
		button.nextImage();
		assertEquals(RED, buttonShown(button));
		button.setDebugLevel(1);
		button.setIndexedImage(1);
		assertEquals(GREEN, buttonShown(button));
		// getImages hands back the very array that was given to setImages.
		assertSame(urls, button.getImages());
		assertTrue(out.toString().contains("StateButton-> setIndexedImage()"));
	}
}
