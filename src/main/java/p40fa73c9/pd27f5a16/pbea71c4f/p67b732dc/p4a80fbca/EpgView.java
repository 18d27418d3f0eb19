/*
 * Draws a scrollable programme grid for a list of streams and turns D-pad keys and touches into
 * one selection plus callback events. rebuild() fetches programmes through the callback and fills
 * two lists whose indexes line up, channels for the callbacks and rows for drawing. select() is
 * the only place that moves the selection; it also sets the scroll targets and reports
 * programSelected. Scroll offsets are eased towards their targets, with one step per onDraw, while
 * drags and first positioning jump straight to the target. geometry() must run before any pixel
 * maths, and onDraw posts its own redraw so the clock and current-time line keep moving.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

/**
 * EPG grid: channels down the left, time across the top (with the clock in the corner), one row of
 * programme blocks per channel and a line at the current time. One programme (or one channel cell)
 * is selected; it starts on the programme airing now on the first channel.
 * <p>
 * Keys: up/down change channel, left/right change programme (left from the first programme moves
 * onto the channel cell, right goes back), centre/enter = programClicked, or channelClicked on the
 * channel cell, MEDIA_PLAY / MEDIA_PLAY_PAUSE = playChannel, MENU / PROG_RED = toggleFavourite.
 * A second centre press needs no handling here: the host turns a second click on the same channel
 * into playback. Touch: tap a programme = select + programClicked, tap a channel = channelClicked,
 * long press = toggleFavourite, drag scrolls.
 * <p>
 * The static style values are read only while useSetValues is true; otherwise the defaults (the
 * same as ServerDomain's) are drawn. Sizes are dp, font sizes sp; DEFAULT_TIME_SCALE 1 draws one
 * minute as 4 dp.
 */
public class EpgView extends View {

    /**
     * Receives clicks and selection changes, and supplies the programmes.
     */
    public interface Callback {
        void channelClicked(LiveChannel channel);

        void playChannel(LiveChannel channel);

        void programClicked(LiveChannel channel, EpgEntry program);

        void programSelected(EpgEntry program);

        /** May return null; channels are matched back by their id (the epg channel id). */
        LinkedList<LiveChannel> retrieveEPG(String[] epgChannelIds);

        void toggleFavourite(LiveChannel channel);
    }

    /** Title of the placeholder programme of a channel without EPG (EpgActivity tests for it). */
    static final String NO_DATA = "No data available";
    /**
     * Milliseconds in 30 minutes. The grid start is rounded down to a multiple of this, and the
     * time bar puts one label per step.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    /**
     * Static, so one call changes every EpgView. It is read again on each geometry() and onDraw,
     * so a change shows on the next frame.
     */
    private static boolean useSetValues = false;
    private static boolean showClock = true;
    /** 0 time only, 1 short day name ("Mon 14:05"), 2 day and date ("Mon 5 Jan 14:05"). */
    private static int clockDayFormat = 0;
    private static boolean clockShowSeconds = false;
    /** 0 plain current-time line, 1 with a dot at the top end, 2 with a dot at both ends. */
    private static int clockTimeBarStyle = 0;
    /**
     * Diameter in dp of the dots on the current-time line; onDraw halves it for the radius, so the
     * default 10 gives a 5 dp radius.
     */
    private static int clockTimeBarEndSize = 10;
    /**
     * Delay in ms of the redraw that onDraw posts after each frame; a value of 0 or less falls
     * back to 1000.
     */
    private static int epgRefreshRateMillis = 1000;
    private static int clockFontSize = 20;
    private static int clockFontColor = Color.WHITE;
    private static int BACKGROUND_COLOR = Color.BLACK;
    /** Colour of the time labels in the time bar. */
    private static int CURRENT_TIME_COLOR = Color.WHITE;
    /** Colour of the current-time line. */
    private static int TIME_BAR_COLOUR = Color.RED;
    private static int CHANNEL_TEXT_COLOUR = Color.WHITE;
    private static int PROGRAM_TEXT_COLOUR = Color.WHITE;
    private static int PROGRAM_COLOR = Color.DKGRAY;
    private static int CURRENTPROGRAM_COLOR = Color.GRAY;
    private static int CURRENTPROGRAM_TEXT_COLOUR = Color.WHITE;
    private static int HIGHLIGHTED_PROGRAM_COLOR = Color.BLUE;
    private static int HIGHLIGHTED_PROGRAM_TEXT_COLOR = Color.WHITE;
    private static float PROGRAM_FONT_SIZE = 16f;
    private static float CHANNEL_FONT_SIZE = 16f;
    private static float TIME_FONT_SIZE = 16f;
    private static int LINE_COLOUR = Color.BLACK;
    /**
     * Row height in dp; geometry() keeps at least 1 px, so dividing by rowH never divides by zero.
     */
    private static int CHANNEL_HEIGHT = 60;
    /**
     * Inset in dp on every side of each programme block and channel cell.
     */
    private static int PROGRAM_MARGIN = 2;
    /** Height of the time bar across the top. */
    private static float TIMEBAR_HEIGHT = 40f;
    /**
     * Multiplier on 4 dp per minute; 0 or less counts as 1. At scale 2 and density 2, msPx =
     * 4*2*2/60000, which is 16 px per minute.
     */
    private static float DEFAULT_TIME_SCALE = 1f;
    /** Width of the current-time line. */
    private static float TIMEBAR_WIDTH = 2f;
    /**
     * Also the base of the clock pattern, which onDraw extends with a day prefix and seconds.
     */
    private static String timeFormat = "HH:mm";

