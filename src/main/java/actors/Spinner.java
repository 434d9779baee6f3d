/*
 * A scene2d actor that runs one rotate-and-tap round: the spinner sprite turns by rotationSpeed
 * degrees each frame while playing, and activate(), called once per tap, checks whether the goal
 * zone lies within 22 degrees of the spinner's heading. A hit raises newScore and starts a shrink,
 * move and grow animation of the goal zone, while a miss stops the spinner and clears playing.
 * update() runs each frame next to draw(): it reads the sprite rotations into spinnerAngle and
 * goalAngle, which activate() relies on, counts the shown score toward newScore, saves the high
 * score and drives the zone animation.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.LinkedList;
import java.util.Random;

public class Spinner extends Actor {
    public boolean playing = true;
    /**
     * Set while the goal zone animation runs; activate() ignores taps until update() has grown the
     * zone back to full size.
     */
    boolean transitioning = false;
    int baseSpeed;
    /**
     * Count of finished Perfect! fades; each one is worth 15 in the money total.
     */
    int perfects;
    /**
     * Goal zone angle in degrees, read as the goal sprite's rotation plus 90.
     */
    double goalAngle;
    /**
     * Shown score, which update() steps toward newScore one frame at a time.
     */
    public int score;
    public Sprite scoreBack;
    public float scoreY;
    public float baseX;

    // Texture/Sprite variables
    private Texture SpinnerT;
    private Texture SpinnerBackT;
    private Texture GoalT;
    private Texture ScoreBackT;
    private Texture BackgroundT;
    private Sprite SpinnerS;
    private Sprite SpinnerBackS;
    private Sprite GoalS;
    private Sprite BackgroundS;
    private Random RNG = new Random();

    /**
     * Fixed layout size in world units, used to centre the score and the Perfect! text.
     */
    int width = 1080;
    int height = 1920;

    OrthographicCamera camera;
    Vector2 fontCoords;
    float fontX;
    float fontY;
    private double rotationSpeed;
    /**
     * Target score raised by hits; resetRotation() sets it to 0, after which the shown score
     * counts down.
     */
    int newScore;
    int moneyDelta = 0;

    // Font variables
    FreeTypeFontGenerator generator;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    BitmapFont font;
    GlyphLayout layout;

    Preferences colorPrefs;
    Preferences prefs;

    double currentZoneAngle;
    /**
     * Angle the goal zone moves to once it has shrunk below half size.
     */
    double toBeZoneAngle;
    /**
     * Goal sprite scale during the zone animation, going from 1 down to under 0.5 and back.
     */
    float scale;
    boolean popOut = false;

    boolean perfect = false;
    float perfectOpacity = 1f;

    LinkedList<Sound> hit;

    /**
     * The textures must already be loaded in the AssetManager, and the colors preferences must
     * hold the spinner, otherBack, tapZone and background strings, which Color.valueOf parses as
     * hex colours.
     */
    public Spinner(AssetManager assetManager){
        this.colorPrefs = Gdx.app.getPreferences("colors");

        SpinnerT = assetManager.get("img/spinner.png");
        SpinnerS = new Sprite(SpinnerT);
        SpinnerS.setColor(Color.valueOf(colorPrefs.getString("spinner")));
        SpinnerBackT = assetManager.get("img/spinnerBack.png");
        SpinnerBackS = new Sprite(SpinnerBackT);
        SpinnerBackS.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
        GoalT = assetManager.get("img/spinnerGoal.png");
        GoalS = new Sprite(GoalT);
        GoalS.setColor(Color.valueOf(colorPrefs.getString("tapZone")));

        currentZoneAngle = 0;
        toBeZoneAngle = 180;
        baseSpeed = 3;
        rotationSpeed = baseSpeed;
        score = 0;

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/roboto.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 144;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter); // font is assigned to the generated BitmapFont

        parameter.size = 96;

        layout = new GlyphLayout();
        layout.setText(font, "0000");

        BackgroundT = assetManager.get("img/back.png");
        BackgroundS = new Sprite(BackgroundT);
        BackgroundS.setColor(Color.valueOf(colorPrefs.getString("background")));

        ScoreBackT = assetManager.get("img/scoreBack.png");
        scoreBack = new Sprite(ScoreBackT);
        scoreBack.setColor(Color.valueOf(colorPrefs.getString("otherBack")));

        prefs = Gdx.app.getPreferences("highscore");
        layout.setText(font, String.valueOf(score));
        // Puts the score text halfway up the space between the spinner sprite's top and the top of
        // the 1920-unit layout; scoreBack is then centred horizontally and placed relative to that
        // height.
        scoreY = (height - (SpinnerS.getY() + SpinnerS.getHeight()))/2 - layout.height/2;
        scoreBack.setPosition(width/2 - scoreBack.getWidth()/2, (height - scoreY) - scoreBack.getHeight() /1.5f);

        baseX = (float) width / 2 - (float) layout.width / 2;

        // The actor's bounds match the spinner ring sprite.
        setWidth(SpinnerBackS.getWidth());
        setHeight(SpinnerBackS.getHeight());
        // Also sets the spinner to 270 and the goal to 90 degrees, so the first update() reads
        // goalAngle as 180.
        resetRotation();

        scale = 1f;

        hit = new LinkedList<Sound>();
        hit.add(Gdx.audio.newSound(Gdx.files.internal("sounds/hit0.wav")));
        hit.add(Gdx.audio.newSound(Gdx.files.internal("sounds/hit1.wav")));
        hit.add(Gdx.audio.newSound(Gdx.files.internal("sounds/hit2.wav")));

        transitioning = false;
    }

    /**
     * Returns the spinner and goal to their start headings and the base speed, and zeroes newScore
     * and perfects; score itself is left to count down in update().
     */
    public void resetRotation(){
        SpinnerS.setRotation(270);
        GoalS.setRotation(90);
        rotationSpeed = baseSpeed;

        newScore = 0;
        perfects = 0;
    }

    /**
     * Returns the money total last computed by update() and zeroes the field, though the next
     * update() computes it again from score and perfects.
     */
    public int getMoneyDelta(){
        int tmp = moneyDelta;
        moneyDelta = 0;
        return tmp;
    }

    public void setFontX(float x){
        fontX = x;
    }

    public void setFontY(float y){
        fontY = y;
    }

    public float getFontX(){
        return fontX;
    }

    public float getFontY(){
        return fontY;
    }

    double upperBound = 0;
    double lowerBound = 0;

    double spinnerAngle;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Rotation only advances here in draw(), by rotationSpeed degrees per frame.
        if(playing) {
            SpinnerS.setOrigin(SpinnerS.getWidth()/2, SpinnerS.getHeight()/2);
            SpinnerS.rotate((float) getSpeed());
            // Keeps the stored rotation within [-360, 360] without losing the remainder.
            if (SpinnerS.getRotation() < -360 || SpinnerS.getRotation() > 360)
                SpinnerS.setRotation(SpinnerS.getRotation() % 360);
        }
        BackgroundS.draw(batch);

        SpinnerBackS.draw(batch);
        GoalS.draw(batch);
        SpinnerS.draw(batch);
        layout.setText(font, String.valueOf(score));
        scoreBack.draw(batch);
        // Adding layout.height makes fontY the bottom of the text, because BitmapFont draws
        // downward from the given y.
        font.draw(batch, layout, getFontX(), getFontY() + layout.height);

        // Fades Perfect! by 0.05 alpha per frame; from 1 it takes about 18 frames to reach 0.1,
        // after which the flag clears and perfects grows by one.
        if(perfect){
            font.setColor(color.r, color.g, color.b, perfectOpacity);
            layout.setText(font,"Perfect!");
            font.draw(batch, layout, (float)width/2 - layout.width / 2, height/2);
            if(perfectOpacity > 0.1)
                perfectOpacity -= 0.05;
            else {
                perfectOpacity = 1;
                perfect = false;
                perfects++;
            }
            // Restores the font alpha so the score on the next frame is not drawn faded.
            font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }
    }

    /**
     * Must run each frame before taps are handled, so that spinnerAngle and goalAngle match the
     * current sprite rotations.
     */
    public void update(){
        // For example, a score of 12 with 2 perfects gives 60 + 30 = 90.
        moneyDelta = (5*score) + (perfects * 15);
        spinnerAngle = SpinnerS.getRotation();
        // draw() keeps the rotation within [-360, 360], so one pass brings it into [0, 360]; for
        // example, -90 becomes 270.
        spinnerAngle = normalizeDeg(spinnerAngle);
        upperBound = spinnerAngle + 22.0;
        lowerBound = spinnerAngle - 22.0;
        upperBound = normalizeDeg(upperBound);
        lowerBound = normalizeDeg(lowerBound);

        // The goal sprite is rotated 90 degrees behind the zone angle, and the setRotation at the
        // end of update() applies the reverse offset.
        goalAngle = GoalS.getRotation() + 90;

        if(newScore>prefs.getInteger("high_score")){
            prefs.putInteger("high_score", newScore);
            prefs.flush();
        }

        if(Math.floor(score/10) != Math.floor(newScore/10)){
            updateScoreAlignment();
        }

        // Count the shown score towards the real one
        if(score < newScore) {
            score++;
        }
        else if(score > newScore){
            if(score < 0)
                score = 0;
            else {
                // Above 50 the shown score drops by 5 per frame, and below that by 1: 53 shows 48,
                // then 47, 46 and so on down to newScore.
                if (score > 50)
                    score = score - 5;
                else
                    score--;
                updateScoreAlignment();
            }
        }

        // Shrink the tap zone, move it, then grow it back
        if(popOut) {
            // Multiplying by 0.9 from 1, the scale is about 0.478 after seven frames; on the next
            // frame the zone jumps to toBeZoneAngle and, since popOut is now false, the growing
            // branch below runs in the same call.
            if(scale < 0.5) {
                popOut = false;
                goalAngle = normalizeDeg(toBeZoneAngle);
            }
            scale *= 0.9;
        }
        if(!popOut) {
            if (scale < 1) {
                scale /= 0.9;
            } else{
                // Snapping to exactly 1 ends the animation and lets activate() accept taps again.
                scale = 1f;
                transitioning = false;
            }
        }

        GoalS.setRotation((float)goalAngle - 90);
        GoalS.setScale(scale);
    }


    public Sprite getSpinner(){
        return SpinnerS;
    }

    public Sprite getSpinnerBack(){return SpinnerBackS;}

    public Sprite getSpinnerGoal(){return GoalS;}

    public double getSpeed(){
        return rotationSpeed;
    }

    /**
     * Frees the spinner, back and goal textures, the font, its generator and the three hit sounds.
     */
    public void dispose(){
        SpinnerT.dispose();
        SpinnerBackT.dispose();
        GoalT.dispose();
        font.dispose();
        generator.dispose();
        for(int i = 0; i < hit.size(); i++)
            hit.get(i).dispose();
    }

    /**
     * Handles one tap and is ignored while transitioning; each accepted tap reverses the spin
     * direction before the hit test, which uses spinnerAngle and goalAngle as update() last set
     * them.
     */
    public void activate(){
        if(!transitioning) {
            rotationSpeed *= -1;

            // Keeps the target from falling below the shown score, so a hit counts on top of what
            // is displayed.
            if(newScore < score)
                newScore = score;

            double normSL = normalizeDeg(spinnerAngle - 22f);
            double normSU = normalizeDeg(spinnerAngle + 22f);

            // The hit window wraps around 0 degrees
            if (normSL > normSU) {
                // For a spinnerAngle of 10 the bounds are 348 and 32: a goal at 5 passes the first
                // clause and a goal at 350 passes the second, while a goal at 100 fails both.
                if ((goalAngle <= normSU && goalAngle <= normSL) || (goalAngle >= normSU && goalAngle >= normSL)) {
                    newScore+=1;

                    // The next zone lands 90 to 269 degrees past the current one; for example, a
                    // goal at 300 plus 90 plus 50 gives 440, which normalizes to 80.
                    toBeZoneAngle = normalizeDeg(goalAngle + 90 + RNG.nextInt(180));
                    popOut = true;
                    transitioning = true;
                    // Plays one of the three hit sounds at random, at low volume.
                    hit.get(RNG.nextInt(3)).play(0.1f);
                } else {
                    // A miss ends with speed 0 and playing false, so draw() stops turning the
                    // spinner and the zone target goes back to 180.
                    if (rotationSpeed < 0)
                        rotationSpeed = -baseSpeed;
                    else
                        rotationSpeed = baseSpeed;
                    toBeZoneAngle = 180;
                    rotationSpeed = 0;
                    playing = false;
                }
            } else {
                // When the window does not wrap, the goal must lie between the two bounds; for
                // example, a spinner at 100 accepts goals from 78 to 122.
                if (goalAngle <= normalizeDeg(spinnerAngle + 22f) && goalAngle >= normalizeDeg(spinnerAngle - 22f)) {
                    newScore+=1;

                    toBeZoneAngle = normalizeDeg(goalAngle + 90 + RNG.nextInt(180));
                    popOut = true;
                    transitioning = true;
                    hit.get(RNG.nextInt(3)).play(0.1f);
                } else {
                    if (rotationSpeed < 0)
                        rotationSpeed = -baseSpeed;
                    else
                        rotationSpeed = baseSpeed;
                    toBeZoneAngle = 180;
                    rotationSpeed = 0;
                    playing = false;
                }
            }

            // Only exact equality of the two angles counts as perfect; it adds 2 more points and
            // starts the fade in draw().
            if(goalAngle == spinnerAngle) {
                perfect = true;
                newScore+=2;
            }

            int divisor = 8;

            // Speed up every few points, capped at 9 degrees per frame
            if (Math.abs(rotationSpeed) <= 9.0) {
                // The speed's magnitude grows by 0.33333 whenever newScore lands on a multiple of
                // 8, so from 3 it takes 18 such steps to near 9; the check runs before the
                // addition, so one step can pass 9 until the next tap clamps it.
                if (newScore % divisor == 0) {
                    if(rotationSpeed < 0)
                        rotationSpeed -= 0.33333;
                    else
                        rotationSpeed += 0.33333;
                }
            }else{
                if(rotationSpeed < 0)
                    rotationSpeed = -9f;
                else
                    rotationSpeed = 9f;
            }

            // Recentres the score when its number of tens changes, using the text width of
            // newScore.
            if(Math.floor(score/10) != Math.floor(newScore/10)){
                updateScoreAlignment();
            }
        }
    }

    /**
     * Centres baseX on the 1080-unit width for the text of newScore, while draw() itself places
     * the score at fontX, which callers set.
     */
    public void updateScoreAlignment(){
        layout.setText(font, String.valueOf(newScore));
        baseX = (float) width / 2 - (float) layout.width / 2;
    }

    /**
     * Adds or subtracts 360 only once, so inputs must lie in [-360, 720] to land in [0, 360]; for
     * example, 370 gives 10 and -22 gives 338.
     */
    public double normalizeDeg(double deg) {
        if (deg > 360.0) {
            deg -= 360.0;
        } else if (deg < 0.0) {
            deg += 360.0;
        }
        return deg;
    }
}
