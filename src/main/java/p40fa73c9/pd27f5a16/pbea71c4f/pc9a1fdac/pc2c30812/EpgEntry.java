package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;

/**
 * Entry that represents an EPG entry for a TV. EpgEntry contains the following information: title, description, start and end time and channel name.
 *
 */

public class EpgEntry implements Parcelable, Comparable<EpgEntry> {

    /**
     * Starts true and is only ever set to false, by parseDate; a parcelled copy keeps it. Nothing
     * in this class sets it back to true.
     */
    private boolean valid = true;
    private String channel;
    private String start;
    private String stop;
    private String title;
    private String description;
    /**
     * Epoch millis. setStart, setStop and adjustTime keep these in step with the strings. The
     * seven-argument constructor stores both forms as given, without checking that they agree.
     */
    private long startLong, endLong;


    public EpgEntry(){}

    /**
     * Parcelable Constructor
     * @param parcel
     *
     */
    public EpgEntry(Parcel parcel) {
        // Read order must match writeToParcel field for field.
        channel = parcel.readString();
        start = parcel.readString();
        stop = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        startLong = parcel.readLong();
        endLong = parcel.readLong();
        valid = parcel.readInt() == 1;
    }

    /**
     * Constructor when creating an EpgEntry object
     *
     * @param channel
     * @param start
     * @param stop
     * @param title
     * @param description
     * @param startLong
     * @param endLong
     */
    public EpgEntry(String channel, String start, String stop, String title, String description,
             long startLong, long endLong) {
        this.channel = channel;
        this.start = start;
        this.stop = stop;
        this.title = title;
        this.description = description;
        this.startLong = startLong;
        this.endLong = endLong;
    }

    /**
     * Parcelable code
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable code that writes object to parcel
     *
     * @param out
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor field for field.
        out.writeString(channel);
        out.writeString(start);
        out.writeString(stop);
        out.writeString(title);
        out.writeString(description);
        out.writeLong(startLong);
        out.writeLong(endLong);
        out.writeInt(valid ? 1 : 0);
    }

    public static final Parcelable.Creator<EpgEntry> CREATOR = new Parcelable.Creator<EpgEntry>() {
        @Override
        public EpgEntry createFromParcel(Parcel parcel) { return new EpgEntry(parcel); }

        @Override
        public EpgEntry[] newArray(int size) { return new EpgEntry[size]; }
    };

    /**
     * Strips the 24 HR Time from the full epg start or stop and returns it in formatted
     * HH:MM format, converted to 12 HR unless 24 HR display is set.
     *
     * @param s start or stop epg
     */
    private String getTime(String s){
        int h,m;

        // With two or more spaces, everything from the first space on is dropped, so a trailing
        // offset never reaches the " -" test below.
        if(s.indexOf(' ',s.indexOf(' ')+1)>-1){
            s = s.substring(0,s.indexOf(" "));
        }

        // The compact form with a negative offset also contains "-", so this test must come before
        // the plain "-" test. In the compact layout yyyyMMddHHmm the hour is at indexes 8-9 and
        // the minute at 10-11.
        if(s.indexOf(" -")>-1){
            h = Integer.parseInt(s.substring(8,10));
            m = Integer.parseInt(s.substring(10,12));
        }else if(s.indexOf("-")>-1){
            // The dashed layout puts the hour at 11-12 and the minute at 14-15, whatever single
            // character separates them, including the "-" that adjustTime writes.
            h = Integer.parseInt(s.substring(11,13));
            m = Integer.parseInt(s.substring(14,16));
        }else{
            h = Integer.parseInt(s.substring(8,10));
            m = Integer.parseInt(s.substring(10,12));
        }

        // Only hours 13 to 23 are reduced, so 15 becomes 03 while 00 and 12 pass unchanged. No
        // AM/PM marker is added.
        if(!AppConfig.showTimeAs24Hour&&h>12){
            h-=12;
        }

        return String.format("%02d:%02d",h,m);
    }

