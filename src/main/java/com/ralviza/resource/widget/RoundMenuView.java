/*
 * Draws and hit-tests one shared layout: a circle with half the smaller side as radius, split into
 * equal pie sectors, with an optional core disc on top. hit maps a touch to a sector index, to -1
 * for the core or to -2 for nothing. onTouchEvent records the target on down and calls its
 * listener on up only if the finger is still over it. onDraw uses the pressed index to choose
 * pressed colours. The sector angles in hit and onDraw must stay in step, so changing one means
 * changing the other.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A round remote-control pad: equal sectors around a centre button, each with an icon and a click action. The first
 * sector is at the bottom and the rest follow clockwise (ScreenTVFragment adds down, left, up, right).
 */
public class RoundMenuView extends View {

    /**
     * One sector, or the core when held in core. Its fields are read directly at draw time and
     * click time.
     */
    public static class RoundMenu {
        public int normalColor;
        public int pressedColor;
        public Bitmap icon;
        public View.OnClickListener onClickListener;
    }

    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RoundMenu core;
    private int coreStrokeColor;
    private int coreStrokeSize;
    /**
     * Core radius as a fraction of the outer radius, so 0.4 on a 200 px radius gives an 80 px core
     * for both drawing and touch.
     */
    private double coreRadiusRate;
    /**
     * -2 means nothing is pressed, -1 the core, and 0 or more a sector index, the same codes hit
     * returns.
     */
    private int pressed = -2;

    public RoundMenuView(Context context) {
        super(context);
    }

    public void addRoundMenu(RoundMenu menu) {
        menus.add(menu);
        // Each added sector narrows the others, since the sweep is 360 divided by the sector
        // count.
        invalidate();
    }

    /**
     * Calling this again replaces the previous core.
     */
    public void setCoreMenu(int color, int pressedColor, int strokeColor, int strokeSize, double radiusRate, Bitmap icon, View.OnClickListener listener) {
        core = new RoundMenu();
        core.normalColor = color;
        core.pressedColor = pressedColor;
        core.icon = icon;
        core.onClickListener = listener;
        coreStrokeColor = strokeColor;
        coreStrokeSize = strokeSize;
        coreRadiusRate = radiusRate;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private int hit(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Touches outside the circle hit nothing, including the corners of a non-square view.
        if (distance > radius()) return -2;
        // The core is checked before the sectors, so it covers the inner part of every sector.
        if (core != null && distance < radius() * coreRadiusRate) return -1;
        if (menus.isEmpty()) return -2;
        double sweep = 360.0 / menus.size();
        // With screen y pointing down, atan2 grows clockwise from 3 o'clock. Subtracting 90 puts
        // zero at the bottom, adding half a sweep centres sector 0 there, and +360 keeps the value
        // positive. With 4 sectors, a touch left of centre gives 180+360-90+45 = 495, which mod
        // 360 is 135, so index 1.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360 - 90 + sweep / 2) % 360;
        return (int) (angle / sweep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = hit(event.getX(), event.getY());
            invalidate();
            // Returning false for a miss leaves the gesture to the parents, and this view then
            // gets none of the gesture's later events.
            return pressed != -2;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int target = hit(event.getX(), event.getY());
            // Lifting over a different target than the one pressed cancels the click, so sliding
            // off a button drops it.
            if (target == pressed) {
                RoundMenu menu = target == -1 ? core : target >= 0 ? menus.get(target) : null;
                if (menu != null && menu.onClickListener != null) menu.onClickListener.onClick(this);
            }
            pressed = -2;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = menus.isEmpty() ? 0 : 360f / menus.size();
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu menu = menus.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == pressed ? menu.pressedColor : menu.normalColor);
            // Canvas arcs also start at 3 o'clock and run clockwise, so 90 minus half a sweep
            // centres sector 0 at the bottom, matching hit. With 4 sectors the starts are 45, 135,
            // 225 and 315.
            float start = 90 - sweep / 2 + i * sweep;
            canvas.drawArc(oval, start, sweep, true, paint);
            if (menu.icon != null) {
                double mid = Math.toRadians(start + sweep / 2);
                // Icons are centred at 70% of the radius along the middle angle of their sector.
                float ix = (float) (cx + Math.cos(mid) * r * 0.7), iy = (float) (cy + Math.sin(mid) * r * 0.7);
                canvas.drawBitmap(menu.icon, ix - menu.icon.getWidth() / 2f, iy - menu.icon.getHeight() / 2f, null);
            }
        }
        if (core != null) {
            // Drawn after the sectors so it covers their inner ends: a fill, then an outline of
            // the same radius whose stroke straddles the edge.
            float coreRadius = (float) (r * coreRadiusRate);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed == -1 ? core.pressedColor : core.normalColor);
            canvas.drawCircle(cx, cy, coreRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(coreStrokeSize);
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, coreRadius, paint);
            if (core.icon != null) {
                canvas.drawBitmap(core.icon, cx - core.icon.getWidth() / 2f, cy - core.icon.getHeight() / 2f, null);
            }
        }
    }
}
