/*
 * Stores a program's name, description, and start and end times in milliseconds, and turns the
 * times into display text on demand. Each text form is built on first request and cached in its
 * field, and getTimeText joins the two cached halves, so later calls reuse the first result.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProgramEntry {
    private String description;
    private long endTime;
    private String endTimeText;
    private String name;
    private long startTime;
    private String startTimeText;
    private String timeText;

    public ProgramEntry(String name, String description, long start, long end) {
        this.name = name;
        this.description = description;
        this.startTime = start;
        this.endTime = end;
    }

    /**
     * Formats only the clock time in the default time zone with a 24-hour pattern; for example,
     * 3,600,000 ms in a UTC zone gives "01:00:00", and the date part is dropped.
     */
    private static String getTextTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static void getTextTime(long millis, byte b, short s, float f, int i) {
        double random = 42 * 210 + 210;
    }

    private static void getTextTime(long millis, int i, float f, byte b, short s) {
        double random = 42 * 210 + 210;
    }

    private static void getTextTime(long millis, int i, short s, float f, byte b) {
        double random = 42 * 210 + 210;
    }

    public String getDescription() {
        return this.description;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getEndTimeText() {
        if (this.endTimeText == null) {
            this.endTimeText = getTextTime(this.endTime);
        }
        return this.endTimeText;
    }

    public String getName() {
        return this.name;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getStartTimeText() {
        if (this.startTimeText == null) {
            this.startTimeText = getTextTime(this.startTime);
        }
        return this.startTimeText;
    }

    public String getTimeText() {
        if (this.timeText == null) {
            // Goes through the getters so both halves are cached as well; a start of "20:00:00"
            // and an end of "21:30:00" give "20:00:00 - 21:30:00".
            this.timeText = getStartTimeText() + " - " + getEndTimeText();
        }
        return this.timeText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
