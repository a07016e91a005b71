/*
 * Reads string parameters into dwells, flags and frame URLs, then plays the frames on a Canvas
 * from a daemon thread. init makes lazily loading Images and starts run. run waits on a
 * MediaTracker for the startup image and then the frames, sets loaded, and loops under this
 * object's monitor: repaint, wait one dwell, advance currentImage. The synchronized control
 * methods change isAnimating, currentImage or middleDwell under that monitor, and those that call
 * notifyAll cut the current wait short.
 */
package EDU.lorvalix.comet.multimedia;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * ImageAnimator plays a list of frames, each for its dwell, in a thread of its own.
 *
 * Flow:
 * setHashTable with the parameters, every value a string
 * initializeParameters
 * init: shows the startup image while the frames load, then plays them
 */
public class ImageAnimator extends Canvas implements Runnable {
	/**
	 * Must be set before initializeParameters, which reads every value from it as a String.
	 */
	Hashtable hashTable;
	int firstDwell, middleDwell, lastDwell;
	/**
	 * Bounds and step for speedUp and slowDown; the initial middleDwell is not clamped to them.
	 */
	int minimumDwell, maximumDwell, dwellIncrement;
	// Playing unless the isAnimating parameter says otherwise; a stopAnimation() before
	// initializeParameters() keeps it halted.
	boolean isAnimating = true;
	int debugLevel;
	String startupURL;
	int numImages;
	String[] imageURLs;
	Image startupImage;
	Image[] images;
	boolean loaded;
	int currentImage;

	public ImageAnimator(){
	}

	public void setHashTable(Hashtable hashTable){
		this.hashTable = hashTable;
	}

	/**
	 * A missing key keeps the default, and a value that Integer.parseInt rejects throws
	 * NumberFormatException; isAnimating is turned on only by the string true, in any case.
	 */
	public void initializeParameters(){
		firstDwell	= intParameter("firstDwell",1000);
		middleDwell	= intParameter("middleDwell",200);
		lastDwell	= intParameter("lastDwell",1000);
		minimumDwell	= intParameter("minimumDwell",50);
		maximumDwell	= intParameter("maximumDwell",2000);
		dwellIncrement	= intParameter("dwellIncrement",50);
		debugLevel	= intParameter("debugLevel",0);
		String param = (String)hashTable.get("isAnimating");
		if( param != null ) {
			isAnimating = Boolean.valueOf(param).booleanValue();
		}
		startupURL = (String)hashTable.get("startupURL");
		numImages = intParameter("numImages",0);
		// A negative numImages throws NegativeArraySizeException here; a missing imageN key leaves
		// a null entry.
		imageURLs = new String[numImages];
		for( int i=0; i<numImages; i++ ) {
			imageURLs[i] = (String)hashTable.get("image"+i);
		}
	}

	private int intParameter(String key, int value){
		String param = (String)hashTable.get(key);
		if( param != null ) {
			value = Integer.parseInt(param);
		}
		return value;
	}

	public void printAll(){
		System.out.println("Animator-> firstDwell = "+firstDwell);
		System.out.println("Animator-> middleDwell = "+middleDwell);
		System.out.println("Animator-> lastDwell = "+lastDwell);
		System.out.println("Animator-> minimumDwell = "+minimumDwell);
		System.out.println("Animator-> maximumDwell = "+maximumDwell);
		System.out.println("Animator-> dwellIncrement = "+dwellIncrement);
		System.out.println("Animator-> isAnimating = "+isAnimating);
		System.out.println("Animator-> debugLevel = "+debugLevel);
		System.out.println("Animator-> startupURL = "+startupURL);
		System.out.println("Animator-> numImages = "+numImages);
		for( int i=0; i<numImages; i++ ) {
			System.out.println("Animator-> image"+i+" = "+imageURLs[i]);
		}
	}

	public String[][] getParameterInfo(){
		String[][] info = {
			{"firstDwell"		, "int"		, "milliseconds the first image shows"	},
			{"middleDwell"		, "int"		, "milliseconds each middle image shows"},
			{"lastDwell"		, "int"		, "milliseconds the last image shows"	},
			{"minimumDwell"		, "int"		, "shortest middleDwell"		},
			{"maximumDwell"		, "int"		, "longest middleDwell"			},
			{"dwellIncrement"	, "int"		, "step of faster and slower"		},
			{"isAnimating"		, "boolean"	, "plays at start"			},
			{"debugLevel"		, "int"		, "0 for no debug output"		},
			{"startupURL"		, "URL"		, "image shown while loading"		},
			{"numImages"		, "int"		, "number of images"			},
			{"image0 .."		, "URL"		, "image URLs from 0"			}
		};
		return info;
	}