    /**
     * Sets the start time and end time of an EpgEntry by modifing the old time
     * by a whole number that is negative or positive.
     *
     * @param time hours to adjust the timer
     */
    public void adjustTime(int time){

        // Shifting through the calendar rolls the day, month and year over. For example, time = -3
        // on an entry starting at hour 01 gives hour 22 of the previous day. Fields are read in
        // the device's default time zone.
        GregorianCalendar startc = new GregorianCalendar();
        GregorianCalendar endc = new GregorianCalendar();

        startc.setTimeInMillis(startLong);
        endc.setTimeInMillis(endLong);

        startc.add(GregorianCalendar.HOUR,time);
        endc.add(GregorianCalendar.HOUR,time);

        // The layout is chosen from start alone, and stop is rewritten in the same layout. The "
        // -" form comes back as plain compact digits without its offset, so later calls treat it
        // as the compact form. MONTH is zero-based, hence the +1, and each field is padded to two
        // digits.
        if(start.indexOf(" -")>-1) {

            this.start = startc.get(GregorianCalendar.YEAR)
                    +""+((startc.get(GregorianCalendar.MONTH)+1)<10?"0"+(startc.get(GregorianCalendar.MONTH)+1):(startc.get(GregorianCalendar.MONTH)+1))
                    +""+(startc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+startc.get(GregorianCalendar.DAY_OF_MONTH):startc.get(GregorianCalendar.DAY_OF_MONTH))
                    +""+(startc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+startc.get(GregorianCalendar.HOUR_OF_DAY):startc.get(GregorianCalendar.HOUR_OF_DAY))
                    +""+(startc.get(GregorianCalendar.MINUTE)<10?"0"+startc.get(GregorianCalendar.MINUTE):startc.get(GregorianCalendar.MINUTE));

            this.stop = endc.get(GregorianCalendar.YEAR)
                        +""+((endc.get(GregorianCalendar.MONTH)+1)<10?"0"+(endc.get(GregorianCalendar.MONTH)+1):(endc.get(GregorianCalendar.MONTH)+1))
                        +""+(endc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+endc.get(GregorianCalendar.DAY_OF_MONTH):endc.get(GregorianCalendar.DAY_OF_MONTH))
                        +""+(endc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+endc.get(GregorianCalendar.HOUR_OF_DAY):endc.get(GregorianCalendar.HOUR_OF_DAY))
                        +""+(endc.get(GregorianCalendar.MINUTE)<10?"0"+endc.get(GregorianCalendar.MINUTE):endc.get(GregorianCalendar.MINUTE));

        }else if(start.indexOf("-")>-1){

            // Written as yyyy-MM-dd-HH-mm, which keeps the hour at 11-12 and the minute at 14-15
            // for getTime and parseDate.
            this.start = startc.get(GregorianCalendar.YEAR)
                        +"-"+((startc.get(GregorianCalendar.MONTH)+1)<10?"0"+(startc.get(GregorianCalendar.MONTH)+1):(startc.get(GregorianCalendar.MONTH)+1))
                        +"-"+(startc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+startc.get(GregorianCalendar.DAY_OF_MONTH):startc.get(GregorianCalendar.DAY_OF_MONTH))
                        +"-"+(startc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+startc.get(GregorianCalendar.HOUR_OF_DAY):startc.get(GregorianCalendar.HOUR_OF_DAY))
                        +"-"+(startc.get(GregorianCalendar.MINUTE)<10?"0"+startc.get(GregorianCalendar.MINUTE):startc.get(GregorianCalendar.MINUTE));

            this.stop = endc.get(GregorianCalendar.YEAR)
                        +"-"+((endc.get(GregorianCalendar.MONTH)+1)<10?"0"+(endc.get(GregorianCalendar.MONTH)+1):(endc.get(GregorianCalendar.MONTH)+1))
                        +"-"+(endc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+endc.get(GregorianCalendar.DAY_OF_MONTH):endc.get(GregorianCalendar.DAY_OF_MONTH))
                        +"-"+(endc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+endc.get(GregorianCalendar.HOUR_OF_DAY):endc.get(GregorianCalendar.HOUR_OF_DAY))
                        +"-"+(endc.get(GregorianCalendar.MINUTE)<10?"0"+endc.get(GregorianCalendar.MINUTE):endc.get(GregorianCalendar.MINUTE));

        }else{

            this.start = startc.get(GregorianCalendar.YEAR)
                        +""+((startc.get(GregorianCalendar.MONTH)+1)<10?"0"+(startc.get(GregorianCalendar.MONTH)+1):(startc.get(GregorianCalendar.MONTH)+1))
                        +""+(startc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+startc.get(GregorianCalendar.DAY_OF_MONTH):startc.get(GregorianCalendar.DAY_OF_MONTH))
                        +""+(startc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+startc.get(GregorianCalendar.HOUR_OF_DAY):startc.get(GregorianCalendar.HOUR_OF_DAY))
                        +""+(startc.get(GregorianCalendar.MINUTE)<10?"0"+startc.get(GregorianCalendar.MINUTE):startc.get(GregorianCalendar.MINUTE));

            this.stop = endc.get(GregorianCalendar.YEAR)
                        +""+((endc.get(GregorianCalendar.MONTH)+1)<10?"0"+(endc.get(GregorianCalendar.MONTH)+1):(endc.get(GregorianCalendar.MONTH)+1))
                        +""+(endc.get(GregorianCalendar.DAY_OF_MONTH)<10?"0"+endc.get(GregorianCalendar.DAY_OF_MONTH):endc.get(GregorianCalendar.DAY_OF_MONTH))
                        +""+(endc.get(GregorianCalendar.HOUR_OF_DAY)<10?"0"+endc.get(GregorianCalendar.HOUR_OF_DAY):endc.get(GregorianCalendar.HOUR_OF_DAY))
                        +""+(endc.get(GregorianCalendar.MINUTE)<10?"0"+endc.get(GregorianCalendar.MINUTE):endc.get(GregorianCalendar.MINUTE));

        }

        // The longs are taken from the same shifted calendars as the strings, so both forms stay
        // in step.
        startLong = startc.getTimeInMillis();
        endLong = endc.getTimeInMillis();
    }