    /** channels.get(i).getEntries().get(j) is the EpgEntry of rows.get(i).getPrograms().get(j). */
    private final ArrayList<LiveChannel> channels = new ArrayList<LiveChannel>();
    /**
     * Same order and size as channels. Each ProgramEntry is the drawn copy (name and times) of the
     * EpgEntry at the same index, and callbacks always get the EpgEntry.
     */
    private final ArrayList<MenuGroup> rows = new ArrayList<MenuGroup>();
    /** Scroll offsets "x" and "y" in px, eased towards their targets frame by frame. */
    private final AnimatedValues scroll = new AnimatedValues();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GestureDetector gestures;
    /**
     * Posted by onDraw after every frame and removed before each repost and on detach, so at most
     * one is pending.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    /**
     * Kept so that setCallback can rebuild with real programmes when the callback arrives after
     * the list.
     */
    private LinkedList<LiveStream> streams;
    private Callback callback;
    /**
     * Epoch ms. A time t is drawn at x = (t - gridStart) * msPx before scrolling; gridEnd starts
     * three hours later and grows to the latest programme end.
     */
    private long gridStart, gridEnd;
    /**
     * selRow -1 means nothing is selected yet. selCol is kept while the channel cell is selected,
     * so right returns to the same programme.
     */
    private int selRow = -1, selCol;
    private boolean onChannel;
    // geometry in px (and px per millisecond), refreshed by geometry()
    private float density, rowH, barH, chW, msPx, margin;

