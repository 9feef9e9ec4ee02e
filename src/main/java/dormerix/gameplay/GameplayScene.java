/*
 * Holds the state of one two-innings cricket round: score, over and ball counters, ball flight,
 * running between wickets, bowling aim and the textures used to draw them. setPhase is the
 * state-machine entry point: it resets phaseTimer, clears the innings text, and sets up the fields
 * the new phase needs. Key handlers here, and touch handling in GameEngine, write input fields
 * such as choice, batLane, runHeld, stops and swingTime. advanceBall counts balls and overs and
 * calls endInnings when the overs run out; endInnings either starts the second innings or moves to
 * phase 11. The draw methods render textures at scene coordinates through ScaledDraw.
 */
package dormerix.gameplay;

import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.screens.InningsScreen;

public final class GameplayScene
{
  final int[] laneDepths  = { 120, 150, 180 };   
  /**
   * Button x centres: index 0 serves toss choice 1 and the run button, index 1 serves toss choice
   * 2 and the throw button.
   */
  final float[] buttonXs = { 80.0F, 240.0F, 400.0F };
  /**
   * Change this through setPhase so that phaseTimer and the fields for each phase are reset.
   */
  int phase;
  int phaseTimer;
  int overIndex;
  int ballsPerOver;
  int ballIndex;
  public int playerRuns;
  public int opponentRuns;
  int maxWickets;
  public int playerWickets;
  public int opponentWickets;
  
  float ballX;
  float ballY;
  float ballSpeed;
  float ballEndY;
  float ballStartX;
  float ballStartY;
  int bowlerLane;
  /**
   * -1 means no shot has been chosen yet; 0 to 2 index the bat buttons and batSwingFrames.
   */
  int batLane;
  
  float[] startXs = new float[3];
  private float[] startYs = new float[3];
  float[] batButtonXs = new float[3];
  float[] batButtonYs = new float[3];
  
  float phaseElapsed;
  int waitDuration;
  float difficultyScale;
  float runProgress;
  float runDuration;
  float runSpeed;
  float fielderX;
  float fielderY;
  float fielderStartX;
  float fielderStartY;
  /**
   * Set while the run input is held; cleared on release and at the start of phase 6.
   */
  boolean runHeld;
  float runButtonX;
  float runButtonY;
  float crossTargetX;
  float crossTargetY;
  float crossX;
  float crossY;
  float swingX;
  float swingY;
  int stops;
  int swingTime;
  float throwButtonX;
  float throwButtonY;
  int ballRuns;
  boolean wicketFell;
  boolean secondInnings;
  /**
   * 0 until the toss is picked, then 1 or 2.
   */
  public int choice;
  int choiceTimer;
  private Texture ballImage = null;
  private Texture ballShadowImage = null;
  Texture[] batButtonImages;
  Texture batsmanIdleImage = null; 
  private Texture[][] batSwingFrames;
  private Texture backgroundImage = null; 
  private Texture backgroundRunImage = null; 
  private Texture batsmanMarkImage = null; 
  private Texture fielderMarkImage = null; 
  Texture[] runButtonImages;
  Texture bowlerIdleImage = null;
  private Texture targetImage = null; 
  private Texture crossImage = null; 
  Texture throwButtonImage = null; 
  
