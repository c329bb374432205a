/*
 * Draws two progress rings: drawHeart draws the ring at heartRadius and drawMove the ring at
 * moveRadius, each with a knob at the current position and chevron ticks pointing along the ring.
 * Below its goal a ring is a dashed full-circle track with one dash per goal unit, plus a solid
 * arc running clockwise from twelve o'clock. At or past the goal it becomes a rounded octagon, and
 * the knob keeps looping around it. Positions and goals are static and shared by every instance.
 * The setters raise needsRedraw only when a value actually changes, and both draw methods mutate
 * shared paints and then reset them.
 */
package app.ui.ring;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.Log;

import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;

/**
 * Draws the heart and move progress rings with their position knobs.
 */
public class HeartDrawer {
  public int moveColor;
  public static final String TAG = "c";

  /**
   * Scratch arrays that getPosTan fills with position and tangent; drawHeart and drawMove both
   * reuse them, so no arrays are allocated per frame.
   */
  public float[] heartPos = new float[2];
  public float[] heartTan = new float[2];

  /**
   * Pixel widths: thinStroke for progress arcs and ring insets, thickStroke for the dashed track
   * drawn by strokePaint.
   */
  public final int thinStroke = 8;
  public final int thickStroke = 4;
  /**
   * Gap added between the erased disc and the ring of a hollow knob; createIcon also uses it as a
   * narrow stroke width.
   */
  public final int gapWidth = 2;
  public final int radius = 8;
  public PathEffect defaultPathEffect;
  public CornerPathEffect cornerEffect;

  public int heartColor = 0xFF4285F4;

  /**
   * When true, knobs are drawn hollow as in ambient mode; createIcon sets it only while rendering
   * an icon.
   */
  public boolean isPressed = false;
  public boolean isDirty = false;
  /**
   * Bitmap that HeartGraphView.createIcon allocates once and redraws into on each call.
   */
  public Bitmap heartBitmap;
  public Paint movePaint;
  public Paint heartPaint;
  public Paint strokePaint;

  public Paint fillPaint;
  public Paint tickPaint;

  public float centerX;
  public float centerY;
  public float moveRadius;
  public float heartRadius;

  /**
   * Static, so a setter called on one HeartDrawer changes what every instance draws.
   */
  public static float movePosition;
  public static float heartPosition;

  /**
   * Divisors in the sweep and dash-length formulas; setHeartGoal and setMoveGoal only accept
   * values above 0.
   */
  public static float moveGoal = 60;
  public static float heartGoal = 10;
  public Model model = ModelFactory.createQuad();
  public int outlineColor = 0xFF000000;
  public Path tickPath;
  public Path heartPath;
  public Path movePath;
  public DashPathEffect heartDashEffect;
  public float heartCircumference;
  public float heartDashGap;
  public float heartDashLength;
  public DashPathEffect moveDashEffect;
  public float moveCircumference;
  public float moveDashGap;
  public float moveDashLength;
  /**
   * Starts true so the first frame is drawn.
   */
  public boolean needsRedraw = true;

  /**
   * Measure the closed octagon paths; they are used only once a ring reaches its goal.
   */
  public PathMeasure heartMeasure;
  public PathMeasure moveMeasure;

