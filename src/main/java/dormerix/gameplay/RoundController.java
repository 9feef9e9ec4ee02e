package dormerix.gameplay;

import dormerix.ui.ScreenManager;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.game.GameManager;
import dormerix.game.Logger;
import dormerix.screens.InningsScreen;
import dormerix.screens.ResultScreen;

/** Match scene: layout, timing of the current phase of the {@link GameplayScene} and its drawing. */
public final class RoundController {
    public static int difficulty;
    public static int overs = 1;
    public static int playerTeam;
    public static int opponentTeam = 1;
    public static int mode;

    public static GameplayScene round;

    private static float offsetX, offsetY;
    public static float scale = 1.0f;
    public static boolean paused;
    private static int lastDelta;
    private static int totalTime;
    private static int frameCount;

    public static boolean active, finished;
    private static int pendingDelay;
    private static int pendingScreen;

    private static Texture background;
    private static float baseY;

    public static void layout() {
        float sx = (float) GameManager.screenWidth / 480.0f;
        float sy = (float) GameManager.screenHeight / 800.0f;
        if (sx < sy) scale = sx; else scale = sy;

        offsetX = (GameManager.screenWidth - scale * 480.0f) / 2;
        offsetY = (GameManager.screenHeight - scale * 800.0f) / 2;

        ScaledDraw.offsetX = offsetX;
        ScaledDraw.offsetY = offsetY;
    }

    public static void start() {
        Logger.log(16, "Load2 Start");
        round = new GameplayScene();
        totalTime = 0;

        active = true;
        GameManager.startGame();
        GameManager.playMusicForState();
    }

    public static void reset() {
        paused = false;
        frameCount = 0;

        GameManager.startGame();

        finished = false;
        pendingDelay = 0;
        pendingScreen = 0;

        round.ballsPerOver = 6;
        round.frameTimer = 10;
        round.overIndex = 0;
        round.ballIndex = 0;
        round.hudX = 0;
        round.hudY = 0;
        round.hudWidth = 0;
        round.hudHeight = 0;
        round.overStarted = false;
        round.setPhase(0);
    }

