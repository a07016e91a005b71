/*
 * Stand-in for ImagePanel of the outside symantec.itools.awt library, which no registry serves:
 * only the members that Applet1 calls, written from those calls.
 */
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.beans.PropertyVetoException;
import java.net.URL;

/**
 * A Panel that paints an image behind its children: tiled (style 0), centred (1) or scaled to
 * the panel (2).
 */
public class ImagePanel extends Panel {
	Image image;
	int style;

	public void setImageURL(URL url) throws PropertyVetoException {
		image = getToolkit().getImage(url);
		repaint();
	}

	public void setStyle(int style) throws PropertyVetoException {
		this.style = style;
		repaint();
	}

	public void paint(Graphics g){
		Dimension d = getSize();
		if( image == null || image.getWidth(this) <= 0 ) {
			return;
		}
		int w = image.getWidth(this);
		int h = image.getHeight(this);
		if( style == 2 ) {
			g.drawImage(image,0,0,d.width,d.height,this);
		} else if( style == 1 ) {
			g.drawImage(image,(d.width-w)/2,(d.height-h)/2,this);
		} else {
			for( int x=0; x<d.width; x+=w ) {
				for( int y=0; y<d.height; y+=h ) {
					g.drawImage(image,x,y,this);
				}
			}
		}
	}
}
