/*
 * Plays a frame animation in an applet using an ImageAnimator, with a control strip of image
 * buttons below or above it. init reads applet parameters and sets the background, creates the
 * animator and copies the animation settings into a Hashtable of string keys and values for it. It
 * then builds the controls: a border panel, an image panel inside it, and the play/pause state
 * button and five step and speed buttons inside that. The order matters because initialize sets
 * htmlFile and debugLevel, which every later URL and log line uses. SymAction and SymMouse route
 * button events by their source to handler methods that drive the animator.
 */
import EDU.lorvalix.comet.awt.StateButton;
import EDU.lorvalix.comet.multimedia.ImageAnimator;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.ImageButton;
import symantec.itools.awt.ImagePanel;

public class Applet1 extends Applet{
	/**
	 * String parameter names mapped to string values (dwell times, image URLs, startupURL,
	 * numImages, debugLevel); initialize hands it to the animator through setHashTable.
	 */
	Hashtable hashTable;
	ImageAnimator imageAnimator1;
	BorderPanel borderPanel1;
	ImagePanel imagePanel1;
	StateButton stateButton1;
	ImageButton restartButton;
	ImageButton backwardButton;
	ImageButton forwardButton;
	ImageButton fastButton;
	ImageButton slowButton;
	/**
	 * Nothing assigns this, so it keeps Java's default of 0 and the FlowLayout in
	 * create_imagepanel puts no horizontal gap between buttons.
	 */
	int buttonHGap;
	int buttonVGap;
	String subdirectory;
	String buttonDirectory;
	String backgroundColor;
	URL htmlFile;
	/**
	 * Scratch URL shared by create_imagepanel and create_imagebuttons; it stays null when a
	 * parameter is missing, so the later url.toString() throws the NullPointerException that those
	 * methods catch to report an undefined image.
	 */
	URL url;
	boolean smallAnimation;
    /**
     * Set only in initialize from the debugLevel parameter, so anything that runs before
     * initialize sees 0; higher values print more: above 0 basic traces, above 1 lifecycle and
     * sizes, above 2 per-item traces.
     */
    int debugLevel;

	public Applet1(){
		hashTable = new Hashtable();
		buttonVGap = 5;
		smallAnimation = false;
	}