    /**
     * Compares this EpgEntry's start time with another EpgEntry's start time.
     *
     * @param epgEntry
     */
    @Override
    public int compareTo(EpgEntry epgEntry) {
        // Orders by the start string, not startLong, so the order is chronological only when all
        // entries share one fixed-width layout. A null start throws. LiveChannel.setEPGEntries
        // sorts with this.
        return this.start.compareTo(epgEntry.start);
    }

    public long getDuration(){
        // Whole minutes, truncated: 5,399,999 ms gives 89. The result is negative when the end
        // precedes the start.
        return TimeUnit.MINUTES.convert(getEndTimeLong() - getStartTimeLong(), TimeUnit.MILLISECONDS);
    }

    /**
     * @return EPG Channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @return Description for this EPG entry
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets End Time from full epg in 24 or 12 Hour format depending on the setting
     *
     * @return end time
     */
    public String getEndTime() {
        return getTime(stop);
    }

    /**
     * Gets End Time from full epg based on parameter. If f is true, give end time
     * in 12 Hour format. Otherwise as getEndTime().
     *
     * @param f 12 or 24 Hour Time Format
     * @return endtime formatted
     */
    public String getEndTime(boolean f) {
        // f = true always gives 12-hour output, regardless of AppConfig.showTimeAs24Hour. As in
        // getTime, the string is cut at the first space only when there are two.
        if(f) {
            String endTime = stop, h="", m="";

            if(endTime.indexOf(' ',endTime.indexOf(' ')+1)>-1){
                endTime = endTime.substring(0,endTime.indexOf(" "));
            }

            if(endTime.indexOf("-")>-1 && endTime.indexOf(" -")<0){
                h = endTime.substring(11,13);
                m = endTime.substring(14,16);
            }else{
                h = endTime.substring(8,10);
                m = endTime.substring(10,12);
            }

            // A non-numeric hour is returned as the raw substring instead of failing. A numeric
            // hour over 12 is reduced, so 19 becomes 07.
            try{
                int temp = Integer.parseInt(h);
                if(temp>12){
                    h = String.format("%02d",temp-12);
                }
            }catch(Exception e){}

            return String.format("%s:%s",h,m);
        }

        return getEndTime();
    }

    public long getEndTimeLong() {
        return endLong;
    }

    /**
     *
     * @return start time
     */
    public String getStart() {
        return start;
    }

    public String getStartDateAndTime(){

        // Both branches return the same shape, yyyy-MM-dd:HH-mm. The dashed form copies its first
        // ten characters as they are; the compact form's "-" can only be in its offset.
        if(start.substring(0,10).indexOf("-")>-1){
            return String.format("%s:%s-%s"
                    ,start.substring(0,10)
                    ,start.substring(11,13)
                    ,start.substring(14,16));
        }

        return String.format("%s-%s-%s:%s-%s"
                ,start.substring(0,4)
                ,start.substring(4,6)
                ,start.substring(6,8)
                ,start.substring(8,10)
                ,start.substring(10,12));

    }

    public String getStartDay(){

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startLong);

        // Names are English regardless of locale, and the day is taken in the device's default
        // time zone.
        switch(c.get(GregorianCalendar.DAY_OF_WEEK)){

            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
        }