    public EpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        scroll.put("x", 0f, 0f);
        scroll.put("y", 0f, 0f);
        // Same grid as rebuild(), so maxX() has a valid span before any channel list arrives.
        gridStart = System.currentTimeMillis() / HALF_HOUR * HALF_HOUR;
        gridEnd = gridStart + 6 * HALF_HOUR;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the down event, so the detector keeps getting the move and
                // up events it needs for taps and drags.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tap(e.getX(), e.getY(), true);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // maxX() and maxY() need the current chW, msPx, rowH and barH.
                geometry();
                jump("x", clamp(scroll.get("x") + dx, maxX()));
                jump("y", clamp(scroll.get("y") + dy, maxY()));
                invalidate();
                return true;
            }
        });
        // every tap is reported; a second click on a channel means "play" to the host
        gestures.setOnDoubleTapListener(null);
    }

    /**
     * These only store the value; nothing is redrawn or re-clamped here, so it shows on the next
     * frame.
     */
    public static void setUseSetValues(boolean value) { useSetValues = value; }
    public static void setShowClock(boolean value) { showClock = value; }
    public static void setClockDayFormat(int value) { clockDayFormat = value; }
    public static void setClockShowSeconds(boolean value) { clockShowSeconds = value; }
    public static void setClockTimeBarStyle(int value) { clockTimeBarStyle = value; }
    public static void setClockTimeBarEndSize(int value) { clockTimeBarEndSize = value; }
    public static void setEpgRefreshRateMillis(int value) { epgRefreshRateMillis = value; }
    public static void setClockFontSize(int value) { clockFontSize = value; }
    public static void setClockFontColor(int value) { clockFontColor = value; }
    public static void setBACKGROUND_COLOR(int value) { BACKGROUND_COLOR = value; }
    public static void setCURRENT_TIME_COLOR(int value) { CURRENT_TIME_COLOR = value; }
    public static void setTIME_BAR_COLOUR(int value) { TIME_BAR_COLOUR = value; }
    public static void setCHANNEL_TEXT_COLOUR(int value) { CHANNEL_TEXT_COLOUR = value; }
    public static void setPROGRAM_TEXT_COLOUR(int value) { PROGRAM_TEXT_COLOUR = value; }
    public static void setPROGRAM_COLOR(int value) { PROGRAM_COLOR = value; }
    public static void setCURRENTPROGRAM_COLOR(int value) { CURRENTPROGRAM_COLOR = value; }
    public static void setCURRENTPROGRAM_TEXT_COLOUR(int value) { CURRENTPROGRAM_TEXT_COLOUR = value; }
    public static void setHIGHLIGHTED_PROGRAM_COLOR(int value) { HIGHLIGHTED_PROGRAM_COLOR = value; }
    public static void setHIGHLIGHTED_PROGRAM_TEXT_COLOR(int value) { HIGHLIGHTED_PROGRAM_TEXT_COLOR = value; }
    public static void setPROGRAM_FONT_SIZE(float value) { PROGRAM_FONT_SIZE = value; }
    public static void setCHANNEL_FONT_SIZE(float value) { CHANNEL_FONT_SIZE = value; }
    public static void setTIME_FONT_SIZE(float value) { TIME_FONT_SIZE = value; }
    public static void setLINE_COLOUR(int value) { LINE_COLOUR = value; }
    public static void setCHANNEL_HEIGHT(int value) { CHANNEL_HEIGHT = value; }
    public static void setPROGRAM_MARGIN(int value) { PROGRAM_MARGIN = value; }
    public static void setTIMEBAR_HEIGHT(float value) { TIMEBAR_HEIGHT = value; }
    public static void setDEFAULT_TIME_SCALE(float value) { DEFAULT_TIME_SCALE = value; }
    public static void setTIMEBAR_WIDTH(float value) { TIMEBAR_WIDTH = value; }
    /** SimpleDateFormat pattern of the time labels and the clock, "HH:mm" or "hh:mm". */
    public static void setTimeFormat(String value) { timeFormat = value; }

    /**
     * Example: c(BACKGROUND_COLOR, Color.BLACK) stays black while useSetValues is false, whatever
     * the setter stored.
     */
    private static int c(int set, int def) { return useSetValues ? set : def; }

    /**
     * Int sizes such as CHANNEL_HEIGHT are widened to float here.
     */
    private static float f(float set, float def) { return useSetValues ? set : def; }

    /**
     * Rebuilds only if streams are already set. Calling setChannelList first shows placeholder
     * rows until the callback is set.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        if (streams != null) {
            rebuild();
        }
    }

    /**
     * Shows these streams, in this order, with their programmes from the callback's retrieveEPG.
     */
    public void setChannelList(LinkedList<LiveStream> streams) {
        this.streams = streams;
        rebuild();
    }

    /**
     * The shown channels: id and epg id = the stream's epg channel id, display name, stream id and
     * icon of the stream, entries = its programmes (or the "No data available" placeholder).
     */
    public List<LiveChannel> getChannelList() {
        // Returns the internal list itself; each rebuild clears and refills its contents.
        return channels;
    }

    /**
     * Fetches the programmes for every stream's epg id in one call and builds the parallel
     * channels and rows lists. It then selects the current programme on the first channel and
     * jumps the scroll there without easing.
     */
    private void rebuild() {
        channels.clear();
        rows.clear();
        long now = System.currentTimeMillis();
        // The grid is re-anchored on every rebuild; at 14:47 it runs from 14:30 to 17:30, or to a
        // later programme end.
        gridStart = now / HALF_HOUR * HALF_HOUR;
        gridEnd = gridStart + 6 * HALF_HOUR;
        // Removes duplicate ids and keeps first-seen order. Streams without an epg id are not
        // requested but still get a row with the placeholder.
        LinkedHashSet<String> ids = new LinkedHashSet<String>();
        for (LiveStream stream : streams != null ? streams : new LinkedList<LiveStream>()) {
            if (stream.getEpgChannelId() != null && stream.getEpgChannelId().length() > 0) {
                ids.add(stream.getEpgChannelId());
            }
        }
        // A missing callback, no ids or a null result all leave epg empty, so every row gets the
        // placeholder.
        LinkedList<LiveChannel> loaded = (callback == null || ids.isEmpty()) ? null : callback.retrieveEPG(ids.toArray(new String[0]));
        HashMap<String, LinkedList<EpgEntry>> epg = new HashMap<String, LinkedList<EpgEntry>>();
        if (loaded != null) {
            for (LiveChannel lc : loaded) {
                if (lc != null && lc.getEntries() != null) {
                    // Keyed by the returned channel id; if an id repeats, the later list replaces
                    // the earlier one.
                    epg.put(lc.getId(), lc.getEntries());
                    for (EpgEntry e : lc.getEntries()) {
                        // gridStart is never lowered, so a programme that began before it gets a
                        // negative x and shows only its visible part.
                        gridEnd = Math.max(gridEnd, e.getEndTimeLong());
                    }
                }
            }
        }
        // Gives the placeholder's start and end strings; only its long times are used for drawing.
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        for (LiveStream stream : streams != null ? streams : new LinkedList<LiveStream>()) {
            String id = stream.getEpgChannelId();
            LiveChannel channel = new LiveChannel();
            channel.setId(id);
            channel.setEpgId(id);
            channel.setDisplayName(stream.getName());
            channel.setStreamId(stream.getStreamId());
            channel.setIcon(stream.getStreamIcon());
            ArrayList<EpgEntry> entries = new ArrayList<EpgEntry>();
            if (epg.get(id) != null) {
                entries.addAll(epg.get(id));
            }
            // Sorting by start is required: programAt stops scanning at the first programme that
            // starts after t.
            Collections.sort(entries, new Comparator<EpgEntry>() {
                @Override
                public int compare(EpgEntry a, EpgEntry b) {
                    return Long.compare(a.getStartTimeLong(), b.getStartTimeLong());
                }
            });
            // Covers the whole grid so every row has at least one programme. select(), the keys
            // and the taps all index into it.
            if (entries.isEmpty()) {
                entries.add(new EpgEntry(id, stamp.format(new Date(gridStart)), stamp.format(new Date(gridEnd)), NO_DATA, "", gridStart, gridEnd));
            }
            MenuGroup row = new MenuGroup(stream.getName() != null ? stream.getName() : "", stream.getStreamIcon());
            for (EpgEntry e : entries) {
                channel.addEPGEntry(e);
                // Added in the same order as addEPGEntry, which keeps row and channel indexes
                // aligned.
                row.addProgram(new ProgramEntry(e.getTitle() != null ? e.getTitle() : "", e.getDescription(), e.getStartTimeLong(), e.getEndTimeLong()));
            }
            channels.add(channel);
            rows.add(row);
        }
        // With selRow at -1, select() always sees a change and reports programSelected for the
        // first selection.
        selRow = -1;
        if (!channels.isEmpty()) {
            // Picks the programme airing now, or else the last one that started before now, or
            // else index 0.
            select(0, programAt(0, now, false), false);
        }
        // the first position is shown without easing
        jump("x", scroll.getFullState().get("x").getTarget());
        jump("y", scroll.getFullState().get("y").getTarget());
        invalidate();
    }

    /**
     * Called before any pixel maths, because the density, the view width and the style values can
     * all change between calls. Example: density 2 and width 1920 give chW = min(320, 640) = 320.
     */
    private void geometry() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        rowH = Math.max(1f, f(CHANNEL_HEIGHT, 60) * density);
        barH = f(TIMEBAR_HEIGHT, 40f) * density;
        chW = Math.min(160 * density, getWidth() / 3f);
        float scale = f(DEFAULT_TIME_SCALE, 1f);
        // 4 dp per minute divided by 60000 ms. At density 1.5 that is 6 px per minute, so three
        // hours span 1080 px.
        msPx = 4 * density * (scale > 0 ? scale : 1f) / 60000f;
        margin = f(PROGRAM_MARGIN, 2) * density;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    /**
     * Both maxX() and maxY() return at least 0, so the result is always in 0..max.
     */
    private static float clamp(float value, float max) {
        return Math.max(0f, Math.min(value, max));
    }

    private float maxX() {
        // Grid width minus the visible programme area; 0 when the whole grid fits, which stops
        // horizontal scrolling.
        return Math.max(0f, (gridEnd - gridStart) * msPx - (getWidth() - chW));
    }

    private float maxY() {
        return Math.max(0f, channels.size() * rowH - (getHeight() - barH));
    }

    /** Moves a scroll value to v at once (drags and the first position). */
    private void jump(String key, float v) {
        // Setting both current and target leaves logicTick nothing to ease.
        SmoothedValue value = scroll.getFullState().get(key);
        value.setCurrent(v);
        value.setTarget(v);
    }

    private ProgramEntry program(int row, int col) {
        return rows.get(row).getPrograms().get(col);
    }

    /**
     * Index of the programme on the row airing at time t; when exact is false and none is, the
     * last one starting before t, else the first. When exact is true and none is, -1.
     */
    private int programAt(int row, long t, boolean exact) {
        // Example: programmes run 14:00–15:00 and 15:30–16:00, and t is 15:10. Exact gives -1 (a
        // gap), and not exact gives 0, the last one started. At t = 15:00 the first one no longer
        // counts as airing, because its end must be greater than t.
        ArrayList<ProgramEntry> list = rows.get(row).getPrograms();
        int found = exact ? -1 : 0;
        for (int j = 0; j < list.size() && list.get(j).getStartTime() <= t; j++) {
            if (!exact || list.get(j).getEndTime() > t) {
                found = j;
            }
        }
        return found;
    }

    /**
     * Selects a programme (channelColumn false) or the channel cell of the row, scrolls it into
     * view and reports a changed programme through programSelected.
     */
    private void select(int row, int col, boolean channelColumn) {
        // channelColumn is not compared, so moving between the channel cell and the programme at
        // the same column reports nothing.
        boolean changed = row != selRow || col != selCol;
        selRow = row;
        selCol = col;
        onChannel = channelColumn;
        geometry();
        // before the first layout there is nothing to scroll; onSizeChanged does it then
        if (getWidth() > 0 && getHeight() > 0) {
            float areaW = getWidth() - chW, areaH = getHeight() - barH;
            // Takes the smallest vertical move that shows the whole row. With rowH 120, areaH 600,
            // target 0 and row 6: y = 720, and 840 > 600 gives ty = 240.
            float ty = scroll.getFullState().get("y").getTarget(), y = row * rowH;
            if (y < ty) {
                ty = y;
            } else if (y + rowH > ty + areaH) {
                ty = y + rowH - areaH;
            }
            float tx = scroll.getFullState().get("x").getTarget();
            float x = (program(row, col).getStartTime() - gridStart) * msPx, xEnd = (program(row, col).getEndTime() - gridStart) * msPx;
            // Scrolls horizontally only when the programme starts past three quarters of the area
            // or ends before its first quarter. Its start then goes to the left edge, and the
            // channel cell never scrolls horizontally.
            if (!channelColumn && (x > tx + areaW * 0.75f || xEnd < tx + areaW * 0.25f)) {
                tx = x;
            }
            // Targets are clamped, so easing never runs past the grid; clamp caps at max first and
            // then raises to 0.
            scroll.getFullState().get("x").setTarget(clamp(tx, maxX()));
            scroll.getFullState().get("y").setTarget(clamp(ty, maxY()));
        }
        invalidate();
        if (changed && callback != null) {
            // The EpgEntry is found by the same row and column indexes, because the lists are
            // parallel.
            callback.programSelected(channels.get(row).getEntries().get(col));
        }
    }

    /**
     * Maps a touch to a cell using the current, eased scroll, which is what is on screen, rather
     * than the target.
     */
    private void tap(float x, float y, boolean longPress) {
        geometry();
        // Example: barH 80, rowH 120, scroll 240 and y 200 give (200 - 80 + 240) / 120, so row 3.
        int row = (int) Math.floor((y - barH + scroll.get("y")) / rowH);
        // Taps on the time bar and the clock corner, and below the last row, are ignored.
        if (y < barH || row < 0 || row >= channels.size()) {
            return;
        }
        LiveChannel channel = channels.get(row);
        if (x < chW) {
            // On the selected row the remembered programme is kept, so right returns to it; on
            // another row the programme airing now is chosen.
            select(row, row == selRow ? selCol : programAt(row, System.currentTimeMillis(), false), true);
            if (callback != null) {
                if (longPress) {
                    callback.toggleFavourite(channel);
                } else {
                    callback.channelClicked(channel);
                }
            }
            return;
        }
        // Converts x back to a time. With exact matching, a tap in a gap between programmes
        // returns -1 and is ignored.
        int col = programAt(row, gridStart + (long) ((x - chW + scroll.get("x")) / msPx), true);
        if (col < 0) {
            return;
        }
        select(row, col, false);
        if (callback != null) {
            if (longPress) {
                callback.toggleFavourite(channel);
            } else {
                callback.programClicked(channel, channel.getEntries().get(col));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event first; View's own handling runs only if the detector does
        // not consume it.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no channels, keys pass on, so focus can leave the view.
        if (channels.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        geometry();
        // selRow is valid here, because rebuild always selects row 0 when there are channels.
        LiveChannel channel = channels.get(selRow);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                int row = selRow + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                if (row >= 0 && row < channels.size()) {
                    // keep the time: the programme airing at the selected one's start, or at the left edge
                    long t = Math.max(program(selRow, selCol).getStartTime(), gridStart + (long) (scroll.getFullState().get("x").getTarget() / msPx));
                    // Example: the selected programme started at 14:00 and the left edge is at
                    // 14:30, so t is 14:30. onChannel is kept, so up and down stay on the channel
                    // column.
                    select(row, programAt(row, t, false), onChannel);
                }
                // Also true at the first and last row, so vertical focus never leaves the grid.
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!onChannel) {
                    // From column 0 the channel cell is selected and selCol stays 0. On the
                    // channel cell, left does nothing but is still consumed.
                    select(selRow, Math.max(0, selCol - 1), selCol == 0);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (onChannel) {
                    // Returns to the programme that selCol remembered.
                    select(selRow, selCol, false);
                } else if (selCol + 1 < rows.get(selRow).getPrograms().size()) {
                    select(selRow, selCol + 1, false);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // A repeat count of 0 means a held key fires once, not on every auto-repeat.
                if (callback != null && event.getRepeatCount() == 0) {
                    if (onChannel) {
                        callback.channelClicked(channel);
                    } else {
                        callback.programClicked(channel, channel.getEntries().get(selCol));
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (callback != null && event.getRepeatCount() == 0) {
                    callback.playChannel(channel);
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_PROG_RED:
                if (callback != null && event.getRepeatCount() == 0) {
                    callback.toggleFavourite(channel);
                }
                return true;
        }
        // Keys not handled above get View's default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // select() skips scrolling while the size is 0, so the targets are computed here. Jumping
        // then shows them at once, without easing.
        if (selRow >= 0) {
            select(selRow, selCol, onChannel);
            jump("x", scroll.getFullState().get("x").getTarget());
            jump("y", scroll.getFullState().get("y").getTarget());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a redraw from being posted to a view that is no longer attached.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }

    /** Fills the rect and writes the title (and sub line when it fits), clipped to the rect. */
    private void block(Canvas canvas, int fill, int textColour, String title, String sub, float textLeft) {
        paint.setColor(fill);
        canvas.drawRect(rect, paint);
        // The clip keeps long titles inside the block, and restore removes it. The paint is left
        // in the text colour.
        canvas.save();
        canvas.clipRect(rect);
        paint.setColor(textColour);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text starts 4 dp right of textLeft.
        float lineH = fm.descent - fm.ascent, x = textLeft + 4 * density;
        // Two lines only when the block is taller than two line heights; otherwise just the title
        // is drawn.
        if (sub != null && rect.height() > 2 * lineH) {
            // Puts the title's top at lineH above the centre, so the two lines together are
            // centred.
            float base = rect.centerY() - lineH - fm.ascent;
            canvas.drawText(title, x, base, paint);
            canvas.drawText(sub, x, base + lineH, paint);
        } else {
            // Baseline that centres one line vertically in the rect.
            canvas.drawText(title, x, rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        geometry();
        // Advances the eased values one step per frame, before they are read.
        scroll.logicTick();
        float sx = scroll.get("x"), sy = scroll.get("y");
        int w = getWidth(), h = getHeight();
        long now = System.currentTimeMillis();
        // Built per frame, so a new timeFormat takes effect on the next draw.
        SimpleDateFormat time = new SimpleDateFormat(timeFormat, Locale.getDefault());
        canvas.drawColor(c(BACKGROUND_COLOR, Color.BLACK));
        // Draws only the visible rows. Example: sy 240, rowH 120, h 1080 and barH 80 give rows 2
        // to min(count - 1, 10).
        int first = Math.max(0, (int) (sy / rowH)), last = Math.min(channels.size() - 1, (int) ((sy + h - barH) / rowH));

        // programme blocks
        canvas.save();
        // Keeps programme blocks scrolled left or up from drawing over the channel column or the
        // time bar.
        canvas.clipRect(chW, barH, w, h);
        paint.setTextSize(sp(f(PROGRAM_FONT_SIZE, 16f)));
        for (int i = first; i <= last; i++) {
            float top = barH + i * rowH - sy;
            ArrayList<ProgramEntry> list = rows.get(i).getPrograms();
            for (int j = 0; j < list.size(); j++) {
                ProgramEntry p = list.get(j);
                float left = chW + (p.getStartTime() - gridStart) * msPx - sx, right = chW + (p.getEndTime() - gridStart) * msPx - sx;
                // Skips blocks that lie wholly off screen.
                if (right < chW || left > w) {
                    continue;
                }
                boolean selected = i == selRow && j == selCol && !onChannel;
                boolean current = p.getStartTime() <= now && now < p.getEndTime();
                // A selected block beats a current one, which beats an ordinary one; text colours
                // follow the same order.
                int fill = selected ? c(HIGHLIGHTED_PROGRAM_COLOR, Color.BLUE) : current ? c(CURRENTPROGRAM_COLOR, Color.GRAY) : c(PROGRAM_COLOR, Color.DKGRAY);
                int text = selected ? c(HIGHLIGHTED_PROGRAM_TEXT_COLOR, Color.WHITE) : current ? c(CURRENTPROGRAM_TEXT_COLOUR, Color.WHITE) : c(PROGRAM_TEXT_COLOUR, Color.WHITE);
                rect.set(left + margin, top + margin, right - margin, top + rowH - margin);
                // The placeholder gets no time line, so only its title is drawn.
                String sub = NO_DATA.equals(p.getName()) ? null : time.format(new Date(p.getStartTime())) + " - " + time.format(new Date(p.getEndTime()));
                // The text starts at the visible left edge, so a programme that began off screen
                // still shows its title.
                block(canvas, fill, text, p.getName(), sub, Math.max(rect.left, chW));
            }
        }
        canvas.restore();

        // channel column and row lines
        paint.setTextSize(sp(f(CHANNEL_FONT_SIZE, 16f)));
        for (int i = first; i <= last; i++) {
            float top = barH + i * rowH - sy;
            boolean selected = onChannel && i == selRow;
            canvas.save();
            // The clip keeps rows scrolled up from drawing over the time bar, and it spans the
            // full width so the row line crosses the grid.
            canvas.clipRect(0, barH, w, h);
            rect.set(0, top + margin, chW - margin, top + rowH - margin);
            // The channel cell is highlighted only while it, and not a programme, is selected.
            block(canvas, selected ? c(HIGHLIGHTED_PROGRAM_COLOR, Color.BLUE) : c(PROGRAM_COLOR, Color.DKGRAY),
                    selected ? c(HIGHLIGHTED_PROGRAM_TEXT_COLOR, Color.WHITE) : c(CHANNEL_TEXT_COLOUR, Color.WHITE), rows.get(i).getName(), null, 0);
            paint.setColor(c(LINE_COLOUR, Color.BLACK));
            canvas.drawLine(0, top + rowH, w, top + rowH, paint);
            canvas.restore();
        }

        // time bar: a tick and label every half hour
        paint.setColor(c(BACKGROUND_COLOR, Color.BLACK));
        canvas.drawRect(0, 0, w, barH, paint);
        canvas.save();
        canvas.clipRect(chW, 0, w, barH);
        paint.setTextSize(sp(f(TIME_FONT_SIZE, 16f)));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The first tick is the half hour at or before the left edge's time. Since gridStart is
        // itself on a half hour, labels fall on wall-clock half hours. Example: a left edge 50
        // minutes in starts at gridStart + 30 min.
        for (long t = gridStart + (long) (sx / msPx) / HALF_HOUR * HALF_HOUR; chW + (t - gridStart) * msPx - sx < w; t += HALF_HOUR) {
            float x = chW + (t - gridStart) * msPx - sx;
            paint.setColor(c(LINE_COLOUR, Color.BLACK));
            // The tick runs from 60% of the bar's height down to its bottom.
            canvas.drawLine(x, barH * 0.6f, x, barH, paint);
            paint.setColor(c(CURRENT_TIME_COLOR, Color.WHITE));
            canvas.drawText(time.format(new Date(t)), x + 4 * density, barH / 2 - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.restore();

        // current-time line
        float nx = chW + (now - gridStart) * msPx - sx;
        // Drawn only while now lies inside the visible programme area.
        if (nx >= chW && nx <= w) {
            paint.setColor(c(TIME_BAR_COLOUR, Color.RED));
            paint.setStrokeWidth(Math.max(1f, f(TIMEBAR_WIDTH, 2f) * density));
            canvas.drawLine(nx, barH, nx, h, paint);
            // Resets the stroke width so later lines are not drawn at the now-line's width. The
            // dots use the paint's default fill style.
            paint.setStrokeWidth(0);
            int style = useSetValues ? clockTimeBarStyle : 0;
            float end = (useSetValues ? clockTimeBarEndSize : 10) * density / 2;
            if (style >= 1) {
                canvas.drawCircle(nx, barH, end, paint);
            }
            if (style >= 2) {
                canvas.drawCircle(nx, h, end, paint);
            }
        }

        // clock in the top-left corner
        if (!useSetValues || showClock) {
            int day = useSetValues ? clockDayFormat : 0;
            // Example: day format 2, "HH:mm" and seconds give "EEE d MMM HH:mm:ss".
            String pattern = (day == 1 ? "EEE " : day >= 2 ? "EEE d MMM " : "") + timeFormat + (useSetValues && clockShowSeconds ? ":ss" : "");
            paint.setTextSize(sp(useSetValues ? clockFontSize : 20));
            paint.setColor(c(clockFontColor, Color.WHITE));
            fm = paint.getFontMetrics();
            canvas.save();
            // Clipped to the corner cell, so a long pattern cannot draw into the time labels.
            canvas.clipRect(0, 0, chW, barH);
            canvas.drawText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(now)), 4 * density, barH / 2 - (fm.ascent + fm.descent) / 2, paint);
            canvas.restore();
        }

        // Keeps requesting frames until the scroll easing reaches its targets.
        if (scroll.hasPendingAnimations()) {
            postInvalidateOnAnimation();
        }
        // Removing before reposting keeps one pending refresh; the clock and now-line move every
        // second by default even without input.
        removeCallbacks(refresh);
        postDelayed(refresh, useSetValues && epgRefreshRateMillis > 0 ? epgRefreshRateMillis : 1000);
    }
}