    // Advances the current phase by the elapsed time in ms; does nothing while paused.
    public static void update(int delta) {
        if (!active) return;

        if (paused) return;

        int step = delta;
        lastDelta = delta;
        totalTime += lastDelta;
        frameCount++;

        GameplayScene scene = round;
        int t = step;
        if (!finished) {
            scene.phaseTimer += t;
            switch (scene.phase) {
                case 0:
                    if (scene.choice > 0) {
                        scene.choiceCount += t;
                        if (scene.choiceCount >= 1000) {
                            if (scene.choice == 1) scene.setPhase(2);
                            else if (scene.choice == 2) scene.setPhase(8);
                        }
                    }
                    break;

                case 1:
                    scene.choiceCount += t;
                    if (scene.choiceCount >= 2000) {
                        if (scene.choice == 2) scene.setPhase(2);
                        else if (scene.choice == 1) scene.setPhase(8);
                    }
                    break;

                case 2:
                    if (scene.phaseTimer >= 1000) scene.setPhase(3);
                    break;

                case 3:
                    scene.phaseElapsed += (float) t;
                    scene.ballX = (scene.ballTargetX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballSpeed * scene.phaseElapsed) / 2000.0f);
                    scene.ballY = (scene.ballTargetY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballDriftX * scene.phaseElapsed) / 2000.0f);
                    if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;   // mirror around y = 420
                    if (scene.ballX < scene.ballSpeed) {
                        if (scene.batLane == scene.bowlerLane) scene.setPhase(5);
                        else scene.setPhase(4);
                    }
                    break;

                case 4:
                    scene.phaseElapsed += (float) t;
                    if (scene.waitDuration > 0) {
                        scene.waitDuration -= t;
                        if (scene.waitDuration <= 0) {
                            scene.waitDuration = 0;
                            InningsScreen.instance.setBowledText();
                        }
                    }
                    scene.ballX = (scene.ballTargetX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballSpeed * scene.phaseElapsed) / 2000.0f);
                    scene.ballY = (scene.ballTargetY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballDriftX * scene.phaseElapsed) / 2000.0f);
                    if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;
                    if (scene.phaseTimer >= 2500) {
                        scene.hudWidth++;
                        if (scene.hudWidth >= scene.frameTimer) scene.startOver();
                        else scene.advanceBall(2);
                    }
                    break;

                case 5:
                    if (scene.phaseTimer < scene.laneDepths[scene.batLane] / scene.difficultyScale) {
                        scene.phaseElapsed += (float) t;
                        scene.ballX = (scene.ballTargetX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.startXs[scene.bowlerLane] * scene.phaseElapsed) / 2000.0f);
                        scene.ballY = (scene.ballTargetY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballDriftX * scene.phaseElapsed) / 2000.0f);
                        if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;
                    } else {
                        scene.ballX += (scene.ballSpeed * t) / 5.0f;
                        scene.ballY += ((scene.ballSpeed - 8.0f) * t) / 5.0f;
                    }
                    if (scene.phaseTimer >= 1000) scene.setPhase(6);
                    break;

                case 6:
                    scene.phaseElapsed += (float) t;
                    if (scene.phaseElapsed < scene.delayDuration / 2.0f) {
                        scene.ballX = (scene.ballTargetX * (1.0f - scene.phaseElapsed / (scene.delayDuration / 2.0f))) + ((scene.ballSpeed * scene.phaseElapsed) / (scene.delayDuration / 2.0f));
                        scene.ballY = (scene.ballTargetY * (1.0f - scene.phaseElapsed / (scene.delayDuration / 2.0f))) + ((scene.ballDriftX * scene.phaseElapsed) / (scene.delayDuration / 2.0f));
                        scene.markerX = (scene.markerTargetX * (1.0f - scene.phaseElapsed / (scene.delayDuration / 2.0f))) + ((scene.ballSpeed * scene.phaseElapsed) / (scene.delayDuration / 2.0f));
                        scene.markerY = (scene.markerTargetY * (1.0f - scene.phaseElapsed / (scene.delayDuration / 2.0f))) + ((scene.ballDriftX * scene.phaseElapsed) / (scene.delayDuration / 2.0f));
                    } else if (scene.phaseElapsed < scene.delayDuration) {
                        float left = scene.delayDuration - scene.phaseElapsed;
                        scene.ballX = (scene.ballTargetX * (1.0f - left / (scene.delayDuration / 2.0f))) + ((scene.ballSpeed * left) / (scene.delayDuration / 2.0f));
                        scene.ballY = (scene.ballTargetY * (1.0f - left / (scene.delayDuration / 2.0f))) + ((scene.ballDriftX * left) / (scene.delayDuration / 2.0f));
                        scene.markerX -= t / 100.0f;
                    }

                    // While pressed the offset moves by markerSpeed; at either end the direction flips.
                    if (scene.pressedFlag) {
                        scene.batOffset += scene.markerSpeed * t;
                        if (scene.batOffset < 0.0f || scene.batOffset > 270.0f) {
                            scene.markerSpeed = -scene.markerSpeed;
                            scene.pressedFlag = false;
                            if (scene.markerSpeed > 0.0f) scene.touchButtonX = scene.buttonXs[0];
                            else scene.touchButtonX = scene.buttonXs[1];
                            scene.throwCount++;
                        }
                    } else {
                        scene.batOffset -= scene.markerSpeed * t;
                    }

                    // Keep the offset within [0, 270].
                    if (scene.batOffset < 0.0f) {
                        scene.batOffset = 0.0f;
                    } else if (scene.batOffset > 270.0f) {
                        scene.batOffset = 270.0f;
                    }
                    if (scene.phaseTimer >= scene.delayDuration) {
                        scene.hudX += scene.throwCount;
                        if (scene.batOffset > 0.0f && scene.batOffset < 270.0f) {
                            scene.thrownFlag = true;
                            scene.hudWidth++;
                        }
                        scene.setPhase(7);
                    }
                    break;

                case 7:
                    if (scene.phaseTimer >= 2000) {
                        if (!scene.overStarted || scene.hudX <= scene.hudY) {
                            if (scene.hudWidth >= scene.frameTimer) scene.startOver();
                            else scene.advanceBall(2);
                        } else {
                            scene.setPhase(11);
                        }
                    }
                    break;

                case 8:
                    scene.runCharge += t;
                    if (scene.runs == 0) {
                        scene.accumX = 0.9f * (float) Math.sin(scene.runCharge * 0.005f * scene.difficultyScale);
                        scene.crossX = scene.crossTargetX + (scene.accumX * 400.0f) / 2.0f;
                    } else if (scene.runs == 1) {
                        scene.accumY = 0.9f * (float) Math.sin(scene.runCharge * 0.005f * scene.difficultyScale);
                        scene.crossY = scene.crossTargetY + (scene.accumY * 400.0f) / 2.0f;
                    } else {
                        scene.setPhase(9);
                    }
                    break;

                // Scores by the larger deviation of the two swings.
                case 9:
                    if (scene.phaseTimer >= 500) {
                        float quality = Math.max(Math.abs(scene.accumX), Math.abs(scene.accumY));
                        if (quality < 0.1f) {
                            scene.throwCount = 0;
                            scene.hudHeight++;
                            scene.thrownFlag = true;
                        } else if (quality < 0.2f) {
                            scene.throwCount = 1;
                        } else if (quality < 0.3f) {
                            scene.throwCount = 2;
                        } else if (quality < 0.4f) {
                            scene.throwCount = 3;
                        } else if (quality < 0.6f) {
                            scene.throwCount = 4;
                        } else {
                            scene.throwCount = 6;
                        }
                        scene.hudY += scene.throwCount;
                        scene.setPhase(10);
                    }
                    break;

                case 10:
                    if (scene.phaseTimer >= 2000) {
                        if (!scene.overStarted || scene.hudY <= scene.hudX) {
                            if (scene.hudHeight >= scene.frameTimer) scene.startOver();
                            else scene.advanceBall(8);
                        }
                        else scene.setPhase(11);
                    }
                    break;

                default:
                    break;
            }
        }
        if (!active || !finished) return;
        if (pendingDelay > 0) {
            pendingDelay -= step;
            if (pendingDelay <= 0) {
                pendingDelay = 0;
                if (pendingScreen > 0) {
                    ScreenManager.show((ScreenManager) null);
                    ScreenManager.resetStack(null);
                    ScreenManager.show(new ResultScreen());
                }
            }
        }
    }

    public static void clearScreen() {
        if (!active) return;
        Canvas.clear(0x8888ff);
    }

    public static void render() {
        GameplayScene scene = round;

        switch (round.phase) {
            case 2:
                scene.drawBackground();
                break;

            case 3:
                scene.drawBackground();
                break;

            case 4:
                scene.drawBackground();
                break;

            case 5:
                scene.drawBackground();
                break;

            case 8:
                scene.drawBackground();
                break;

            case 9:
                scene.drawBackground();
                break;

            case 10:
                scene.drawBackground();
                break;

            default:
                break;
        }

        switch (round.phase) {
            case 0:
                scene.drawBackground();
                Canvas.fillRect(0, 0, GameManager.screenHeight / 5, GameManager.screenWidth, GameManager.screenHeight * 3 / 10);

                if (scene.choice == 0) {
                    ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f, 245.0f, 256.0f, 256.0f);
                    ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f, 245.0f, 256.0f, 256.0f);

                    ScaledDraw.drawCentered(scene.batButtonImages[2], scene.buttonXs[0], 640.0f, 128.0f, 128.0f);
                    ScaledDraw.drawCentered(scene.throwButtonImage, scene.buttonXs[1], 640.0f, 128.0f, 128.0f);
                }
                else if (scene.choice == 1) {
                    if (scene.choiceCount < 1000.0f/3.0f) {
                        float t = 130.0f * scene.choiceCount / (1000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + t, 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130.0f, 245.0f, 256.0f, 256.0f);
                    }
                }
                else if (scene.choice == 2) {
                    if (scene.choiceCount < 1000.0f/3.0f) {
                        float t = 160.0f * scene.choiceCount / (1000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - t, 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160.0f, 245.0f, 256.0f, 256.0f);
                    }
                }
                break;

            case 1:
                scene.drawBackground();
                Canvas.fillRect(0, 0, GameManager.screenHeight / 5, GameManager.screenWidth, GameManager.screenHeight * 3 / 10);

                if (scene.choice == 1) {
                    if (scene.choiceCount < 2000.0f/3.0f) {
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130, 245.0f, 256.0f, 256.0f);
                    } else if (scene.choiceCount < 2.0f * 2000.0f/3.0f) {
                        float t = 240.0f * (scene.choiceCount - 2000.0f/3.0f) / (2000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130 + t, 245.0f, 256.0f, 256.0f);
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160 - (240 - t), 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160, 245.0f, 256.0f, 256.0f);
                    }
                }
                else if (scene.choice == 2) {
                    if (scene.choiceCount < 2000.0f/3.0f) {
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160, 245.0f, 256.0f, 256.0f);
                    } else if (scene.choiceCount < 2.0f * 2000.0f/3.0f) {
                        float t = 240.0f * (scene.choiceCount - 2000.0f/3.0f) / (2000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160 + t, 245.0f, 256.0f, 256.0f);
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130 - (240 - t), 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130, 245.0f, 256.0f, 256.0f);
                    }
                }
                break;

            case 2:
                scene.drawBatsman();
                break;

            case 3:
                scene.drawShadow();
                scene.drawBatsman();
                scene.drawBall();

                if (scene.batLane == -1) {
                    for (int i = 0; i < 3; i++) {
                        ScaledDraw.drawCentered(scene.batButtonImages[i],
                            scene.targetXs[i], scene.targetYs[i], 128.0f, 128.0f);
                    }
                }
                break;

            case 4:
                scene.drawShadow();
                scene.drawBatsman();
                scene.drawBall();
                break;

            case 5:
                scene.drawShadow();
                scene.drawBatsman();
                scene.drawBall();
                break;

            case 6:
                scene.drawBackgroundRun();
                scene.drawBall();
                scene.drawFielders();
                ScaledDraw.drawCentered(scene.runButtonImages[(scene.markerSpeed > 0.0f) ? 0 : 1],
                        scene.touchButtonX, scene.touchButtonY, 128.0f, 128.0f);
                break;

            case 7:
                scene.drawBackgroundRun();
                scene.drawBall();
                scene.drawFielders();
                break;

            case 8:
                scene.drawTarget();
                if (scene.runCharge > 500) {
                    ScaledDraw.drawCentered(scene.throwButtonImage, scene.runButtonX, scene.runButtonY, 128.0f, 128.0f);
                }
                break;

            case 9:
                scene.drawTarget();
                break;

            case 10:
                scene.drawTarget();
                break;

            case 11:
                scene.drawBackground();
                break;

            default:
                break;
        }
    }

    public static void markFinished() {
        if (finished) return;
        finished = true;
        pendingDelay = 1;
        pendingScreen = 1;
    }
}