  public HeartDrawer() {

    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(outlineColor);
    fillPaint.setAntiAlias(true);

    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(thickStroke);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setAntiAlias(true);

    heartPaint = new Paint();
    heartPaint.setColor(heartColor);
    heartPaint.setStyle(Paint.Style.STROKE);
    heartPaint.setStrokeWidth(thinStroke);
    heartPaint.setStrokeCap(Paint.Cap.ROUND);
    heartPaint.setAntiAlias(true);

    heartPaint = new Paint();
    heartPaint.setColor(heartColor);
    heartPaint.setStyle(Paint.Style.STROKE);
    heartPaint.setStrokeWidth(thinStroke);
    heartPaint.setStrokeCap(Paint.Cap.ROUND);
    heartPaint.setAntiAlias(true);

    moveColor = 0xFF00DCB0;
    movePaint = new Paint();
    movePaint.setColor(moveColor);
    movePaint.setStyle(Paint.Style.STROKE);
    movePaint.setStrokeWidth(thinStroke);
    movePaint.setStrokeCap(Paint.Cap.ROUND);
    movePaint.setAntiAlias(true);

    tickPaint = new Paint();
    tickPaint.setStrokeWidth(2);
    tickPaint.setStyle(Paint.Style.STROKE);
    tickPaint.setStrokeCap(Paint.Cap.BUTT);
    tickPaint.setAntiAlias(true);

    // A plain PathEffect, set on the arc paints below goal to replace a cornerEffect left over
    // from a past-goal frame.
    defaultPathEffect = new PathEffect();
    // Rounds the octagon's vertices with a 10 px corner radius.
    cornerEffect = new CornerPathEffect(10);

    centerX = RenderDefaults.fontScaleX / 2f;
    centerY = RenderDefaults.fontScaleY / 2f;
    // Worked example on a 400 x 400 surface: center 200, moveRadius 200 - 48 = 152, heartRadius
    // 200 - 16 = 184.
    moveRadius = centerX - (thinStroke * 6);
    heartRadius = centerY - (thinStroke * 2);
    // The octagons are built around the origin; this translation moves them onto the ring center.
    Matrix m = new Matrix();
    m.setTranslate(centerX, centerY);

    heartCircumference = (float) Math.PI * 2 * heartRadius;
    heartDashGap = 10;
    // One dash plus one gap per goal unit. With radius 184, the circumference is about 1156.1, and
    // 1156.1 / 10 = 115.6, giving a dash of 105.6 and a gap of 10.
    heartDashLength = heartCircumference / heartGoal - heartDashGap;

    heartDashEffect = new DashPathEffect(new float[] { heartDashLength, heartDashGap }, 0);

    moveCircumference = (float) Math.PI * 2 * moveRadius;
    moveDashGap = 7;
    // With radius 152, the circumference is about 955.0, and 955.0 / 60 = 15.9, giving a dash of
    // about 8.9 and a gap of 7.
    moveDashLength = moveCircumference / moveGoal - moveDashGap;

    moveDashEffect = new DashPathEffect(new float[] { moveDashLength, moveDashGap }, 0);

    int tickSize = 10;
    tickPath = new Path();
    // A chevron 5 px wide and 10 px tall, centered on the origin and pointing along +x: (-2.5, -5)
    // to (2.5, 0) to (-2.5, 5). Canvas rotation then aims it along the ring.
    tickPath.moveTo(-tickSize / 4f, -tickSize / 2f);
    tickPath.lineTo(tickSize / 4f, 0f);
    tickPath.lineTo(-tickSize / 4f, tickSize / 2f);

    heartPath = buildArcPath(heartRadius);
    heartPath.transform(m);
    // forceClosed true makes the measured length include the closing edge back to the start
    // vertex.
    heartMeasure = new PathMeasure(heartPath, true);

    movePath = buildArcPath(moveRadius);
    movePath.transform(m);
    moveMeasure = new PathMeasure(movePath, true);
  }

  /**
   * Returns an octagon centered on the origin, starting at (radius, 0), which is three o'clock.
   * With y pointing down, each 45-degree step moves clockwise, so three quarters of the perimeter
   * lands on twelve o'clock.
   */
  public final Path buildArcPath(float radius) {
    Path p = new Path();
    p.moveTo(radius, 0);
    for (int i = 1; i < 8; i++) {
      p.lineTo((float) (radius * Math.cos(i * (float) (Math.PI / 4))), (float) (radius * Math.sin(i * (float) (Math.PI / 4))));
    }
    p.close();
    return p;
  }

