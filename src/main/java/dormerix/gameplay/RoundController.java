/*
 * Runs a match as a phase state machine whose state lives on a GameplayScene. start builds the
 * scene and marks the controller active. reset sets the match limits and counters and returns to
 * phase 0. Each frame, update advances timers and chooses the next phase while render draws the
 * same phase. markFinished stops the phase logic and has a later update replace the screen stack
 * with a ResultScreen. layout fits a 480 by 800 layout space onto the screen and hands its offsets
 * to ScaledDraw, which also reads scale; start must precede reset, update and render, since round
 * is null until then.
 */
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

    /**
     * Null until start; reset, update and render all dereference it.
     */
    public static GameplayScene round;

    /**
     * Screen position of the layout space's top-left corner, copied to ScaledDraw by layout.
     */
    private static float offsetX, offsetY;
    public static float scale = 1.0f;
    /**
     * While set, update returns before any counter or timer moves, so paused time is not counted.
     */
    public static boolean paused;
    private static int lastDelta;
    private static int totalTime;
    private static int frameCount;

    public static boolean active, finished;
    /**
     * Milliseconds left before the result screen is shown once finished; pendingScreen above 0
     * selects that screen.
     */
    private static int pendingDelay;
    private static int pendingScreen;

    private static Texture background;
    private static float baseY;

    /**
     * Uses the smaller axis ratio so the whole 480x800 space fits, and centres the leftover. A
     * 720x1280 screen gives sx 1.5 and sy 1.6, so scale 1.5, offsetX 0 and offsetY (1280 - 1200) /
     * 2 = 40.
     */
    public static void layout() {
        float sx = GameManager.screenWidth / 480.0f;
        float sy = GameManager.screenHeight / 800.0f;
        if (sx < sy) scale = sx; else scale = sy;

        offsetX = (GameManager.screenWidth - scale * 480.0f) / 2;
        offsetY = (GameManager.screenHeight - scale * 800.0f) / 2;

        ScaledDraw.offsetX = offsetX;
        ScaledDraw.offsetY = offsetY;
    }

    /**
     * Creates a fresh scene but leaves phase, scores and limits to reset.
     */
    public static void start() {
        Logger.log(16, "Load2 Start");
        round = new GameplayScene();
        totalTime = 0;

        active = true;
        GameManager.startGame();
        GameManager.playMusicForState();
    }

    /**
     * Sets six balls per over and ten wickets as the limits, clears both sides' runs and wickets,
     * and starts again from phase 0 in the first innings.
     */
    public static void reset() {
        paused = false;
        frameCount = 0;

        GameManager.startGame();

        finished = false;
        pendingDelay = 0;
        pendingScreen = 0;

        round.ballsPerOver = 6;
        round.maxWickets = 10;
        round.overIndex = 0;
        round.ballIndex = 0;
        round.playerRuns = 0;
        round.opponentRuns = 0;
        round.playerWickets = 0;
        round.opponentWickets = 0;
        round.secondInnings = false;
        round.setPhase(0);
    }

    // Advances the current phase by the elapsed time in ms; does nothing while paused.
    public static void update(int delta) {
        if (!active) return;

        if (paused) return;

        lastDelta = delta;
        totalTime += lastDelta;
        frameCount++;

        GameplayScene scene = round;
        // The phase machine runs only until markFinished; after that only the result-screen
        // countdown below runs.
        if (!finished) {
            // phaseTimer grows every frame in every phase and is what most thresholds below
            // compare against; phaseElapsed, choiceTimer and swingTime grow only in the phases
            // that add to them.
            scene.phaseTimer += delta;
            switch (scene.phase) {
                case 0:
                    // Phase 0 waits for a choice set elsewhere; 1000 ms after it, choice 1 leads
                    // to phase 2 and choice 2 to phase 8.
                    if (scene.choice > 0) {
                        scene.choiceTimer += delta;
                        if (scene.choiceTimer >= 1000) {
                            if (scene.choice == 1) scene.setPhase(2);
                            else if (scene.choice == 2) scene.setPhase(8);
                        }
                    }
                    break;

                case 1:
                    // Phase 1 maps the choices the other way round after 2000 ms: 2 leads to phase
                    // 2 and 1 to phase 8.
                    scene.choiceTimer += delta;
                    if (scene.choiceTimer >= 2000) {
                        if (scene.choice == 2) scene.setPhase(2);
                        else if (scene.choice == 1) scene.setPhase(8);
                    }
                    break;

                case 2:
                    if (scene.phaseTimer >= 1000) scene.setPhase(3);
                    break;

                case 3:
                    scene.phaseElapsed += delta;
                    // Phases 3 to 5 move the ball linearly from its start toward x = ballSpeed and
                    // y = ballEndY over 2000 ms. At 1000 ms it sits halfway, and a ballY of 450 is
                    // folded back to 390.
                    scene.ballX = (scene.ballStartX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballSpeed * scene.phaseElapsed) / 2000.0f);
                    scene.ballY = (scene.ballStartY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballEndY * scene.phaseElapsed) / 2000.0f);
                    if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;   // mirror around y = 420
                    // With ballStartX above ballSpeed, ballX reaches ballSpeed at 2000 ms and
                    // drops below it just after. A bat lane equal to the bowler's lane then means
                    // contact (phase 5), and any other lane a miss (phase 4).
                    if (scene.ballX < scene.ballSpeed) {
                        if (scene.batLane == scene.bowlerLane) scene.setPhase(5);
                        else scene.setPhase(4);
                    }
                    break;

                case 4:
                    scene.phaseElapsed += delta;
                    // The countdown sets the bowled text once, when it crosses zero, and then
                    // stays at 0 so it never fires again.
                    if (scene.waitDuration > 0) {
                        scene.waitDuration -= delta;
                        if (scene.waitDuration <= 0) {
                            scene.waitDuration = 0;
                            InningsScreen.instance.setBowledText();
                        }
                    }
                    scene.ballX = (scene.ballStartX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballSpeed * scene.phaseElapsed) / 2000.0f);
                    scene.ballY = (scene.ballStartY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballEndY * scene.phaseElapsed) / 2000.0f);
                    if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;
                    // After 2500 ms the batting side loses a wicket; reaching maxWickets ends the
                    // innings, otherwise advanceBall(2) sets up the next delivery.
                    if (scene.phaseTimer >= 2500) {
                        scene.playerWickets++;
                        if (scene.playerWickets >= scene.maxWickets) scene.endInnings();
                        else scene.advanceBall(2);
                    }
                    break;

                case 5:
                    // The ball follows its approach toward startXs[bowlerLane] until
                    // laneDepths[batLane] / difficultyScale ms have passed, so a larger
                    // difficultyScale gives an earlier hit. After that it flies off at a fixed
                    // rate per frame: ballSpeed 10 and delta 20 move it 40 in x and 8 in y.
                    if (scene.phaseTimer < scene.laneDepths[scene.batLane] / scene.difficultyScale) {
                        scene.phaseElapsed += delta;
                        scene.ballX = (scene.ballStartX * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.startXs[scene.bowlerLane] * scene.phaseElapsed) / 2000.0f);
                        scene.ballY = (scene.ballStartY * (1.0f - scene.phaseElapsed / 2000.0f)) + ((scene.ballEndY * scene.phaseElapsed) / 2000.0f);
                        if (scene.ballY > 420.0f) scene.ballY = 840.0f - scene.ballY;
                    } else {
                        scene.ballX += (scene.ballSpeed * delta) / 5.0f;
                        scene.ballY += ((scene.ballSpeed - 8.0f) * delta) / 5.0f;
                    }
                    // Phase 5 always lasts 1000 ms before running starts.
                    if (scene.phaseTimer >= 1000) scene.setPhase(6);
                    break;

                case 6:
                    scene.phaseElapsed += delta;
                    // runDuration is split in two halves: ball and fielder travel out over the
                    // first, and the ball returns over the second using the time left. With
                    // runDuration 4000 the ball is halfway out at 1000 ms and halfway back at 3000
                    // ms.
                    if (scene.phaseElapsed < scene.runDuration / 2.0f) {
                        scene.ballX = (scene.ballStartX * (1.0f - scene.phaseElapsed / (scene.runDuration / 2.0f))) + ((scene.ballSpeed * scene.phaseElapsed) / (scene.runDuration / 2.0f));
                        scene.ballY = (scene.ballStartY * (1.0f - scene.phaseElapsed / (scene.runDuration / 2.0f))) + ((scene.ballEndY * scene.phaseElapsed) / (scene.runDuration / 2.0f));
                        scene.fielderX = (scene.fielderStartX * (1.0f - scene.phaseElapsed / (scene.runDuration / 2.0f))) + ((scene.ballSpeed * scene.phaseElapsed) / (scene.runDuration / 2.0f));
                        scene.fielderY = (scene.fielderStartY * (1.0f - scene.phaseElapsed / (scene.runDuration / 2.0f))) + ((scene.ballEndY * scene.phaseElapsed) / (scene.runDuration / 2.0f));
                    } else if (scene.phaseElapsed < scene.runDuration) {
                        float left = scene.runDuration - scene.phaseElapsed;
                        scene.ballX = (scene.ballStartX * (1.0f - left / (scene.runDuration / 2.0f))) + ((scene.ballSpeed * left) / (scene.runDuration / 2.0f));
                        scene.ballY = (scene.ballStartY * (1.0f - left / (scene.runDuration / 2.0f))) + ((scene.ballEndY * left) / (scene.runDuration / 2.0f));
                        // The fielder only drifts left, by delta / 100, during the return half.
                        scene.fielderX -= delta / 100.0f;
                    }

                    // While held the run progresses by runSpeed; at either end the direction flips.
                    if (scene.runHeld) {
                        scene.runProgress += scene.runSpeed * delta;
                        // An end is detected only after overshooting. For example, 268 plus a step
                        // of 2 gives 270 and no turn, the next frame's 272 turns, and the clamp
                        // below sets it back to 270.
                        if (scene.runProgress < 0.0f || scene.runProgress > 270.0f) {
                            scene.runSpeed = -scene.runSpeed;
                            scene.runHeld = false;
                            // The run button moves to the other end's x so the next run starts
                            // from there, and each completed end counts one run.
                            if (scene.runSpeed > 0.0f) scene.runButtonX = scene.buttonXs[0];
                            else scene.runButtonX = scene.buttonXs[1];
                            scene.ballRuns++;
                        }
                    } else {
                        // Released, the progress slides back toward the end last reached, since
                        // runSpeed's sign already points away from it.
                        scene.runProgress -= scene.runSpeed * delta;
                    }

                    // Keep the run progress within [0, 270].
                    if (scene.runProgress < 0.0f) {
                        scene.runProgress = 0.0f;
                    } else if (scene.runProgress > 270.0f) {
                        scene.runProgress = 270.0f;
                    }
                    // At the end of runDuration the runs count. A batsman caught strictly between
                    // the ends (0 < progress < 270) also loses a wicket, even with runs already
                    // taken.
                    if (scene.phaseTimer >= scene.runDuration) {
                        scene.playerRuns += scene.ballRuns;
                        if (scene.runProgress > 0.0f && scene.runProgress < 270.0f) {
                            scene.wicketFell = true;
                            scene.playerWickets++;
                        }
                        scene.setPhase(7);
                    }
                    break;

                case 7:
                    if (scene.phaseTimer >= 2000) {
                        // In the first innings, or while the batting side has not passed the other
                        // score, play goes on. In the second innings a lead, such as 120 against
                        // 118, ends the match in phase 11.
                        if (!scene.secondInnings || scene.playerRuns <= scene.opponentRuns) {
                            if (scene.playerWickets >= scene.maxWickets) scene.endInnings();
                            else scene.advanceBall(2);
                        } else {
                            scene.setPhase(11);
                        }
                    }
                    break;

                case 8:
                    scene.swingTime += delta;
                    // Each axis swings as 0.9 sin(swingTime * 0.005 * difficultyScale), a cycle of
                    // about 1257 ms at scale 1, moving the cross up to 180 units from its target.
                    // stops, raised elsewhere, freezes X at 1 and Y at 2, after which scoring
                    // starts.
                    if (scene.stops == 0) {
                        scene.swingX = 0.9f * (float) Math.sin(scene.swingTime * 0.005f * scene.difficultyScale);
                        scene.crossX = scene.crossTargetX + (scene.swingX * 400.0f) / 2.0f;
                    } else if (scene.stops == 1) {
                        scene.swingY = 0.9f * (float) Math.sin(scene.swingTime * 0.005f * scene.difficultyScale);
                        scene.crossY = scene.crossTargetY + (scene.swingY * 400.0f) / 2.0f;
                    } else {
                        scene.setPhase(9);
                    }
                    break;

                // Scores by the larger deviation of the two swings.
                case 9:
                    if (scene.phaseTimer >= 500) {
                        // A smaller deviation is worse for the batting side. swingX 0.25 and
                        // swingY -0.05 give quality 0.25 and 2 runs, while anything under 0.1 is a
                        // wicket for no runs.
                        float quality = Math.max(Math.abs(scene.swingX), Math.abs(scene.swingY));
                        if (quality < 0.1f) {
                            scene.ballRuns = 0;
                            scene.opponentWickets++;
                            scene.wicketFell = true;
                        } else if (quality < 0.2f) {
                            scene.ballRuns = 1;
                        } else if (quality < 0.3f) {
                            scene.ballRuns = 2;
                        } else if (quality < 0.4f) {
                            scene.ballRuns = 3;
                        } else if (quality < 0.6f) {
                            scene.ballRuns = 4;
                        } else {
                            scene.ballRuns = 6;
                        }
                        scene.opponentRuns += scene.ballRuns;
                        scene.setPhase(10);
                    }
                    break;

                case 10:
                    if (scene.phaseTimer >= 2000) {
                        // Mirror of phase 7 with the opponent's runs and wickets, passing 8 to
                        // advanceBall instead of 2.
                        if (!scene.secondInnings || scene.opponentRuns <= scene.playerRuns) {
                            if (scene.opponentWickets >= scene.maxWickets) scene.endInnings();
                            else scene.advanceBall(8);
                        }
                        else scene.setPhase(11);
                    }
                    break;

                default:
                    break;
            }
        }
        // Reached only with finished set. markFinished's delay of 1 ms runs out on the first such
        // frame with a positive delta, and the screen stack is cleared before the ResultScreen is
        // shown.
        if (!active || !finished) return;
        if (pendingDelay > 0) {
            pendingDelay -= delta;
            if (pendingDelay <= 0) {
                pendingDelay = 0;
                if (pendingScreen > 0) {
                    ScreenManager.show(null);
                    ScreenManager.resetStack(null);
                    ScreenManager.show(new ResultScreen());
                }
            }
        }
    }

    /**
     * Clears only while a match is active.
     */
    public static void clearScreen() {
        if (!active) return;
        Canvas.clear(0x8888ff);
    }

    public static void render() {
        GameplayScene scene = round;

        // The first switch draws the plain background under phases 2 to 5 and 8 to 10. Phases 0, 1
        // and 11 draw it in the second switch, and phases 6 and 7 use the running background
        // instead.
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

                // Before a choice, both figures and both buttons show. After one, the chosen
                // figure slides in over the first 333 ms: the batsman 130 units right to 270, or
                // the bowler 160 left to 290.
                if (scene.choice == 0) {
                    ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f, 245.0f, 256.0f, 256.0f);
                    ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f, 245.0f, 256.0f, 256.0f);

                    ScaledDraw.drawCentered(scene.batButtonImages[2], scene.buttonXs[0], 640.0f, 128.0f, 128.0f);
                    ScaledDraw.drawCentered(scene.throwButtonImage, scene.buttonXs[1], 640.0f, 128.0f, 128.0f);
                }
                else if (scene.choice == 1) {
                    if (scene.choiceTimer < 1000.0f/3.0f) {
                        float t = 130.0f * scene.choiceTimer / (1000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + t, 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130.0f, 245.0f, 256.0f, 256.0f);
                    }
                }
                else if (scene.choice == 2) {
                    if (scene.choiceTimer < 1000.0f/3.0f) {
                        float t = 160.0f * scene.choiceTimer / (1000.0f/3.0f);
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
                    // Phase 1 splits its 2000 ms into thirds of about 667 ms: the chosen figure
                    // holds, then the two cross as t runs from 0 to 240, then only the other one
                    // remains. At 1000 ms t is 120, so with choice 1 the batsman is at 390 and the
                    // bowler at 170.
                    if (scene.choiceTimer < 2000.0f/3.0f) {
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130, 245.0f, 256.0f, 256.0f);
                    } else if (scene.choiceTimer < 2.0f * 2000.0f/3.0f) {
                        float t = 240.0f * (scene.choiceTimer - 2000.0f/3.0f) / (2000.0f/3.0f);
                        ScaledDraw.drawCentered(scene.batsmanIdleImage, 140.0f + 130 + t, 245.0f, 256.0f, 256.0f);
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160 - (240 - t), 245.0f, 256.0f, 256.0f);
                    } else {
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160, 245.0f, 256.0f, 256.0f);
                    }
                }
                else if (scene.choice == 2) {
                    if (scene.choiceTimer < 2000.0f/3.0f) {
                        ScaledDraw.drawCentered(scene.bowlerIdleImage, 450.0f - 160, 245.0f, 256.0f, 256.0f);
                    } else if (scene.choiceTimer < 2.0f * 2000.0f/3.0f) {
                        float t = 240.0f * (scene.choiceTimer - 2000.0f/3.0f) / (2000.0f/3.0f);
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

                // The three bat buttons show only until a lane is picked, while batLane is -1.
                if (scene.batLane == -1) {
                    for (int i = 0; i < 3; i++) {
                        ScaledDraw.drawCentered(scene.batButtonImages[i],
                            scene.batButtonXs[i], scene.batButtonYs[i], 128.0f, 128.0f);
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
                // The run button's image follows the running direction.
                ScaledDraw.drawCentered(scene.runButtonImages[(scene.runSpeed > 0.0f) ? 0 : 1],
                        scene.runButtonX, scene.runButtonY, 128.0f, 128.0f);
                break;

            case 7:
                scene.drawBackgroundRun();
                scene.drawBall();
                scene.drawFielders();
                break;

            case 8:
                scene.drawTarget();
                // The throw button appears once the swing has run 500 ms.
                if (scene.swingTime > 500) {
                    ScaledDraw.drawCentered(scene.throwButtonImage, scene.throwButtonX, scene.throwButtonY, 128.0f, 128.0f);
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

    /**
     * Repeat calls are ignored, so the 1 ms delay and the result screen are scheduled once.
     */
    public static void markFinished() {
        if (finished) return;
        finished = true;
        pendingDelay = 1;
        pendingScreen = 1;
    }
}
