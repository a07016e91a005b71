/*
 * Stand-in for ImageButton of the outside symantec.itools.awt library, which no registry serves:
 * only the members that Applet1 and StateButton call, written from those calls.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.net.URL;

/**
 * A button showing an image inside a bevel that looks raised, and pressed while the mouse is
 * down; a press and a release inside it send an ActionEvent.
 */
public class ImageButton extends Canvas {
	Image image;
	int bevelHeight = 2;
	Color borderColor = Color.black;
	Color buttonColor = Color.lightGray;
	boolean pressed;
	ActionListener actionListener;

	public ImageButton(){
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				pressed = true;
				repaint();
			}
			public void mouseReleased(MouseEvent e){
				boolean clicked = pressed && contains(e.getPoint());
				pressed = false;
				repaint();
				if( clicked && actionListener != null ) {
					actionListener.actionPerformed(new ActionEvent(ImageButton.this,ActionEvent.ACTION_PERFORMED,null));
				}
			}
		});
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener,l);
	}

	/**
	 * The image is loaded before this returns, so the preferred size follows it; one that can't
	 * be loaded leaves the button blank.
	 */
	public void setImageURL(URL url) throws PropertyVetoException {
		Image loading = getToolkit().getImage(url);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(loading,0);
		try {
			tracker.waitForID(0);
		} catch( InterruptedException e ) {
		}
		image = tracker.isErrorID(0) ? null : loading;
		invalidate();
		repaint();
	}

	public void setBevelHeight(int height) throws PropertyVetoException {
		bevelHeight = height;
		repaint();
	}

	public void setBorderColor(Color color) throws PropertyVetoException {
		borderColor = color;
		repaint();
	}

	public void setButtonColor(Color color) throws PropertyVetoException {
		buttonColor = color;
		repaint();
	}

	// The stand-in always centres the image, draws no focus mark, has no status line to show a
	// URL in and notifies at once: these four setters take their values and change nothing.
	public void setImageStyle(int style) throws PropertyVetoException {
	}

	public void setShowFocus(boolean show) throws PropertyVetoException {
	}

	public void setShowURLStatus(boolean show) throws PropertyVetoException {
	}

	public void setNotifyDelay(int delay) throws PropertyVetoException {
	}

	public Dimension getPreferredSize(){
		int edge = 2*(bevelHeight+1);
		if( image == null ) {
			return new Dimension(edge,edge);
		}
		return new Dimension(image.getWidth(this)+edge,image.getHeight(this)+edge);
	}

	public void paint(Graphics g){
		Dimension d = getSize();
		g.setColor(buttonColor);
		g.fillRect(0,0,d.width,d.height);
		for( int i=1; i<=bevelHeight; i++ ) {
			g.draw3DRect(i,i,d.width-1-2*i,d.height-1-2*i,!pressed);
		}
		g.setColor(borderColor);
		g.drawRect(0,0,d.width-1,d.height-1);
		if( image != null ) {
			int shift = pressed ? 1 : 0;
			g.drawImage(image,(d.width-image.getWidth(this))/2+shift,(d.height-image.getHeight(this))/2+shift,this);
		}
	}
}