  /**
   * Render both rings as a {@link Bitmap}.
   *
   * @return A bitmap with the current heart and move rings.
   */
  public Bitmap renderBitmap(boolean isAmbientMode) {
    // A new bitmap is allocated on every call and handed to the caller.
    Bitmap bitmap = Bitmap.createBitmap(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    // Masking clears the alpha's top bit: 0xFF00DCB0 & 0x7fffffff = 0x7F00DCB0, a roughly
    // half-transparent copy of the color used for the track.
    drawHeart(canvas, isAmbientMode, moveColor, moveColor & 0x7fffffff);
    drawMove(canvas, isAmbientMode, heartColor, heartColor & 0x7fffffff);
    return bitmap;
  }

  /**
   * moveColor paints the progress arc and knob; heartColor paints the dashed track behind them.
   */
  public void drawHeart(Canvas canvas, boolean isAmbientMode, int moveColor, int heartColor) {
    // Example: heartPosition 5 with heartGoal 10 gives a sweep of 180 degrees.
    float sweep = heartPosition / heartGoal * 360f;

    movePaint.setColor(moveColor);
    final int tickColor;
    // The knob is a filled dot in normal mode, so ticks drawn over it are black; a hollow knob
    // shows the ring color instead.
    if (isAmbientMode || isPressed) {
      tickColor = moveColor;
    } else {
      tickColor = 0xFF000000;
    }
    tickPaint.setColor(tickColor);

    if (heartPosition < heartGoal) {
      movePaint.setPathEffect(defaultPathEffect);
      strokePaint.setColor(heartColor);
      strokePaint.setPathEffect(heartDashEffect);
      // A start of -90 degrees is twelve o'clock; the full 360-degree sweep draws the whole dashed
      // track.
      canvas.drawArc(centerX - heartRadius, centerY - heartRadius, centerX + heartRadius, centerY + heartRadius, -90f,
          360f,
          false, strokePaint);
      canvas.drawArc(centerX - heartRadius, centerY - heartRadius, centerX + heartRadius, centerY + heartRadius, -90f,
          sweep,
          false, movePaint);
    } else {
      movePaint.setPathEffect(cornerEffect);
      canvas.drawPath(heartPath, movePaint);
    }
    // Switched to fill only after the arc is drawn, so the knob below becomes a solid dot.
    movePaint.setStyle(Paint.Style.FILL_AND_STROKE);

    // Clamps the knob's angle so that a negative sweep still leaves it at twelve o'clock.
    final float angle = (float) Math.max(Math.toRadians(sweep - 90f), Math.toRadians(-90));

    float movePointX;
    float movePointY;

    if (heartPosition < heartGoal) {
      movePointX = centerX + heartRadius * (float) Math.cos(angle);
      movePointY = centerY + heartRadius * (float) Math.sin(angle);
    } else {
      // The 0.75 offset maps lap progress onto the octagon, whose twelve o'clock is three quarters
      // along. Example: 15 of 10 gives (0.75 + 0.5) % 1 = 0.25, which is the bottom, halfway
      // around the lap.
      float myPosition = (0.75f + ((heartPosition % heartGoal) / heartGoal)) % 1;
      heartMeasure.getPosTan(heartMeasure.getLength() * myPosition, heartPos, heartTan);
      movePointX = heartPos[0];
      movePointY = heartPos[1];
      // Past the goal, sweep is reused to hold the path's tangent angle, so the chevrons follow
      // the octagon's edge.
      sweep = (float) Math.toDegrees(Math.atan2(heartTan[1], heartTan[0]));
    }
    int knobRadius = radius;
    if (isAmbientMode || isPressed) {
      //In ambient or pressed mode, draw a hollow dot with movePaint removing bullet outline
      movePaint.setColor(outlineColor);
      // With default sizes this draws a disc of radius 10 in outlineColor, then a ring of radius 8
      // + 2 + 2 = 12 stroked at the paint's current width.
      canvas.drawCircle(movePointX, movePointY, knobRadius + 2, movePaint);
      movePaint.setColor(moveColor);
      movePaint.setStyle(Paint.Style.STROKE);
      knobRadius += gapWidth + 2;
    }

    //Draw bullet, main bullet when in normal mode, bullet border when in ambient mode
    canvas.drawCircle(movePointX, movePointY, knobRadius, movePaint);

    // Two chevrons sit 4 px behind and 3 px ahead of the knob along the tangent; save and restore
    // keep the transform from leaking into later drawing.
    canvas.save();
    canvas.translate(movePointX, movePointY);
    canvas.rotate(sweep);
    canvas.translate(-4, 0);
    canvas.drawPath(tickPath, tickPaint);
    canvas.translate(7, 0);
    canvas.drawPath(tickPath, tickPaint);
    canvas.restore();

    // Puts the paint back to stroke so the next frame's arc is not drawn filled.
    movePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Negative values and unchanged values are ignored; 0 is accepted.
   */
  public void setHeart(float heart) {
    Log.i(TAG, "heart: " + heart);
    if (heart >= 0 && heartPosition != heart) {
      heartPosition = heart;
      needsRedraw = true;
    }
  }

  /**
   * Mirrors drawHeart for the ring at moveRadius, using heartPaint and moveDashEffect. It draws a
   * single chevron, and its knob angle is not clamped.
   */
  public void drawMove(Canvas canvas, boolean isAmbientMode, int heartColor, int moveColor) {
    float sweep = movePosition / moveGoal * 360f;

    heartPaint.setColor(heartColor);

    final int tickColor;
    if (isAmbientMode || isPressed) {
      // A hollow knob shows the ring color for ticks; a filled knob gets black ticks.
      tickColor = heartColor;
    } else {
      tickColor = 0xFF000000;
    }
    tickPaint.setColor(tickColor);

    if (movePosition < moveGoal) {
      heartPaint.setPathEffect(defaultPathEffect);
      strokePaint.setColor(moveColor);
      strokePaint.setPathEffect(moveDashEffect);
      // The dashed track covers the full circle from twelve o'clock, under the progress arc drawn
      // next.
      canvas.drawArc(centerX - moveRadius, centerY - moveRadius, centerX + moveRadius, centerY + moveRadius, -90f,
          360f,
          false, strokePaint);
      canvas.drawArc(centerX - moveRadius, centerY - moveRadius, centerX + moveRadius, centerY + moveRadius, -90f,
          sweep,
          false, heartPaint);
    } else {
      heartPaint.setPathEffect(cornerEffect);
      canvas.drawPath(movePath, heartPaint);
    }

    // Fill is set after the arc so the knob is drawn solid.
    heartPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    float movePointX;
    float movePointY;
    if (movePosition < moveGoal) {
      movePointX = (float) (centerX + moveRadius * Math.cos(Math.toRadians(sweep - 90f)));
      movePointY = (float) (centerY + moveRadius * Math.sin(Math.toRadians(sweep - 90f)));
    } else {
      // Example: 90 of 60 gives 90 % 60 = 30, then 30 / 60 = 0.5, and (0.75 + 0.5) % 1 = 0.25, the
      // bottom of the octagon.
      float myPosition = (0.75f + ((movePosition % moveGoal) / moveGoal)) % 1;
      moveMeasure.getPosTan(moveMeasure.getLength() * myPosition, heartPos, heartTan);
      movePointX = heartPos[0];
      movePointY = heartPos[1];
      sweep = (float) Math.toDegrees(Math.atan2(heartTan[1], heartTan[0]));
    }

    int knobRadius = radius;
    if (isAmbientMode || isPressed) {
      //In ambient or pressed mode, draw a hollow dot with heartPaint removing bullet outline
      heartPaint.setColor(outlineColor);
      // Erases a disc of radius 10 under the knob before the ring of radius 12 is stroked.
      canvas.drawCircle(movePointX, movePointY, knobRadius + 2, heartPaint);
      heartPaint.setColor(heartColor);
      heartPaint.setStyle(Paint.Style.STROKE);
      knobRadius += gapWidth + 2;
    }

    //Draw bullet, main bullet when in normal mode, bullet border when in ambient mode
    canvas.drawCircle(movePointX, movePointY, knobRadius, heartPaint);

    canvas.save();
    canvas.translate(movePointX, movePointY);
    canvas.rotate(sweep);
    canvas.drawPath(tickPath, tickPaint);
    canvas.restore();

    // Resets the paint to stroke so the next frame's arcs are not filled.
    heartPaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Goals of 0 or less are rejected, which keeps the division in sweep and dash length defined.
   * Because a DashPathEffect's intervals are fixed, the effect is rebuilt. Example: goal 8 gives
   * 1156.1 / 8 - 10 = 134.5.
   */
  public void setHeartGoal(float goal) {
    Log.i(TAG, "heart goal: " + goal);
    if (goal > 0 && heartGoal != goal) {
      heartGoal = goal;
      needsRedraw = true;

      heartDashLength = heartCircumference / heartGoal - heartDashGap;
      heartDashEffect = new DashPathEffect(new float[] { heartDashLength, heartDashGap }, 0);
    }
  }

  /**
   * Negative values and unchanged values are ignored and do not trigger a redraw.
   */
  public void setMove(float move) {
    Log.i(TAG, "move: " + move);
    if (move >= 0 && movePosition != move) {
      movePosition = move;
      needsRedraw = true;
    }
  }

  /**
   * Like setHeartGoal, but for the move ring. Example: goal 30 with circumference 955.0 gives
   * 955.0 / 30 - 7, about 24.8.
   */
  public void setMoveGoal(float goal) {
    Log.i(TAG, "move goal: " + goal);
    if (goal > 0 && moveGoal != goal) {
      moveGoal = goal;
      needsRedraw = true;

      moveDashLength = moveCircumference / moveGoal - moveDashGap;
      moveDashEffect = new DashPathEffect(new float[] { moveDashLength, moveDashGap }, 0);
    }
  }
}
