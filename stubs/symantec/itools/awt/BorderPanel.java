/*
 * Stand-in for BorderPanel of the outside symantec.itools.awt library, which no registry serves:
 * only the members that Applet1 calls, written from those calls.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A Panel framed by an etched border: the padding is the space outside the border, the internal
 * padding the space between the border and the children.
 */
public class BorderPanel extends Panel {
	static final int BORDER = 2;
	int paddingTop, paddingBottom, paddingLeft, paddingRight;
	int iPadTop, iPadBottom, iPadSides;

	public void setPaddingTop(int pad) throws PropertyVetoException {
		paddingTop = pad;
		invalidate();
	}

	public void setPaddingBottom(int pad) throws PropertyVetoException {
		paddingBottom = pad;
		invalidate();
	}

	public void setPaddingLeft(int pad) throws PropertyVetoException {
		paddingLeft = pad;
		invalidate();
	}

	public void setPaddingRight(int pad) throws PropertyVetoException {
		paddingRight = pad;
		invalidate();
	}

	public void setIPadTop(int pad) throws PropertyVetoException {
		iPadTop = pad;
		invalidate();
	}

	public void setIPadBottom(int pad) throws PropertyVetoException {
		iPadBottom = pad;
		invalidate();
	}

	public void setIPadSides(int pad) throws PropertyVetoException {
		iPadSides = pad;
		invalidate();
	}

	public Insets getInsets(){
		return new Insets(paddingTop+BORDER+iPadTop,paddingLeft+BORDER+iPadSides,
			paddingBottom+BORDER+iPadBottom,paddingRight+BORDER+iPadSides);
	}

	public void paint(Graphics g){
		Dimension d = getSize();
		int w = d.width-paddingLeft-paddingRight;
		int h = d.height-paddingTop-paddingBottom;
		g.setColor(Color.gray);
		g.draw3DRect(paddingLeft,paddingTop,w-1,h-1,false);
		g.draw3DRect(paddingLeft+1,paddingTop+1,w-3,h-3,true);
	}
}