	public void init(){
		setLayout(new BorderLayout(0,0));
		setSize(600,600);
		backgroundColor = getParameter("backgroundColor");
		if( backgroundColor != null ) {
			// The parameter is read as "r,g,b", e.g. "0,0,128" gives {0,0,128}; fewer than three
			// numbers leave the rest at 0.
			int[] rgb=parseColors(backgroundColor);
			setBackground(new Color(rgb[0],rgb[1],rgb[2]));
		} else {
			setBackground(Color.black);
		}
        // The wait cursor stays while images and buttons load and is reset to the default as the
        // last step of init.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Draws the loading text at once, while init is still working; paint draws the same text
		// again on later repaints.
		initialMessage();
		subdirectory	= getParameter("subdirectory");
		buttonDirectory	= getParameter("buttonDirectory");

		// The border panel must exist before create_imagepanel, which adds the image panel to it.
		create_borderpanel();

		imageAnimator1 = new ImageAnimator();

		// Must run after the animator is created, since it configures and initializes it, and
		// before the create_ methods, which need htmlFile and debugLevel.
		initialize();

		add("Center",imageAnimator1);

		// Boolean.valueOf gives true only for "true" in any case; a missing parameter gives false.
		smallAnimation	= (Boolean.valueOf(getParameter("smallAnimation"))).booleanValue();
		if(smallAnimation) {
			// Puts empty panels in the West and East regions of the applet's BorderLayout next to
			// the centered animator.
			Component c1 = new Panel();
			Component c2 = new Panel();
			c1.setSize(0, 0);
			c2.setSize(0, 0);
			add("West",c1);
			add("East",c2);
		}

		// Order matters: the state button and the image buttons are added to imagePanel1, so the
		// image panel has to exist first, and register_listeners needs every button field
		// assigned.
		create_imagepanel();
		create_statebutton();
		create_imagebuttons();
		register_listeners();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Each of the five buttons follows the same steps: resolve its image name against the page's
	 * folder, load the image, place it, and add it to the image panel. A missing name leaves url
	 * null, so that button is constructed but never added.
	 */
	private void create_imagebuttons(){
		restartButton = new ImageButton();
		url = null;
		String name = getParameter("restartbutton");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					// Appending "/../" to the document URL steps from the page file to its folder,
					// so the button name resolves beside the page, in buttonDirectory if given,
					// else in subdirectory, else in the page's folder itself.
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
			} catch( MalformedURLException e ) {
			}
		}
		try{
			// The lookup of the name uses the same directory rule as the other images:
			// buttonDirectory first, then subdirectory, then the page's folder.
			restartButton.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
                System.out.println("Animator-> restart button = "+url.toString());
            }
			// Buttons are 36 pixels wide and 41 apart (36 plus a 5-pixel gap): the state button
			// sits at 98, then 139, 180, 221, 262, 303. The FlowLayout set in create_imagepanel
			// moves them when the panel is laid out.
			restartButton.setBounds(139,5,36,21);
			imagePanel1.add(restartButton);
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> restart button not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}

		backwardButton = new ImageButton();
		url = null;
		name = getParameter("backwardbutton");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
			} catch( MalformedURLException e ) {
			}
		}
		try{
			backwardButton.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
			    System.out.println("Animator-> backward button = "+url.toString());
            }
			backwardButton.setBounds(180,5,36,21);
			imagePanel1.add(backwardButton);
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> backward button not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}

		forwardButton = new ImageButton();
		url = null;
		name = getParameter("forwardbutton");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
			} catch( MalformedURLException e ) {
			}
		}
		try{
			forwardButton.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
			    System.out.println("Animator-> forward button = "+url.toString());
            }
			forwardButton.setBounds(221,5,36,21);
			imagePanel1.add(forwardButton);
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> forward button not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}

		fastButton = new ImageButton();
		url = null;
		name = getParameter("fastbutton");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
			} catch( MalformedURLException e ) {
			}
		}
		try{
			fastButton.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
			    System.out.println("Animator-> fast button = "+url.toString());
            }
			fastButton.setBounds(262,5,36,21);
			imagePanel1.add(fastButton);
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> fast button not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}

		slowButton = new ImageButton();
		url = null;
		name = getParameter("slowbutton");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
			} catch( MalformedURLException e ) {
			}
		}
		try{
			slowButton.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
			    System.out.println("Animator-> slow button = "+url.toString());
            }
			slowButton.setBounds(303,5,36,21);
			imagePanel1.add(slowButton);
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> slow button not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}
	}

	/**
	 * One SymAction serves all six buttons and dispatches on the event source. Each field must be
	 * non-null here, which holds because the create_ methods always construct the buttons even
	 * when their images fail.
	 */
	private void register_listeners(){
		SymAction action0 = new SymAction();
		stateButton1.addActionListener(action0);
		restartButton.addActionListener(action0);
		backwardButton.addActionListener(action0);
		forwardButton.addActionListener(action0);
		fastButton.addActionListener(action0);
		slowButton.addActionListener(action0);
		SymMouse mouse0 = new SymMouse(this);
		stateButton1.addMouseListener(mouse0);
	}

	public String getAppletInfo(){
		return "Animator v1.2 written by Alex Sample @Example";
	}

	/**
	 * Shows the applet, draws straight onto its Graphics and frees that Graphics at once with
	 * dispose.
	 */
	public void initialMessage(){
		setVisible(true);
		Graphics g=getGraphics();
		g.setColor(Color.red); 
		g.drawString("Loading images ...",20,50);
		g.dispose();
	}

	public void paint(Graphics g){
		g.setColor(Color.red); 
		g.drawString("Loading images ...",20,50);
	}

	public void start(){
        if( debugLevel > 1 ) {
            System.out.println( "Animator-> start()" );
        }
	}

	/**
	 * Stops the running animation when the browser leaves the page.
	 */
	public void stop(){
        if( debugLevel > 0 ) {
            System.out.println( "Animator-> applet stop()" );
        }
		imageAnimator1.stopAnimation();
	}

	public void destroy(){
        if( debugLevel > 0 ) {
            System.out.println( "Animator-> applet destroy()" );
        }
	}

	/**
	 * Merges the applet's own parameter rows with the animator's rows. For example, 15 applet rows
	 * and 8 animator rows give 23 rows, with the animator's rows starting at index 15.
	 */
	public String[][] getParameterInfo(){
		String[][] app_info = {
			{"Applet tags:"		, " "		, " "				},
			{"subdirectory"		, "String"	, "relative to document base"	},
			{"buttonDirectory"	, "String"	, "relative to document base"	},
			{"imageNames"		, "String"	, "image names"			},
			{"imageName"		, "String"	, "base name for images"	},
			{"imageType"		, "String"	, "image format"		},
			{"backgroundImage"	, "URL"		, "button pane background image"},
			{"playbutton"		, "String"	, "button name"			},
			{"pausebutton"		, "String"	, "button name"			},
			{"restartbutton"	, "String"	, "button name"			},
			{"backwardbutton"	, "String"	, "button name"			},
			{"forwardbutton"	, "String"	, "button name"			},
			{"fastbutton"		, "String"	, "button name"			},
			{"slowbutton"		, "String"	, "button name"			},
			{"Animator tags:"	, " "		, " "				}
		};

        if( debugLevel > 1 ) {
            System.out.println("Animator-> size1 = "+app_info.length);
        }
		String[][] animation_info = imageAnimator1.getParameterInfo();
        if( debugLevel > 1 ) {
            System.out.println("Animator-> size2 = "+animation_info.length);
        }

		int totalLen = app_info.length+animation_info.length;

		int i,j;
		String parameterInfo[][]=new String[totalLen][];
        if( debugLevel > 1 ) {
                System.out.println("Animator-> size1 = "+app_info.length);
        }
		for(i=0;i<app_info.length;i++){
			parameterInfo[i]=app_info[i];
            if( debugLevel > 2 ) {
                    System.out.println("Animator-> "+i);
            }
		}
		i=0;
		// j walks the tail of the merged array while i walks the animator's array from 0.
		for(j=app_info.length;j<totalLen;j++){
			parameterInfo[j]=animation_info[i];
            if( debugLevel > 2 ) {
                    System.out.println("Animator-> "+i);
            }
			i++;
		}
		return parameterInfo;
	}

	/**
	 * Copies each animation parameter into hashTable only when the page supplies it, resolves
	 * startupURL and the image list, then passes the table to the animator and initializes it.
	 */
	void initialize(){
		// initialize animation parameters
		String param = getParameter("firstDwell");
		if( param != null ) {
			hashTable.put("firstDwell",param);
		}
		param = getParameter("middleDwell");
		if( param != null ) {
			hashTable.put("middleDwell",param);
		}
		param = getParameter("lastDwell");
		if( param != null ) {
			hashTable.put("lastDwell",param);
		}
		param = getParameter("minimumDwell");
		if( param != null ) {
			hashTable.put("minimumDwell",param);
		}
		param = getParameter("maximumDwell");
		if( param != null ) {
			hashTable.put("maximumDwell",param);
		}
		param = getParameter("dwellIncrement");
		if( param != null ) {
			hashTable.put("dwellIncrement",param);
		}
		param = getParameter("isAnimating");
		if( param != null ) {
			hashTable.put("isAnimating",param);
		}
		// for error debugging set value to "1" otherwise to "0"...
		param = getParameter("debugLevel");
		if( param != null ) {
			hashTable.put("debugLevel",param);
            // A value that is not an integer throws NumberFormatException here, which nothing
            // catches, so init stops.
            debugLevel=Integer.parseInt(param);
		}
        // Every URL built later starts from this page URL.
        htmlFile = getDocumentBase();
        if( debugLevel > 0 ) {
            System.out.println("Animator-> htmlFile = "+htmlFile);
        }

		// When startupURL is absent, param is null and the concatenation inserts the text "null"
		// as the file name.
		param = getParameter("startupURL");
		try{
			URL url;
			if( subdirectory != null ) {
				url = new URL(htmlFile.toString()+"/../"+subdirectory+"/"+param);
			} else {
				url = new URL(htmlFile.toString()+"/../"+param);
			}
			if( url != null ) {
				hashTable.put("startupURL",url.toString());
			}
		}catch( MalformedURLException e ) {
		}

		// Must fill the image entries before setHashTable hands the table over.
		formImageList();

		imageAnimator1.setHashTable(hashTable);

		// Parameters are read from the table before the animator's init runs; printAll, at debug
		// level 1 or higher, shows the result in between.
		imageAnimator1.initializeParameters();

        if( debugLevel > 0 ) {
            imageAnimator1.printAll();
        }

		imageAnimator1.init();
	}

	/**
	 * Each property setter has its own try, so a veto on one does not skip the rest. The explicit
	 * bounds are overridden by the applet's BorderLayout once the panel is added to the North or
	 * South region.
	 */
	private void create_borderpanel(){
		borderPanel1 = new BorderPanel();
		try {
			borderPanel1.setIPadBottom(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setIPadSides(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setPaddingRight(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setPaddingBottom(0);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setPaddingTop(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setIPadTop(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			borderPanel1.setPaddingLeft(1);
		} catch( PropertyVetoException e ) {
		}

		borderPanel1.setLayout(new BorderLayout(0,0));
		borderPanel1.setBounds(0,355,443,40);
		// Controls go to the top only when controlsAtTop is "true"; otherwise they sit at the
		// bottom.
		if( (Boolean.valueOf(getParameter("controlsAtTop"))).booleanValue() ) {
			add("North",borderPanel1);
		} else {
			add("South",borderPanel1);
		}
	}

	/**
	 * Loads the background image of the control strip. Only when it loads are the FlowLayout, the
	 * style and the addition to the border panel applied; a missing backgroundImage skips all
	 * three after printing the message.
	 */
	private void create_imagepanel(){
		imagePanel1 = new ImagePanel();
		String name = getParameter("backgroundImage");
		if( name != null ) {
			try {
				if( buttonDirectory != null ) {
					url = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+name);
				} else {
					url = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+name);
				}
                if( debugLevel > 0 ) {
                    System.out.println("Animator-> backgroundImage = "+url);
                }
			} catch( MalformedURLException e ) {
			}
		}
		try{
			imagePanel1.setImageURL(new URL(url.toString()));
            if( debugLevel > 0 ) {
			    System.out.println("Animator-> backgroundImage = "+url);
            }
			imagePanel1.setLayout( new FlowLayout(FlowLayout.CENTER,buttonHGap,buttonVGap));
			imagePanel1.setBounds(0,0,40,36);
			borderPanel1.add("Center",imagePanel1);
			try {
				imagePanel1.setStyle(2);
			} catch( PropertyVetoException e ) {
			}
		} catch( NullPointerException e ) {
            System.out.println( "*** Animator-> background image not defined ***" );
		} catch( MalformedURLException e ) {
		} catch( PropertyVetoException e ) {
		}
	}

	/**
	 * Builds the two-image play/pause button. Slot 0 holds the pausebutton image and slot 1 the
	 * playbutton image, and the button gets its images and is added to the panel only when both
	 * names are given.
	 */
	public void create_statebutton(){
		URL urlList[] = { null, null };
		String param;
		boolean havePause = false;

		stateButton1 = new StateButton();
		try {
			stateButton1.setBevelHeight(2);
		} catch( PropertyVetoException e ) {
		}
		try {
			stateButton1.setBorderColor(Color.black);
		} catch( PropertyVetoException e ) {
		}
		try {
			stateButton1.setButtonColor(Color.lightGray);
		} catch( PropertyVetoException e ) {
		}
		try {
			stateButton1.setImageStyle(1);
		} catch( PropertyVetoException e ) {
		}
		try {
			stateButton1.setShowFocus(true);
		} catch( PropertyVetoException e ) {
		}
		try {
			stateButton1.setShowURLStatus(true);
		} catch( PropertyVetoException e ) {
		}
		try {
			// Style settings are applied one by one, each in its own try, so a vetoed change does
			// not stop the others.
			stateButton1.setNotifyDelay(1000);
		} catch( PropertyVetoException e ) {
		}

		stateButton1.setBounds(98,5,36,21);
		stateButton1.setDebugLevel(debugLevel);

		param = getParameter("pausebutton");
		if( param != null ) {
			havePause = true;
			try {
				if( buttonDirectory != null ) {
					urlList[0] = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+param);
				} else {
					urlList[0] = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+param);
				}
                if( debugLevel > 0 ) {
                    System.out.println("Animator-> pause button = "+urlList[0].toString());
                }
			} catch( MalformedURLException e ) {
			}
		} else {
            System.out.println( "*** Animator-> pause button not defined ***" );
		}

		param = getParameter("playbutton");
		// The play image is used only after a pause name was found, so a page that gives
		// playbutton without pausebutton prints both "not defined" messages and adds no state
		// button.
		if( param != null && havePause == true ) {
			try {
				if( buttonDirectory != null ) {
					urlList[1] = new URL(htmlFile.toString()+"/../"+buttonDirectory+"/"+param);
				} else {
					urlList[1] = new URL(htmlFile.toString()+"/../"+(subdirectory != null ? subdirectory+"/" : "")+param);
				}
                if( debugLevel > 0 ) {
                    System.out.println("Animator-> play button = "+urlList[1].toString());
                }
				stateButton1.setImages(urlList);
				stateButton1.setInitialImage();
				imagePanel1.add(stateButton1);
			} catch( MalformedURLException e ) {
			}
		} else {
            System.out.println( "*** Animator-> play button not defined ***" );
		}
	}

	/**
	 * Stores frame URLs as image0, image1 and so on, with numImages, in one of two ways. The first
	 * takes an explicit comma list. The second numbers files from imageName, a zero-padded index
	 * and imageType.
	 */
	private void formImageList(){
		String param;
		int startIndex = 1;
		int imageIndex,numDigits=2;

        if( debugLevel > 0 ) {
            System.out.println("Animator-> formImageList()");
        }

		param = getParameter("imageNames");
		if( param != null ) {
			// use the names specified
			StringTokenizer st = new StringTokenizer(param,",");
			// The index grows even when a name fails to form a URL, so numImages counts every
			// token in the list.
			imageIndex = 0;
			while( st.hasMoreTokens() ) {
				try {
					URL url;
					if( subdirectory != null ) {
						url = new URL(htmlFile.toString()+"/../"+subdirectory+"/"+ st.nextToken());
					} else {
						url = new URL(htmlFile.toString()+"/../"+st.nextToken());
					}
					hashTable.put("image"+imageIndex,url.toString());
				} catch( MalformedURLException e ) {
				}
				imageIndex++;
			}
			// For example, "a.gif,b.gif" stores image0 and image1 and sets numImages to "2".
			hashTable.put("numImages",Integer.toString(imageIndex));
		} else {
			// take imageName, imageDigits, imageType, and numImages and create a list
			String imageName	= getParameter("imageName");
			String imageType	= getParameter("imageType");

			// startIndex defaults to 1 and numDigits to 2; without numImages no frames are listed
			// in this mode.
			param = getParameter("startIndex");
			if( param != null ) {
				startIndex	= Integer.parseInt(param);
			}
			param = getParameter("numDigits");
			if( param != null ) {
				numDigits	= Integer.parseInt(param);
			}
			param = getParameter("numImages");
			if( param != null ) {
				hashTable.put("numImages",param);
				int numImages = Integer.parseInt(param);

				for( int i=0; i<numImages; i++ ) {
					// The file number is shifted by startIndex, but the table keys always start at
					// image0. For example, startIndex 5 gives image0 for file number 05.
					int index = i+startIndex;
					String prefix = "";
					// The padding widens the number to numDigits places: with 2 digits 7 becomes
					// "07"; with 3 digits 7 becomes "007" and 42 becomes "042"; with 1 digit there
					// is no padding.
					switch( numDigits ) {
						case 1:
							break;

						case 2:
							if( index < 10 ) {
								prefix = "0";
							}
							break;

						case 3:
							if( index < 10 ) {
								prefix = "00";
							} else if( index < 100 ) {
								prefix = "0";
							}
							break;

						default:
							System.out.println( "Animator-> too many images to index, exiting." );
							stop();
							destroy();
							// This break leaves only the switch, so after stop and destroy the
							// loop goes on and builds the URL with no padding.
							break;
					}
					try {
						URL url;
						if( subdirectory != null ) {
							// imageType is appended directly after the number, so it must include
							// its own dot, e.g. imageName "frame" with ".gif" gives frame01.gif.
							url = new URL(htmlFile.toString()+"/../"+subdirectory+"/"+imageName+prefix+index+imageType);
						} else {
							url = new URL(htmlFile.toString()+"/../"+imageName+prefix+index+imageType);
						}
                        if( debugLevel > 2 ) {
                            System.out.println("Animator-> formImageList(), image="+url.toString());
                        }
						hashTable.put("image"+i,url.toString());
					} catch( MalformedURLException e ) {
					}
				}
			}
		}
	}

	private void setDebugLevel(String level){
		debugLevel=Integer.parseInt(level);
	}

	/**
	 * Returns the page's URL wherever the applet's code base is asked for, and logs each call.
	 */
	public URL getCodeBase(){
		System.out.println( "Animator->getCodeBase()" );
		return getDocumentBase();
	}

	void stateButton1_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.startStop();
	}

	/**
	 * Like the step buttons, this sets the state button to index 1, the slot that
	 * create_statebutton fills from playbutton.
	 */
	void restartButton_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.rewind();
		stateButton1.setIndexedImage(1);
	}

	void backwardButton_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.stepBackward();
		stateButton1.setIndexedImage(1);
	}

	void forwardButton_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.stepForward();
		stateButton1.setIndexedImage(1);
	}

	void fastButton_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.speedUp();
	}

	void slowButton_actionPerformed(java.awt.event.ActionEvent event){
		imageAnimator1.slowDown();
	}

	/**
	 * Runs on every mouse release over the state button, in addition to the action event that
	 * starts or stops the animation.
	 */
	void stateButton1_mouseReleased(java.awt.event.MouseEvent event){
		stateButton1.nextImage();
	}

	/**
	 * Splits on commas and parses each token in order into red, green and blue. A fourth token
	 * throws ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
	 */
	int[] parseColors(String colorString){
		int cIndex = 0;
		int[] rgb=new int[3];
		StringTokenizer st = new StringTokenizer(colorString,",");
		while( st.hasMoreTokens() ) {
			rgb[cIndex]=Integer.parseInt(st.nextToken());
			cIndex++;
		}
		return rgb;
	}

	/**
	 * Compares the event source by identity with each button field and calls the matching handler;
	 * events from any other source are ignored.
	 */
	class SymAction implements java.awt.event.ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object = event.getSource();
			if( object == stateButton1 ) {
				stateButton1_actionPerformed(event);
			} else if( object == restartButton ) {
				restartButton_actionPerformed(event);
			} else if( object == backwardButton ) {
				backwardButton_actionPerformed(event);
			} else if( object == forwardButton ) {
				forwardButton_actionPerformed(event);
			} else if( object == fastButton ) {
				fastButton_actionPerformed(event);
			} else if( object == slowButton ) {
				slowButton_actionPerformed(event);
			}
		}
	}

	/**
	 * Declared static, so it holds an explicit applet reference passed in by register_listeners
	 * and reaches the button and handler through it.
	 */
	static class SymMouse extends java.awt.event.MouseAdapter{
		private Applet1 applet;
		public void mouseReleased(java.awt.event.MouseEvent event){
			Object object = event.getSource();
			if( object == applet.stateButton1 ) {
				applet.stateButton1_mouseReleased(event);
			}
		}
		SymMouse(Applet1 applet_){
			applet = applet_;
		}
	}
}
