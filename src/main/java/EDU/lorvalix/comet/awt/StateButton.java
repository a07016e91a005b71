package EDU.lorvalix.comet.awt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.awt.ImageButton;

/**
 * StateButton allows users to create a multi-state button -- e.g., 
 * a button which has multiple images associated with it.
 * 
 * Flow:
 * create a StateButton
 * init with an array of images (URLS)
 * setInitialImage or setIndexedImage
 * set size
 * 
 * Image selection logic is *NOT THE RESPONSIBILITY of this class* -- folks
 * can use setIndexedImage or nextImage methods.
 *  
 */

public class StateButton extends ImageButton {

  /**
   * numImages mirrors urls.length and is set only by setImages; nextImage wraps on it, so both
   * must change together.
   */
  protected int numImages, currentImage;
  protected URL[] urls;
  
  private int debugLevel;
  
  public StateButton() {
  }
  
  public void setInitialImage() {
    try {
      // Does not reset currentImage, so a later nextImage steps from whatever index was set
      // before, not from 0.
      setImageURL(new URL(urls[0].toString()));
    }
    catch (MalformedURLException me) {
    }
	catch (java.beans.PropertyVetoException pve) {
	}    
  }
  
  public void setIndexedImage(int imageIndex) {
  	if (this.debugLevel > 0) 
  	  System.out.println("StateButton-> setIndexedImage()");
  	  	  
    currentImage = imageIndex;
    try {
      // No bounds check here: an index outside 0..numImages-1 throws
      // ArrayIndexOutOfBoundsException, and currentImage has already been changed.
      setImageURL(new URL(urls[currentImage].toString()));
    }
    catch (MalformedURLException me) {
    }
	catch (java.beans.PropertyVetoException pve) {
	}    
  }
  
  public void setImages(URL[] images) {
  	if (this.debugLevel > 0) 
  	  System.out.println("StateButton-> setImages()");
    // A null array throws NullPointerException here.
    this.numImages = images.length;
    // Keeps the caller's array, not a copy; an empty array makes setInitialImage and nextImage
    // throw.
    this.urls = images;
  }
    
  public URL[] getImages() {
    return this.urls;
  }
  
  public void nextImage() {
    currentImage++;
    // reset if at the end of the list
    if (currentImage > (numImages - 1)) {
      currentImage = 0;
    }
    // now switch the image
    try {
      // Wraps after the last image: with two images the index goes 0, 1, 0. If setImages was never
      // called, urls is null and this throws.
      setImageURL(new URL(urls[currentImage].toString()));
    }
    catch (MalformedURLException me) {
    }
	catch (java.beans.PropertyVetoException pve) {
	}    
  }

  public void setDebugLevel(int level) {
  	this.debugLevel = level;
  }
  
  public static void main(String[] args) {
    DriverFrame df = new DriverFrame();
    df.show();
  }
  
  // ----------------------------------------------------------------------------
  	static class DriverFrame extends Frame {
  		
  		public DriverFrame() {
  			// this is a Frame, so we need to handle the windowClosing event ourselves
			this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
					dispose(); 	// tell windowing system to free resources
					// Exits the whole JVM, so this frame is only for standalone use.
					System.exit(0);
			}
			});  		
  			this.setLayout(new BorderLayout());
  			this.setSize(300,300);

      StateButton sb = new StateButton();
      URL[] urls = new URL[2];
      // A failed URL leaves its slot null, and switching to that image then throws.
      try { urls[0] = new URL("file:///C:/My Documents/java/beans/casestudy/hook.gif"); }
      catch (MalformedURLException me) {}
      try { urls[1] = new URL("file:///C:/My Documents/java/beans/casestudy/help.gif"); }
      catch (MalformedURLException me) {}
      sb.setImages(urls);
      sb.setInitialImage();
      this.add(sb);
  			  			
  		} // ******* end of Constructor ****
  	}
}