	/**
	 * The images load in the animation thread, so the startup image shows as soon as it is in;
	 * one that fails to load is drawn as nothing and the others still play.
	 */
	public void init(){
		// Toolkit.getImage returns without reading pixels, so init does not block; run forces the
		// loading.
		startupImage = loadImage(startupURL);
		images = new Image[numImages];
		for( int i=0; i<numImages; i++ ) {
			images[i] = loadImage(imageURLs[i]);
		}
		Thread thread = new Thread(this,"ImageAnimator");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * A malformed URL gives null, which run leaves untracked and paint draws as nothing.
	 */
	private Image loadImage(String name){
		try {
			return getToolkit().getImage(new URL(name));
		} catch( MalformedURLException e ) {
			return null;
		}
	}

	public void run(){
		// ID 0 is the startup image and ID 1 the frames, so the startup image can be painted
		// before the frames finish.
		MediaTracker tracker = new MediaTracker(this);
		if( startupImage != null ) {
			tracker.addImage(startupImage,0);
		}
		for( int i=0; i<numImages; i++ ) {
			if( images[i] != null ) {
				tracker.addImage(images[i],1);
			}
		}
		try {
			tracker.waitForID(0);
			repaint();
			tracker.waitForID(1);
			if( debugLevel > 0 && tracker.isErrorID(1) ) {
				System.out.println("*** Animator-> some images failed to load ***");
			}
			loaded = true;
			// wait releases the monitor so the synchronized control methods can run, and their
			// notifyAll ends the wait early.
			synchronized( this ) {
				while( true ) {
					repaint();
					if( isAnimating && numImages > 0 ) {
						// A dwell of 0 makes wait(0) block until a notifyAll.
						wait(dwell(currentImage));
						// Rechecked so that a halt by showImage or startStop during the wait does
						// not skip the frame it left.
						if( isAnimating ) {
							// With 3 frames, index 2 wraps to (2+1)%3 = 0.
							currentImage = (currentImage+1)%numImages;
						}
					} else {
						wait();
					}
				}
			}
		} catch( InterruptedException e ) {
		}
	}

	/**
	 * With 4 frames, index 0 gets firstDwell, 1 and 2 get middleDwell and 3 gets lastDwell; a lone
	 * frame gets firstDwell, because that case is tested first.
	 */
	private int dwell(int index){
		if( index == 0 ) {
			return firstDwell;
		} else if( index == numImages-1 ) {
			return lastDwell;
		}
		return middleDwell;
	}

	/**
	 * Frames are drawn over each other without clearing first, so the animation does not flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		Image image = startupImage;
		if( loaded && numImages > 0 ) {
			image = images[currentImage];
		}
		if( image != null ) {
			g.drawImage(image,0,0,this);
		}
	}

	public synchronized void startStop(){
		isAnimating = !isAnimating;
		notifyAll();
	}

	public synchronized void stopAnimation(){
		isAnimating = false;
		notifyAll();
	}

	public void rewind(){
		showImage(0);
	}

	public void stepBackward(){
		showImage(currentImage-1);
	}

	public void stepForward(){
		showImage(currentImage+1);
	}

	/**
	 * Halts playback and shows the image at index, wrapping at either end of the list.
	 */
	private synchronized void showImage(int index){
		isAnimating = false;
		if( numImages > 0 ) {
			// Adding numImages keeps the -1 from stepBackward non-negative: with 3 frames,
			// (-1+3)%3 = 2.
			currentImage = (index+numImages)%numImages;
		}
		notifyAll();
		repaint();
	}

	public synchronized void speedUp(){
		// There is no notifyAll, so the change applies from the next wait. With middleDwell 150,
		// minimum 100 and step 100: max(100, 50) = 100.
		middleDwell = Math.max(minimumDwell,middleDwell-dwellIncrement);
		if( debugLevel > 0 ) {
			System.out.println("Animator-> middleDwell = "+middleDwell);
		}
	}

	public synchronized void slowDown(){
		// With middleDwell 250, maximum 300 and step 100: min(300, 350) = 300.
		middleDwell = Math.min(maximumDwell,middleDwell+dwellIncrement);
		if( debugLevel > 0 ) {
			System.out.println("Animator-> middleDwell = "+middleDwell);
		}
	}
}