        return null;
    }


    /**
     * Gets Start Time from full epg in 24 or 12 Hour format depending on the setting
     *
     * @return start time
     */
    public String getStartTime() {
        return getTime(start);
    }

    /**
     * Gets Start Time from full epg based on parameter. If f is true, give start time
     * in 12 Hour format. Otherwise as getStartTime().
     *
     * @param f 12 or 24 Hour Time Format
     * @return start time formatted
     */
    public String getStartTime(boolean f) {
        if(f) {
            // Same parsing and 12-hour reduction as getEndTime(boolean), applied to start.
            String startTime = start, h="", m="";

            if(startTime.indexOf(' ',startTime.indexOf(' ')+1)>-1){
                startTime = startTime.substring(0,startTime.indexOf(" "));
            }

            if(startTime.indexOf("-")>-1 && startTime.indexOf(" -")<0){
                h = startTime.substring(11,13);
                m = startTime.substring(14,16);
            }else{
                h = startTime.substring(8,10);
                m = startTime.substring(10,12);
            }

            try{
                int temp = Integer.parseInt(h);
                if(temp>12){
                    h = String.format("%02d",temp-12);
                }
            }catch(Exception e){}

            return String.format("%s:%s",h,m);
        }

        return getStartTime();
    }

    public long getStartTimeLong() {
        return startLong;
    }

    /**
     *
     * @return stop time
     */
    public String getStop() {
        return stop;
    }

    /**
     *
     * @return Minute measurement
     */
    public String getTimeElapsed(){
        GregorianCalendar s = new GregorianCalendar();
        s.setTimeInMillis(startLong);

        GregorianCalendar e = new GregorianCalendar();
        e.setTimeInMillis(endLong);

        // Same value as getDuration, returned as a decimal string. The calendars do not alter the
        // millis.
        return String.format("%s", TimeUnit.MINUTES.convert((e.getTimeInMillis() - s.getTimeInMillis()), TimeUnit.MILLISECONDS));
    }

    /**
     * @return Name of show
     */
    public String getTitle() {
        return title;
    }

    public boolean hasEndTimePassed(){
        // True only when now is strictly after endLong, so an entry ending exactly now has not
        // passed.
        return Long.valueOf(new GregorianCalendar().getTimeInMillis()).compareTo(endLong) > 0;
    }

    public boolean isValid(){
        return valid;
    }

    /**
     * Sets EpgEntry Channel
     *
     * @param channel
     */
    public void setChannel(String channel) {

        this.channel = channel;
    }

    /**
     * Sets EpgEntry Description
     *
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Setting start time and converts the full epg to millis and stores
     * it as start long.
     *
     * @param start full epg format
     */
    public void setStart(String start) {
        this.start = start;

        // parseDate returns {day, zero-based month, year, hour, minute}, which is reordered here
        // for the GregorianCalendar constructor. The fields are read in the device's default time
        // zone, and any offset text is ignored. On failure valid becomes false, so callers should
        // check isValid().
        int[] date = parseDate(start);

        startLong = new GregorianCalendar(date[2],date[1],date[0],date[3],date[4]).getTimeInMillis();
    }

    /**
     * Setting stop time and converts the full epg to millis and stores
     * it as stop long.
     *
     * @param stop full epg format
     */
    public void setStop(String stop) {
        this.stop = stop;

        int[] date = parseDate(stop);

        // Same conversion as setStart, applied to endLong.
        endLong = new GregorianCalendar(date[2],date[1],date[0],date[3],date[4]).getTimeInMillis();
    }

    /**
     * Sets EpgEntry TItle
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        // Each run of four apostrophes becomes one, so It''''s gives It's. Apostrophes are not
        // regex metacharacters, so replaceAll matches them literally. A null title throws here.
        if (this.title.contains("''''")) {
            this.title = this.title.replaceAll("''''", "'");
        }
    }

    /**
     * Parses a string and places in an int array
     *
     * @param s full epg start or stop time
     */
    private int[] parseDate(String s){

        // Slots are 0 day, 1 month (zero-based), 2 year, 3 hour and 4 minute. Slots not parsed
        // stay 0.
        int[] rs = new int[5];

        try{
            // Checking if value is invalid
            if(s.startsWith("-000")){
                valid = false;
            }else{
                // Same branch order and indexes as getTime.
                if(s.indexOf(" -")>-1){
                    rs[0] = Integer.parseInt(s.substring(6,8));//day
                    rs[1] = Integer.parseInt(s.substring(4,6))-1;//month
                    rs[2] = Integer.parseInt(s.substring(0,4));//year
                    rs[3] = Integer.parseInt(s.substring(8,10));//hour
                    rs[4] = Integer.parseInt(s.substring(10,12));//minute
                }else if(s.indexOf("-")>-1){
                    rs[0] = Integer.parseInt(s.substring(8,10));//day
                    rs[1] = Integer.parseInt(s.substring(5,7))-1;//month
                    rs[2] = Integer.parseInt(s.substring(0,4));//year
                    rs[3] = Integer.parseInt(s.substring(11,13));//hour
                    rs[4] = Integer.parseInt(s.substring(14,16));//minute
                }else{
                    rs[0] = Integer.parseInt(s.substring(6,8));//day
                    rs[1] = Integer.parseInt(s.substring(4,6))-1;//month
                    rs[2] = Integer.parseInt(s.substring(0,4));//year
                    rs[3] = Integer.parseInt(s.substring(8,10));//hour
                    rs[4] = Integer.parseInt(s.substring(10,12));//minute
                }
            }
        }catch(Exception e){
            // Catches bad digits, short strings and a null s. Slots parsed before the failure keep
            // their values. Because valid is never reset, a later successful setStart or setStop
            // still leaves the entry invalid.
            valid = false;

            Log.d("Exception On Date",String.format("[%s]",s));
            e.printStackTrace();
        }

        return rs;
    }
}
