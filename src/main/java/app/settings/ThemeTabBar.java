/*
 * A three-tab bar with an icon and label per tab. In plain mode the tabs are ordinary clickable
 * children, and only their colors and pill backgrounds change. When GlassRenderer reports glass
 * enabled, a GlassRenderer indicator sits under the selected tab. dispatchDraw paints it behind
 * the tabs and may add a magnified lens copy on top. dispatchTouchEvent lets the user drag it
 * across the tabs, changing selectedIndex as the finger crosses each one, and onLayout re-anchors
 * it after layout. selectedIndex, pressedIndex, dragging and downX are shared between touch
 * handling and drawing. updateTabColors must run after selectedIndex or settings changes.
 */
package app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;

import app.core.AppSettings;
import app.core.GlassRenderer;
import app.core.ThemeHelper;
import app.core.ThemePalette;
import app.listeners.FontChoiceListener;
import app.ui.LayoutParamsFactory;
import layouts.LinearLayoutFactory;

public final class ThemeTabBar extends LinearLayout {
    public final ImageView[] tabIcons;
    public final LinearLayout[] tabLayouts;
    public final TextView[] tabLabels;
    public final GlassRenderer indicator;
    /**
     * 55% of the system slop, so a drag starts sooner than a normal scroll would; a slop of 8 px
     * becomes 4.4 px.
     */
    public final float touchSlop;
    public int selectedIndex = 0;
    /**
     * Palette used for tab colors; null falls back to the current palette.
     */
    public ThemePalette settings;
    /**
     * Tab last seen under the finger during a gesture, so each crossing fires haptics once; -1
     * until the first touch.
     */
    public int pressedIndex = -1;
    public boolean dragging;
    public float downX;

