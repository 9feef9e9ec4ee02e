/*
 * Drives the gameplay round through the GameLogic lifecycle hooks, passing most of the work to
 * RoundController and its current GameplayScene. initGame seeds the random source, and
 * loadResource is a staged loader meant to be called repeatedly: each call performs one step and
 * moves loadStage forward, so stream opening, layout and round start happen on separate calls.
 * resetGame closes any open stream and sets the stage back to zero so loading can start again.
 * tick and paint delegate to RoundController each frame. handleTouch converts pointer positions
 * into scene coordinates and sets the scene's input fields according to its current phase.
 */
package dormerix.gameplay;

import dormerix.ui.ScreenManager;
import dormerix.core.GameLogic;
import dormerix.game.GameManager;
import dormerix.game.Logger;
import dormerix.game.PointerEvent;
import dormerix.game.RandomSource;
import dormerix.screens.InningsScreen;
import dormerix.system.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GameEngine extends GameLogic {
	
	/**
	 * Opened on the first loadResource call and closed again only by resetGame.
	 */
	private DataInputStream engineStream = null;
	/**
	 * Loading step counter from 0 to 4; 4 means loading is complete.
	 */
	private int loadStage = 0;

	public final int initGame() {
		AchievementPopup.load();
		RandomSource.reset();
		// The cast applies to the long before the remainder, so the truncated int can be negative
		// and the seed falls between -999 and 999.
		RandomSource.setSeed((int) System.currentTimeMillis() % 1000);
		return 1;
	}

	public final int resetGame() {
		try {
			if (engineStream != null) {
				engineStream.close();
			}
		} catch (IOException e) {
		}
		engineStream = null;
		loadStage = 0;
		return 1;
	}

	public final int loadResource(String path) {
		try {
			// A missing resource still advances to stage 1 and returns 0, so the next call
			// continues loading with no stream.
			if (loadStage == 0) {
				InputStream stream = ResourceLoader.open(path);
				if (stream == null) {
					loadStage = 1;
					return 0;
				}

				engineStream = new DataInputStream(stream);
				loadStage = 1;
				return 1;
			}

			// This stage does no work and only spends one call before layout.
			if (loadStage == 1) {
				loadStage = 2;
				return 1;
			}

			if (loadStage == 2) {
				RoundController.layout();
				loadStage = 3;
				return 1;
			}

			if (loadStage == 3) {
				RoundController.start();
				loadStage = 4;
				return 1;
			}
			// Calls made once stage 4 is reached succeed without doing anything.
			return 1;
		} catch (Exception e) {
			// On failure loadStage is left unchanged, so the next call retries the same step.
			Logger.log(16, new StringBuffer().append("Engine ").append(path).append(" loading error!!!").toString());
		}

		return 0;
	}

	public final int startGame() {
		ScreenManager.show(new InningsScreen());
		RoundController.reset();
		GameManager.startGame();
		return 1;
	}

	public final void tick(long frameMs) {
		RoundController.update((int) frameMs);
	}

	public final void paint() {
		RoundController.clearScreen();
		RoundController.render();
	}

	public final void handleTouch(PointerEvent event) {
		if (!RoundController.active) {
			return;
		}

		try {
			// Event types 1 and 2 both call GameManager.now(); type 0 does not.
			if (event.type == 1) {
				GameManager.now();
			} else if (event.type != 0) {
				if (event.type == 2) {
					GameManager.now();
				}

			}

			GameplayScene scene = RoundController.round;
			// Removes the draw offset and then divides by the scale, e.g. x 500, offset 20 and
			// scale 2 give scene x 240.
			int touchX = (int) ((event.x - ScaledDraw.offsetX) / RoundController.scale);
			int touchY = (int) ((event.y - ScaledDraw.offsetY) / RoundController.scale);

			switch (scene.phase) {
			case 0:
				// The toss buttons are 128-wide boxes centred on buttonXs[0] and [1], spanning y
				// 576 to 704, and a touch counts only while no choice has been made.
				if (scene.choice == 0 && event.type == 1) {
					if (touchX > scene.buttonXs[0] - 64.0F && touchX < scene.buttonXs[0] + 64.0F && touchY > 576.0F
							&& touchY < 704.0F) {
						scene.choice = 1;
						break;
					}
					if (touchX > scene.buttonXs[1] - 64.0F && touchX < scene.buttonXs[1] + 64.0F && touchY > 576.0F
							&& touchY < 704.0F) {
						scene.choice = 2;
						break;
					}
				}

				return;
			case 3:
				// Once a lane is chosen, further taps are ignored, and the first bat button hit
				// wins.
				if (event.type != 1 || scene.batLane != -1) {
					return;
				}

				for (int i = 0; i < 3; i++) {
					if (touchX > scene.batButtonXs[i] - 64.0F && touchX < scene.batButtonXs[i] + 64.0F
							&& touchY > scene.batButtonYs[i] - 64.0F && touchY < scene.batButtonYs[i] + 64.0F) {
						scene.batLane = i;
						return;
					}
				}

				break;
			case 6:
				// A press inside the run button holds the run, and a type 0 event anywhere
				// releases it.
				if (event.type == 1) {
					if (!(touchX > scene.runButtonX - 64.0F && touchX < scene.runButtonX + 64.0F
							&& touchY > scene.runButtonY - 64.0F && touchY < scene.runButtonY + 64.0F)) {
						return;
					}
					scene.runHeld = true;
				} else {
					if (event.type != 0) {
						return;
					}
					scene.runHeld = false;
				}
				break;
			case 8:
				// A throw counts only after swingTime exceeds 500 and inside the throw button; it
				// restarts swingTime and counts one stop.
				if (event.type != 1 || scene.swingTime <= 500 || touchX <= scene.throwButtonX - 64.0F
						|| touchX >= scene.throwButtonX + 64.0F || touchY <= scene.throwButtonY - 64.0F
						|| touchY >= scene.throwButtonY + 64.0F) {
					return;
				}
				scene.swingTime = 0;
				scene.stops++;
				return;
			default:
				return;
			}
		} catch (Exception e) {
			Logger.log(8, "Warning: Exception when processing touch commands");
			e.printStackTrace();
		}
	}

}
