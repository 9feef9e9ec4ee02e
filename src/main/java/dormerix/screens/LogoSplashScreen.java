/*
 * Shows a logo image centered on a filled screen and moves past it on a key press, on a pointer
 * event of type 1, or after nine seconds of update time. Each trigger resets the timer and
 * increments index. Once index passes the end of images, the screen marks itself finished,
 * releases the loaded texture, clears the current screen and calls GameManager.showSplash. The
 * images array holds one texture, so the first trigger ends the screen.
 */
package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.PointerEvent;
import dormerix.ui.ScreenManager;

/**
 * Logo splash screen.
 */ 
public final class LogoSplashScreen extends ScreenManager {
    
	private Texture[] images;
    
	/**
	 * Position of the logo being drawn; render reads both images[index] and textureIds[index] with
	 * it.
	 */
	private int index;
    private int[] textureIds = {-1, -1};
    
	private float elapsed;
	
    public LogoSplashScreen() {
    
    	images = new Texture[1];
    	images[0] = TextureLoader.load("/menu/logo_baltoro.png");
    	
        elapsed = 0.0F;
        index = 0;   
    }
	
	public final void paint() {
    }
    
    public final void paintOverlay() {
    }
    
    public final void render() {
    
    	Canvas.bindTexture(textureIds[index]);
        Canvas.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);

        // draw the current image centered
        if (images[index] != null) 
        {    
        	Canvas.drawImage(images[index], GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        }
    }
    
    public final boolean onKey(KeyEvent e) {

    	// Key releases are consumed without advancing, so a press followed by its release moves on
    	// once.
    	if (e.released)
    	{    	
    		return true;
    	}
    	
    	elapsed = 0.0F;
    	++index;
    	
        if (index >= images.length) 
        {        
        	finished = true;
        	
        	// Ensure all resources are released.
        	if (images[0] != null)
        	{
        		TextureLoader.release(images[0]);
        	}
        	
            ScreenManager.show(null);
            GameManager.showSplash();
        }
        
        return true;
    }
    
    public final boolean onPointer(PointerEvent e) {

    	// Pointer events of any other type return false, leaving them unconsumed.
    	if (e.type == 1) {
        
	        elapsed = 0.0F;
	        ++index;
	        	        
    	    if (index >= images.length) {            

    		    finished = true;
    		    
        		// Ensure all resources are released.
        		if (images[0] != null) {
        			TextureLoader.release(images[0]);
        		}
        	
    		    ScreenManager.show(null);
    		    GameManager.showSplash();
    	    }

    	    return true;
    	}
	
    	return false;
    }
    
    public final void update(float delta) {
    
        elapsed += delta;
        // advance after nine seconds
        if (elapsed > 9.0F) {
            
            // Resetting the timer gives each following image its own nine seconds.
            elapsed = 0.0F;
            ++index;
            
            if (index >= images.length) {
            	
            	finished = true;
            	
            	// Ensure all resources are released.
            	if (images[0] != null) {
            		TextureLoader.release(images[0]);
            	}
            	
                ScreenManager.show(null);
                GameManager.showSplash();
            }
        }
    }
}
