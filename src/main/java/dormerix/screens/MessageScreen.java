package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.system.MenuImages;
import java.util.Vector;

/**
 * Full-screen message showing text lines above an image.
 */
public class MessageScreen extends LogoScreen
{
	private Vector lines;
	
	private Texture header;
	
	private Texture[] frames;
	
	private int frameIndex;
	
	/**
	 * @param title
	 * @param text lines separated by '+'
	 * @param fontid
	 * @param prefix path prefix of the image frames
	 * @param numFrames
	 */
	public MessageScreen(String title, String text, int fontid, String prefix, int numFrames) 
	{
		lines = new Vector();
		frameIndex = 0;
		
		showLogo = false;
		showTitle = false;
		
		// fill screen
		width = GameManager.screenWidth;
		height = GameManager.screenHeight;
        
		// text lines
     	lines = TextRenderer.splitText(text, "+", width, 0);
        
        // set background images
		setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.noIcon, MenuImages.noIconPressed);
			
		// load image frames
		frames = new Texture[numFrames];
		
		boolean loadedFrames = true;
		
		// An exception stops the loop and leaves the later frames null; the scan below catches
		// that.
		try 
		{
			for (int i = 0; i < numFrames; ++i)
			{
				frames[i] = TextureLoader.load(prefix + i + ".png");
			}
		}
		catch (Exception e) 
		{
		}
		
		for (int i = 0; i < numFrames; ++i)
		{
			if (frames[i] == null)
			{
				loadedFrames = false;
				break;			
			}
		}
		
		// if not loaded, try loading one frame
		if (!loadedFrames)
		{
			// Falls back to the first frame alone. It may still be null, and render then draws
			// text only.
			frames = new Texture[1];
			frames[0] = TextureLoader.load(prefix + 0 + ".png");
		}	
	}
	
	public final void initLayout() 
	{
	}
	
    public final void paint()
    {
		// no background
		needsRedraw = false;
    }
    
    public final void paintOverlay()
    {
    }
    
	public void render()
	{
		if (frames != null)
		{
			header = frames[0];
		}
		
		// draw info
 		int fontHeight = GameManager.font.getHeight();
		// Text and image are centred as one block: with height 320, three 16 px lines and an 80 px
		// image give 128, so top = 96.
		int totalHeight = fontHeight * lines.size() + (header != null ? header.getHeight() : 0);

		int top = (height - totalHeight) / 2;
		int y = 0;
		int x = 0;

		// draw text lines
		for (int i = 0; i < lines.size(); ++i)
		{
			y = i * fontHeight + top;
 			TextRenderer.drawString((String)lines.elementAt(i), width >> 1, y, 17, 0);
		}
		
		// center header
		x = width >> 1;
		
		// draw header below the last line
		if (header != null)
		{
			// y is the top of the last line, so the image sits right below it. With no lines, y
			// stays 0 and the image is drawn at fontHeight.
			Canvas.drawImage(header, x, y + fontHeight, 17);
		}
	}
}