  /**
   * GameManager.touchOnly selects touch-specific textures; with touch, both run button states
   * share a single texture.
   */
  public GameplayScene() {
    backgroundImage = TextureLoader.load("/gameplay/background.png");
    backgroundRunImage = TextureLoader.load("/gameplay/background_run.png");

    ballImage = TextureLoader.load("/gameplay/ball.png");
    ballShadowImage = TextureLoader.load("/gameplay/ball_shadow.png");
    
    batButtonImages = new Texture[3];
    for (int i = 0; i < 3; i++)
      if (GameManager.touchOnly) batButtonImages[i] = TextureLoader.load("/gameplay/batButton" + i + ".png");
      else batButtonImages[i] = TextureLoader.load("/gameplay/batButton" + i + "_java.png");
    batsmanMarkImage = TextureLoader.load("/gameplay/batsmanMark.png");
    fielderMarkImage = TextureLoader.load("/gameplay/fielderMark.png");
    
    runButtonImages = new Texture[2];
    if (GameManager.touchOnly) {
      runButtonImages[0] = (runButtonImages[1] = TextureLoader.load("/gameplay/runButton.png"));
    } else {
      runButtonImages[0] = TextureLoader.load("/gameplay/runButton_1.png");
      runButtonImages[1] = TextureLoader.load("/gameplay/runButton_2.png");
    }
    targetImage = TextureLoader.load("/gameplay/target.png");
    crossImage = TextureLoader.load("/gameplay/cross.png");
    if (GameManager.touchOnly) {
      throwButtonImage = TextureLoader.load("/gameplay/throwButton.png");
    } else {
      throwButtonImage = TextureLoader.load("/gameplay/throwButton_java.png");
    }
    batsmanIdleImage = TextureLoader.load("/gameplay/batsmanIdle_4.png");
        
    // Three lanes of four frames each; the file suffix is the frame index doubled, so files 0, 2,
    // 4 and 6 are loaded.
    batSwingFrames = new Texture[3][4];
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < this.batSwingFrames[i].length; j++)
        batSwingFrames[i][j] = TextureLoader.load(
            "/gameplay/batsmanBat_" + i + "_" + (j << 1) + ".png");
    bowlerIdleImage = TextureLoader.load("/gameplay/bowlerIdle_4.png");
  }
  
  /**
   * Only phase 6 reacts: key 49 releases the run when runSpeed is positive, and key 50 when it is
   * negative.
   */
  public final void onKeyReleased(int key)
  {
    switch (phase) {
    case 6: 
      if ((runSpeed > 0.0F) && (key == 49)) {
        runHeld = false;
      } else if ((runSpeed < 0.0F) && (key == 50)) {
        runHeld = false;
      }
      break;
    }
  }
  
  public final void onKeyPressed(int key) {
    switch (phase) {
    case 0:
      if (choice == 0) {
        if (key == 49) {
          choice = 1;
        } else if (key == 50) {
          choice = 2;
        }
      }
      break;
    case 3:
      if (batLane == -1) {
        // Keys 49, 50 and 51 map to lanes 2, 1 and 0 because batButtonXs puts lane 2 at x 80, so
        // the key order matches the buttons from left to right.
        if (key == 49) {
          batLane = 2;
        } else if (key == 50) {
          batLane = 1;
        } else if (key == 51) batLane = 0;
      }
      break;
    case 6: 
      if ((runSpeed > 0.0F) && (key == 49)) {
        runHeld = true;
      } else if ((runSpeed < 0.0F) && (key == 50)) {
        runHeld = true;
      }
      break;
    case 8: 
      // Key 50 acts like tapping the throw button, with the same 500 swingTime gate.
      if ((swingTime > 500) && (key == 50)) {
        swingTime = 0;
        stops++;
      }
      break;
    }
  }
  
  /**
   * Phases not listed below only get the reset timer and cleared text.
   */
  final void setPhase(int phaseId) {
    phase = phaseId;
    phaseTimer = 0;
    InningsScreen.instance.clearText();
    switch (phaseId)
    {
    case 0: 
      InningsScreen.instance.setScore(overIndex, ballIndex, playerRuns, playerWickets, opponentRuns, opponentWickets);
      
      choice = 0;
      choiceTimer = 0;
      
      if (CareerData.tossHintPending) {
        InningsScreen.instance.showTutorial(4);
      }
      CareerData.tossHintPending = false;
      
      break;
    case 1: 
      InningsScreen.instance.setScore(overIndex, ballIndex, playerRuns, playerWickets, opponentRuns, opponentWickets);
      choiceTimer = 0;       
      break;
    case 2: 
      InningsScreen.instance.setScore(overIndex, ballIndex, playerRuns, playerWickets, opponentRuns, opponentWickets);
      InningsScreen.instance.setGetReadyText();
      if (CareerData.battingHintPending) {
        InningsScreen.instance.showTutorial(2);
      }
            
      break;
    case 3: 
      // A draw of 15 gives a difficultyScale of 1.15, which later stretches the ball's starting x.
      difficultyScale = 1.0F + RandomSource.nextInt(RoundController.difficulty + 1) / 100.0F;
      
      batLane = -1;
      bowlerLane = RandomSource.nextInt(3);
      for (int i = 0; i < 3; i++) {
        // The lanes start at y 404, 340 and 276, all at x 192; the bat buttons sit at x 400, 240
        // and 80 on y 640.
        startYs[i] = (420.0F - i * 64.0F - 16.0F);
        startXs[i] = (240.0F - 48.0F);
        batButtonYs[i] = 640.0F;
        batButtonXs[i] = (400.0F - 160.0F * i);
      }
      // Lane 0 ends at y 840 - 404 = 436 and starts 160 higher; lane 1 stays flat at 340; lane 2
      // drops from 148 to 276 and, on half of the draws, forces a scale of 1.3.
      if (bowlerLane == 0) {
        ballEndY = (420.0F * 2.0F - startYs[bowlerLane]);
        ballStartY = (startYs[bowlerLane] - 160.0F);
        ballY = ballStartY;
      } else if (bowlerLane == 1) {
        ballEndY = startYs[bowlerLane];
        ballStartY = startYs[bowlerLane];
        ballY = ballStartY;
      } else if (bowlerLane == 2) {
        ballEndY = startYs[bowlerLane];
        ballStartY = (startYs[bowlerLane] - 128.0F);
        ballY = ballStartY;
        if (RandomSource.nextInt(2) == 0) {
          difficultyScale = 1.3F;
        }
      }
      
      ballSpeed = startXs[bowlerLane];
      // At scale 1.3 the ball starts at x 1170 instead of 900.
      ballX = (900.0F * difficultyScale);
      ballStartX = ballX;
      
      phaseElapsed = 0.0F;
      break;
    case 4: 
      waitDuration = 500;
           
      break;
    case 5: 
      ballSpeed = 4.0F + RandomSource.nextInt(6) / 2.0F;
      CareerData.battingHintPending = false;
      break;
    case 6: 
      // Higher difficulty shrinks the random bound, e.g. difficulty 40 gives a bound of 5000; a
      // draw of 1200 gives a runDuration of 4200.
      runDuration = (3000 + RandomSource.nextInt(6000 - RoundController.difficulty * 25));
      runProgress = 0.0F;
      
      ballY = (ballStartY = 120.0F);
      ballX = (ballStartX = 95.0F);
      // With runDuration 4200, ballSpeed is 280, which is not above 300, so fielderStartX is 280 +
      // 105 = 385; with ballEndY 200 (not above 240), fielderStartY is 305.
      ballSpeed = runDuration / 15.0F;
      ballEndY = (100 + RandomSource.nextInt(300));
      phaseElapsed = 0.0F;
      
      fielderStartX = ballSpeed > 300.0F ? ballSpeed - runDuration / 40.0F : ballSpeed + runDuration / 40.0F;
      fielderStartY = ballEndY > 240.0F ? ballEndY - runDuration / 40.0F : ballEndY + runDuration / 40.0F;
      fielderX = fielderStartX;fielderY = fielderStartY;
      // The sign selects which key holds and releases the run in the key handlers.
      runSpeed = 0.19999999F;
      runHeld = false;
      
      runButtonX = buttonXs[0];
      runButtonY = 640.0F;
      ballRuns = 0;
      wicketFell = false;
      if(CareerData.runningHintPending) {
        InningsScreen.instance.showTutorial(3);
      }
      
      break;
    case 7: 
      InningsScreen.instance.setRunsText(ballRuns, wicketFell);
      // The running hint is cleared only after a ball that scores runs without losing a wicket.
      if ((ballRuns > 0) && (!wicketFell)) {
        CareerData.runningHintPending = false;
      }
      break;
    case 8: 
      InningsScreen.instance.setScore(overIndex, ballIndex, playerRuns, playerWickets, opponentRuns, opponentWickets);
      difficultyScale = 1.0F + RandomSource.nextInt(RoundController.difficulty + 1) / 100.0F;
      
      crossTargetX = (crossX = 240.0F);
      crossTargetY = (crossY = 275.0F);
      
      throwButtonX = buttonXs[1];
      throwButtonY = 640.0F;
      swingY = (swingX = 0.0F);
      stops = (swingTime = 0);
      ballRuns = 0;
      wicketFell = false;
      if(CareerData.bowlingHintPending) {
        InningsScreen.instance.showTutorial(1);
      }
     
      break;
    case 10: 
      if (wicketFell) {
        InningsScreen.instance.setBowledText();
      } else {
        InningsScreen.instance.setRunsText(ballRuns, false);
      }
      if (ballRuns < 6) {
        CareerData.bowlingHintPending = false;
      }
      break;
    case 11:
      RoundController.markFinished();
      break;
    }
  }
  
  /**
   * With ballsPerOver 6 and 2 overs, the ball after index 5 of over 1 makes overIndex 2 and ends
   * the innings; ballIndex is then left for endInnings to reset.
   */
  final void advanceBall(int nextPhase)
  {
    ballIndex += 1;
    if (ballIndex >= ballsPerOver) {
      overIndex += 1;
      if (overIndex >= RoundController.overs) {
        endInnings();
        return;
      }
      ballIndex = 0;
    }
    
    setPhase(nextPhase);
  }
  
  /**
   * Scores and wickets carry over; only the over and ball counters restart for the second innings.
   */
  final void endInnings() {
    if (secondInnings) {
      setPhase(11);
      return;
    }
    secondInnings = true;
    overIndex = 0;
    ballIndex = 0;
    
    setPhase(1);
  }
  
  final void drawBackground() {
    Canvas.drawImage(backgroundImage, 0.0F, 0.0F, 0.0F, 0.0F, GameManager.screenHeight, 1.0F, 1.0F);
  }
  final void drawBackgroundRun() {
    Canvas.drawImage(backgroundRunImage, 0.0F, 0.0F, 0.0F, 0.0F, GameManager.screenHeight, 1.0F, 1.0F);
  }

  /**
   * Swing frames advance every 100 phaseTimer units and hold the last frame afterwards, e.g. timer
   * 250 shows frame 2 and timer 450 holds frame 3.
   */
  final void drawBatsman()
  {
    Texture image;

    switch (phase)
    {
    case 4: 
      if (batLane != -1) {
        if (phaseTimer / 100 >= batSwingFrames[batLane].length) {
          ScaledDraw.drawCentered(this.batSwingFrames[batLane][(this.batSwingFrames[batLane].length - 1)], 128.0F, 292.0F, 256.0F, 256.0F);
          return;
        }
        image = batSwingFrames[batLane][(phaseTimer / 100)];
      } else {
        image = batsmanIdleImage;
      }
      break;
    case 5: 
      if (phaseTimer / 100 >= this.batSwingFrames[batLane].length) {
        ScaledDraw.drawCentered(this.batSwingFrames[batLane][(this.batSwingFrames[batLane].length - 1)], 128.0F, 292.0F, 256.0F, 256.0F);
        return;
      }
      image = batSwingFrames[batLane][(phaseTimer / 100)];
      break;
    default: 
      image = batsmanIdleImage;
    }
    
    ScaledDraw.drawCentered(image, 128.0F, 292.0F, 256.0F, 256.0F);
  }
  
  final void drawBall()
  {
    ScaledDraw.drawCentered(ballImage, ballX, ballY, 16.0F, 16.0F);
  }
  
  final void drawShadow()
  {
    // The shadow stays on the ground line y 420, the same base used for the lane heights.
    ScaledDraw.drawCentered(ballShadowImage, ballX, 420.0F, 16.0F, 8.0F);
  }
  
  final void drawTarget()
  {
    ScaledDraw.drawCentered(targetImage, crossTargetX, crossTargetY, 400.0F, 400.0F);
    ScaledDraw.drawCentered(crossImage, crossX, crossY, 64.0F, 64.0F);
  }
  
  final void drawFielders()
  {
    // The two batsman marks move in opposite directions as runProgress grows, crossing between y
    // 120 and 390.
    ScaledDraw.drawCentered(batsmanMarkImage, 115.0F, 120.0F + runProgress, 32.0F, 32.0F);
    ScaledDraw.drawCentered(batsmanMarkImage, 75.0F, 390.0F - runProgress, 32.0F, 32.0F);
    ScaledDraw.drawCentered(fielderMarkImage, fielderX, fielderY, 32.0F, 32.0F);
    // Uses the same ballSpeed threshold of 300 as fielderStartX to choose the side for the second
    // fielder.
    ScaledDraw.drawCentered(fielderMarkImage, (ballSpeed > 300.0F ? 150.0F : 450.0F) + fielderX / 8.0F, 240.0F + fielderY / 3.0F, 32.0F, 32.0F);
    ScaledDraw.drawCentered(fielderMarkImage, 95.0F, 80.0F, 32.0F, 32.0F);
  }
}