    public ThemeTabBar(Context context) {
        super(context);
        tabLayouts = new LinearLayout[3];
        tabIcons = new ImageView[3];
        tabLabels = new TextView[3];
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClipChildren(false);
        setClipToPadding(false);
        int pad = AndroidUtilities.dp(5);
        setPadding(pad, pad, pad, pad);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 0.55f;
        indicator = new GlassRenderer(this);

        int[] iconRes = {R.drawable.hergram_ic_chat_bubble, R.drawable.hergram_ic_person, R.drawable.hergram_ic_tune};
        String[] labels = {"Чаты", "Профиль", "Меню"};
        for (int i = 0; i < 3; i++) {
            LinearLayout item = LinearLayoutFactory.create(context, LinearLayout.VERTICAL, Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes[i]);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.addView(icon, LayoutParamsFactory.sized(20, 20));
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
            label.setTypeface(AndroidUtilities.bold());
            item.addView(label, LayoutParamsFactory.margins(0, 2, 0, 0, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int idx = i;
            item.setOnClickListener(new FontChoiceListener(this, idx, 25));
            tabLayouts[idx] = item;
            tabIcons[idx] = icon;
            tabLabels[idx] = label;
            // Weight 1 with zero width splits the space inside the 5 dp padding into three equal
            // slots.
            addView(item, LayoutParamsFactory.weighted(1f, 0, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void updateTabColors() {
        // Works before anything assigns settings, which the preview does only inside applyPreview.
        ThemePalette palette = settings != null ? settings : ThemeHelper.getCurrentPalette();
        int accent = palette.accentColor;
        int textSecondary = palette.secondaryTextColor;
        boolean compactMode = AppSettings.getSettingsPrefs().getBoolean("ui_compact_tabs", false);
        int style = AppSettings.getNavBarStyle();
        // Only tab style 3 draws a pill behind the selected tab; other styles clear every tab
        // background.
        boolean pillStyle = style == 3;
        for (int i = 0; i < tabLayouts.length; i++) {
            boolean selected = i == selectedIndex;
            int color = selected ? accent : textSecondary;
            // SRC_IN repaints the icon's opaque pixels in one solid color: accent for the selected
            // tab, secondary text for the others.
            tabIcons[i].setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            tabLabels[i].setTextColor(color);
            // Compact mode hides the labels with GONE, so icons re-center in the slot instead of
            // leaving blank space.
            tabLabels[i].setVisibility(compactMode ? GONE : VISIBLE);
            if (pillStyle && selected) {
                // The accent goes through h0.ColorMath.withAlpha with 45 on dark palettes and 30 on light ones.
                int alpha = palette.isDark ? 45 : 30;
                tabLayouts[i].setBackground(AppSettings.pillBackground(h0.ColorMath.withAlpha(accent, alpha)));
            } else {
                tabLayouts[i].setBackground(null);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        boolean useGlass = GlassRenderer.isGlassMode();
        if (useGlass) {
            // The indicator is re-anchored on every frame before painting, so it tracks the
            // selected tab even between layouts.
            indicator.followLayout(tabLayouts[selectedIndex]);
            indicator.drawGlass(canvas, this, getPaddingTop(), getPaddingBottom());
        }
        super.dispatchDraw(canvas);
        // The lens pass repeats the children's drawing inside the indicator's outline, scaled and
        // shifted, so the content under the glass looks magnified.
        if (useGlass && GlassRenderer.isDefaultMode() && indicator.isShown()) {
            int saved = canvas.save();
            canvas.clipPath(indicator.outline);
            indicator.drawGlow(canvas);
            float scale = indicator.getScale();
            float tiltX = 0.0f;
            if (GlassRenderer.isDefaultMode()) {
                // The shift is the negated tilt times 4.2 dp times pressLevel, with pressLevel
                // floored at 0.2; for example tilt 0.5 with pressLevel 0.1 uses 0.2 and shifts by
                // -0.42 dp.
                float tilt = -indicator.tilt;
                tiltX = tilt * AndroidUtilities.dpf2(4.2f) * Math.max(0.2f, indicator.pressLevel);
            }
            canvas.translate(tiltX, 0.0f);
            // Scaling is centred on the indicator's spring x and its centerY, so the magnified
            // copy stays centred under the glass.
            canvas.scale(scale, scale, indicator.xSpring.value, indicator.centerY);
            super.dispatchDraw(canvas);
            // Restored before drawEdges, so the edges are drawn without the clip, shift or scale.
            canvas.restoreToCount(saved);
            indicator.drawEdges(canvas);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Without glass the bar behaves like any LinearLayout, and taps reach the tab click
        // listeners.
        if (!GlassRenderer.isGlassMode()) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            // A gesture starts from the current tab, so only reaching a different tab counts as a
            // change.
            pressedIndex = selectedIndex;
            indicator.holdPressure();
            // The parent is asked not to intercept, so a horizontal drag is not taken over by a
            // scrolling container.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts once the finger has moved horizontally past touchSlop; before that
                // the gesture can still end as a tap on a tab.
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                    // The tabs had the down event, so they get a cancel and drop their pressed state.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    LinearLayout target = tabLayouts[selectedIndex];
                    float indicatorWidth = target.getWidth();
                    float pressX = ev.getX();
                    // The indicator centre is kept half a tab width inside the padding; with a 300
                    // px bar, 5 px padding and 96 px tabs it stays within 53..247.
                    float leftBound = getPaddingLeft() + indicatorWidth * 0.5f;
                    float rightBound = getWidth() - getPaddingRight() - indicatorWidth * 0.5f;
                    indicator.onPress(tabLayouts[selectedIndex], Math.max(leftBound, Math.min(rightBound, pressX)), indicatorWidth);
                    animate().scaleX(1.018f).scaleY(1.018f).setDuration(140).start();
                }
                if (dragging) {
                    LinearLayout tab = tabLayouts[selectedIndex];
                    float indicatorWidth = tab.getWidth();
                    float dragX = ev.getX();
                    float leftBound = getPaddingLeft() + indicatorWidth * 0.5f;
                    float rightBound = getWidth() - getPaddingRight() - indicatorWidth * 0.5f;
                    indicator.moveTo(Math.max(leftBound, Math.min(rightBound, dragX)), indicatorWidth);
                    float x = ev.getX();
                    int newIndex = selectedIndex;
                    // Finds the tab whose horizontal span contains the finger; between or outside
                    // tabs the current selection is kept.
                    for (int i = 0; i < tabLayouts.length; i++) {
                        if (x >= tabLayouts[i].getX() && x <= tabLayouts[i].getX() + tabLayouts[i].getWidth()) {
                            newIndex = i;
                            break;
                        }
                    }
                    // The selection changes as the finger crosses a tab, with recolor and a tick,
                    // but no tab click listener runs.
                    if (newIndex >= 0 && newIndex != pressedIndex) {
                        pressedIndex = newIndex;
                        selectedIndex = newIndex;
                        updateTabColors();
                        performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    }
                    // While dragging, the move events are consumed and not passed to the tabs.
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Parent interception is restored on both up and cancel, so a cancelled gesture
                // does not leave the parent blocked.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    animate().scaleX(1.0f).scaleY(1.0f).setDuration(180).start();
                    // Returning true keeps the up event from the tabs, so a drag never ends in a
                    // click; the indicator settles on the final selected tab.
                    indicator.release(tabLayouts[selectedIndex]);
                    return true;
                }
                Runnable settleTask = indicator.settleTask;
                indicator.holding = false;
                // After a plain tap, the settle task is cancelled and queued again 160 ms later,
                // so only one is ever pending.
                if (!indicator.pressed && !indicator.dragging) {
                    AndroidUtilities.cancelRunOnUIThread(settleTask);
                    AndroidUtilities.runOnUIThread(settleTask, 160);
                }
            }
        }
        // Down events and non-drag moves and ups still reach the children, which keeps normal tab
        // clicks working in glass mode.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (GlassRenderer.isGlassMode()) {
            // Tab positions are known only after layout, so the indicator is anchored again here.
            indicator.followLayout(tabLayouts[selectedIndex]);
        }
    }
}
