/*
 * Holds one server's settings as a mutable bean. The parser fills it through the setters, and the
 * rest of the app reads it back through the matching getters. No setter checks or converts its
 * value except setShowEPGTime, which turns text into a flag. Only getEPGPROGDESCBACKGROUND_COLOR
 * derives its result from another field. The two lists grow only through addBackgroundImage and
 * addAdvert, and their getters hand out the live lists, so callers see later additions and share
 * any change they make. Colours come in two forms: hex text for the flat menu, clock and
 * background, and packed Color ints for the EPG.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.graphics.Color;

import java.util.LinkedList;

/**
 * One server ("domain") from the remote configuration: its address and name, which menu entries it
 * shows, and its own look (colours, icons, adverts, backgrounds, EPG styling, account message).
 * Built by JsonParser.parseRemoteLAFSettings and made current as AppConfig.CURRENT_DOMAIN at logon.
 * Values the remote configuration may leave out start at plain defaults; -1 marks an icon highlight
 * setting the domain does not override.
 */
public class ServerDomain {
    /**
     * Address and display name have no default and stay null until their setters run, so readers
     * must allow for null.
     */
    private String domain;
    private String domainName;
    /**
     * Menu visibility flags all start false, so an entry stays hidden unless the configuration
     * turns it on.
     */
    private boolean showtv;
    private boolean showvod;
    private boolean showseries;
    private boolean showcatchup;
    private boolean showmultiscreen;
    private boolean showconfig;
    private boolean showsportschedule;
    /**
     * Stream-format flags start false; nothing here stops both being set at once, so a reader has
     * to choose which one wins.
     */
    private boolean m3u8;
    private boolean TS;
    /**
     * Starts false; with it unset, the icon URLs further down are kept but the flag does not ask
     * for them.
     */
    private boolean useIcons;
    /**
     * The layout flag, its URL and the fetched layout text are three separate fields: setting one
     * never changes the others.
     */
    private boolean useCustomLayout;
    private String customLayoutURL;
    private String customLayout;
    /**
     * Works with the adverts list and fadeLogonPageAdvertTime; the flag can be true while the list
     * is still empty.
     */
    private boolean showAdvertsOnLogonPage;
    /**
     * Animation codes for the logon page start at 0; this class places no range on them.
     */
    private int logonPageAnimIn;
    private int logonPageAnimOut;
    /**
     * Used as 5000 whenever the configuration leaves the advert fade time out.
     */
    private int fadeLogonPageAdvertTime = 5000;
    /**
     * Kept as hex text, unlike the EPG colours, so they need parsing before use. The defaults are
     * a black menu, a grey highlight and white text.
     */
    private String flatMenuColor = "#000000";
    private String flatMenuHighlightColor = "#444444";
    private String flatMenuTextColor = "#FFFFFF";
    /**
     * Menu text size falls back to 20 when the configuration has none.
     */
    private int flatMenuTextSize = 20;
    /**
     * The default of 10000 ms gives the logon request ten seconds to connect and ten more to read.
     */
    private int dnsLogonTimeout = 10000;

    // EPG clock and time bar
    private boolean SHOWEPGTIME = true;
    /**
     * Clock format and time-bar style are int codes starting at 0, with no range enforced here.
     */
    private int epgCLOCK_DAY_FORMAT;
    private int epgCLOCK_SHOW_SECONDS;
    private int epgTIME_BAR_STYLE;
    /**
     * Defaults to 10 when no end size is given.
     */
    private int epgTIME_BAR_END_SIZE = 10;
    /**
     * 1000 ms by default, so a refresh driven by this value runs once a second.
     */
    private int epgEPG_REFRESH_RATE_MILLIS = 1000;
    /**
     * Clock font size defaults to 20, and its colour to white hex text that still needs parsing.
     */
    private int epgCLOCK_FONT_SIZE = 20;
    private String epgCLOCK_FONT_COLOR = "#FFFFFF";

    // EPG geometry and fonts
    private int EPGPADDINGTOP;
    /**
     * Like the top padding, the bottom, left and right paddings start at 0, so the EPG has no
     * inset unless configured.
     */
    private int EPGPADDINGBOTTOM;
    private int EPGPADDINGLEFT;
    private int EPGPADDINGRIGHT;
    /**
     * Time-bar geometry is held as floats: width 2, height 40 and a time scale of 1 by default.
     */
    private float EPGTIMEBAR_WIDTH = 2f;
    private float EPGDEFAULT_TIME_SCALE = 1f;
    private float EPGTIMEBAR_HEIGHT = 40f;
    /**
     * Programme margin 2 and channel row height 60 are ints, unlike the float sizes around them.
     */
    private int EPGPROGRAM_MARGIN = 2;
    private int EPGCHANNEL_HEIGHT = 60;
    /**
     * Description text and time default to 16, and the title to 20; the programme, channel and
     * time fonts below also start at 16.
     */
    private float EPGPROGDESC_TEXT_SIZE = 16f;
    private float EPGPROGDESC_TIME_SIZE = 16f;
    private float EPGPROGDESC_TITLE_SIZE = 20f;
    private float EPGPROGRAM_FONT_SIZE = 16f;
    private float EPGCHANNEL_FONT_SIZE = 16f;
    private float EPGTIME_FONT_SIZE = 16f;

    // EPG colours (Color ints)
    private int EPGLINE_COLOR = Color.BLACK;
    /**
     * Default EPG colours come from android Color constants. The setters take packed ints, so text
     * from the configuration must be converted before it is stored.
     */
    private int EPGPROGRAM_TEXT_COLOUR = Color.WHITE;
    private int EPGPROGRAM_COLOR = Color.DKGRAY;
    private int EPGCURRENTPROGRAM_TEXT_COLOUR = Color.WHITE;
    private int EPGCURRENTPROGRAM_COLOR = Color.GRAY;
    private int EPGHIGHLIGHTED_PROGRAM_TEXT_COLOR = Color.WHITE;
    private int EPGHIGHLIGHTED_PROGRAM_COLOR = Color.BLUE;
    private int EPGPROGDESC_TEXT_COLOR = Color.WHITE;
    private int EPGPROGDESC_TIME_COLOR = Color.WHITE;
    private int EPGPROGDESC_TITLE_COLOR = Color.WHITE;
    private int EPGCHANNEL_TEXT_COLOUR = Color.WHITE;
    private int EPGTIME_FONT_COLOR = Color.WHITE;
    /**
     * The current-time marker defaults to red, set apart from the white text colours.
     */
    private int EPGCURRENT_TIME_COLOR = Color.RED;
    /**
     * Both backgrounds default to black. The mini-screen value also serves as the programme popup
     * background through getEPGPROGDESCBACKGROUND_COLOR.
     */
    private int EPGBACKGROUND_COLOR = Color.BLACK;
    private int EPGMINISCREENBACKGROUND_COLOR = Color.BLACK;

    // Icon shown on a playing stream
    private boolean addOnIconOnStream;
    /**
     * The stream-icon settings start at false, 0 or 0f, so an unconfigured icon has zero size,
     * zero alpha and no display time.
     */
    private boolean fadeIconOnScreen;
    private int iconOnStreamTime;
    private int fadeIconLocation;
    private int fadeIconWidth;
    private int fadeIconHeight;
    private int fadeIconPaddingTopOrBottom;
    private int fadeIconPaddingLeftOrRight;
    private float fadeIconAlpha;
    private boolean addOnCustomLayoutAllowed;

    /**
     * The sport schedule URL stays null when the configuration gives none.
     */
    private String SPORTSCHEDULEURL;
    private int ICONHIGHLIGHTCOLOR = -1;
    private int ICONHIGHLIGHTSIZE = -1;
    private int ICONCORNERRADIUS = -1;
    /**
     * Background fading is off by default; when it is on, it cycles through backgroundImages using
     * fadeBackgroundTime, which defaults to 10000.
     */
    private boolean fadeBackgrounds;
    private int fadeBackgroundTime = 10000;
    /**
     * The account message starts null with a size of 0, so a caller that draws it without a size
     * check gets zero-size text.
     */
    private String MESSAGE;
    private int MESSAGESIZE;
    /**
     * Unlike the flat menu colours, the background colour and logo have no default and start null.
     */
    private String backgroundcolor;
    private String logo;
    /**
     * Both lists are created with the object, so their getters never return null; an empty list
     * means none were configured.
     */
    private LinkedList<String> backgroundImages = new LinkedList<String>();
    private LinkedList<String> adverts = new LinkedList<String>();

    // Menu icon URLs
    private String VODICON;
    /**
     * Menu icon URLs all start null and are only replaced by their setters.
     */
    private String SPORTICON;
    private String TVICON;
    private String SERIESICON;
    private String FAVOURITESICON;
    private String CATCHUPICON;
    private String MULTIICON;
    private String RELOADICON;
    private String SETTINGSICON;
    private String LOGOUTICON;

    public String getDomain() {
        return domain;
    }

    /**
     * Stores the value as given, with no trimming or format check.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isShowtv() {
        return showtv;
    }

    /**
     * Each visibility setter overwrites its flag; calling it again simply replaces the earlier
     * value.
     */
    public void setShowtv(boolean showtv) {
        this.showtv = showtv;
    }

    public boolean isShowvod() {
        return showvod;
    }

    public void setShowvod(boolean showvod) {
        this.showvod = showvod;
    }

    public boolean isShowseries() {
        return showseries;
    }

    public void setShowseries(boolean showseries) {
        this.showseries = showseries;
    }

    public boolean isShowcatchup() {
        return showcatchup;
    }

    public void setShowcatchup(boolean showcatchup) {
        this.showcatchup = showcatchup;
    }

    public boolean isShowmultiscreen() {
        return showmultiscreen;
    }

    public void setShowmultiscreen(boolean showmultiscreen) {
        this.showmultiscreen = showmultiscreen;
    }

    public boolean isShowconfig() {
        return showconfig;
    }

    public void setShowconfig(boolean showconfig) {
        this.showconfig = showconfig;
    }

    public boolean isShowsportschedule() {
        return showsportschedule;
    }

    public void setShowsportschedule(boolean showsportschedule) {
        this.showsportschedule = showsportschedule;
    }

    public boolean isM3u8() {
        return m3u8;
    }

    public void setM3u8(boolean m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * Because the boolean field is named TS, the accessor pair is isTS and setTS.
     */
    public boolean isTS() {
        return TS;
    }

    public void setTS(boolean TS) {
        this.TS = TS;
    }

    public boolean isUseIcons() {
        return useIcons;
    }

    public void setUseIcons(boolean useIcons) {
        this.useIcons = useIcons;
    }

    public boolean isUseCustomLayout() {
        return useCustomLayout;
    }

    public void setUseCustomLayout(boolean useCustomLayout) {
        this.useCustomLayout = useCustomLayout;
    }

    public String getCustomLayoutURL() {
        return customLayoutURL;
    }

    /**
     * Changing the URL does not clear customLayout, so text fetched from an earlier URL stays
     * until setCustomLayout replaces it.
     */
    public void setCustomLayoutURL(String customLayoutURL) {
        this.customLayoutURL = customLayoutURL;
    }

    /** The custom menu JSON fetched from getCustomLayoutURL() at logon; null until then. */
    public String getCustomLayout() {
        return customLayout;
    }

    /**
     * Takes the text unparsed, so any layout errors only show up where the text is read.
     */
    public void setCustomLayout(String customLayout) {
        this.customLayout = customLayout;
    }

    public boolean isShowAdvertsOnLogonPage() {
        return showAdvertsOnLogonPage;
    }

    public void setShowAdvertsOnLogonPage(boolean showAdvertsOnLogonPage) {
        this.showAdvertsOnLogonPage = showAdvertsOnLogonPage;
    }

    public int getLogonPageAnimIn() {
        return logonPageAnimIn;
    }

    public void setLogonPageAnimIn(int logonPageAnimIn) {
        this.logonPageAnimIn = logonPageAnimIn;
    }

    public int getLogonPageAnimOut() {
        return logonPageAnimOut;
    }

    public void setLogonPageAnimOut(int logonPageAnimOut) {
        this.logonPageAnimOut = logonPageAnimOut;
    }

    public int getFadeLogonPageAdvertTime() {
        return fadeLogonPageAdvertTime;
    }

    /**
     * Stores the value unchecked, so 0 or a negative value is kept as is.
     */
    public void setFadeLogonPageAdvertTime(int fadeLogonPageAdvertTime) {
        this.fadeLogonPageAdvertTime = fadeLogonPageAdvertTime;
    }

    public String getFlatMenuColor() {
        return flatMenuColor;
    }

    public void setFlatMenuColor(String flatMenuColor) {
        this.flatMenuColor = flatMenuColor;
    }

    public String getFlatMenuHighlightColor() {
        return flatMenuHighlightColor;
    }

    public void setFlatMenuHighlightColor(String flatMenuHighlightColor) {
        this.flatMenuHighlightColor = flatMenuHighlightColor;
    }

    public String getFlatMenuTextColor() {
        return flatMenuTextColor;
    }

    public void setFlatMenuTextColor(String flatMenuTextColor) {
        this.flatMenuTextColor = flatMenuTextColor;
    }

    public int getFlatMenuTextSize() {
        return flatMenuTextSize;
    }

    /**
     * No bounds are applied, so the configured size reaches the menu unchanged.
     */
    public void setFlatMenuTextSize(int flatMenuTextSize) {
        this.flatMenuTextSize = flatMenuTextSize;
    }

    /** Connect and read timeout in milliseconds for the logon request. */
    public int getDnsLogonTimeout() {
        return dnsLogonTimeout;
    }

    /**
     * Overwrites the 10000 default with whatever value it is given, including 0.
     */
    public void setDnsLogonTimeout(int dnsLogonTimeout) {
        this.dnsLogonTimeout = dnsLogonTimeout;
    }

    /**
     * True from construction, so the clock shows unless setShowEPGTime is called with text that is
     * neither "1" nor "true".
     */
    public boolean isSHOWEPGTIME() {
        return SHOWEPGTIME;
    }

    /** The remote value arrives as text: "1" or "true" shows the EPG clock, anything else hides it. */
    public void setShowEPGTime(String showEPGTime) {
        // For example, "1" gives true through the first test, and "TRUE" gives true because
        // parseBoolean ignores case. "0", "yes" and null give false, and null does not throw,
        // since both tests return false for it. A null value therefore turns off a clock that was
        // on by default.
        this.SHOWEPGTIME = "1".equals(showEPGTime) || Boolean.parseBoolean(showEPGTime);
    }

    public int getEpgCLOCK_DAY_FORMAT() {
        return epgCLOCK_DAY_FORMAT;
    }

    public void setEpgCLOCK_DAY_FORMAT(int epgCLOCK_DAY_FORMAT) {
        this.epgCLOCK_DAY_FORMAT = epgCLOCK_DAY_FORMAT;
    }

    public int getEpgCLOCK_SHOW_SECONDS() {
        return epgCLOCK_SHOW_SECONDS;
    }

    public void setEpgCLOCK_SHOW_SECONDS(int epgCLOCK_SHOW_SECONDS) {
        this.epgCLOCK_SHOW_SECONDS = epgCLOCK_SHOW_SECONDS;
    }

    public int getEpgTIME_BAR_STYLE() {
        return epgTIME_BAR_STYLE;
    }

    public void setEpgTIME_BAR_STYLE(int epgTIME_BAR_STYLE) {
        this.epgTIME_BAR_STYLE = epgTIME_BAR_STYLE;
    }

    public int getEpgTIME_BAR_END_SIZE() {
        return epgTIME_BAR_END_SIZE;
    }

    public void setEpgTIME_BAR_END_SIZE(int epgTIME_BAR_END_SIZE) {
        this.epgTIME_BAR_END_SIZE = epgTIME_BAR_END_SIZE;
    }

    public int getEpgEPG_REFRESH_RATE_MILLIS() {
        return epgEPG_REFRESH_RATE_MILLIS;
    }

    public void setEpgEPG_REFRESH_RATE_MILLIS(int epgEPG_REFRESH_RATE_MILLIS) {
        // Stored unchecked; the EPG refresh interval is taken from this value as given.
        this.epgEPG_REFRESH_RATE_MILLIS = epgEPG_REFRESH_RATE_MILLIS;
    }

    public int getEpgCLOCK_FONT_SIZE() {
        return epgCLOCK_FONT_SIZE;
    }

    public void setEpgCLOCK_FONT_SIZE(int epgCLOCK_FONT_SIZE) {
        this.epgCLOCK_FONT_SIZE = epgCLOCK_FONT_SIZE;
    }

    /** Colour text for Color.parseColor. */
    public String getEpgCLOCK_FONT_COLOR() {
        return epgCLOCK_FONT_COLOR;
    }

    /**
     * Stored as raw text: Color.parseColor throws IllegalArgumentException for unknown text where
     * the colour is parsed, not here.
     */
    public void setEpgCLOCK_FONT_COLOR(String epgCLOCK_FONT_COLOR) {
        this.epgCLOCK_FONT_COLOR = epgCLOCK_FONT_COLOR;
    }

    public int getEPGPADDINGTOP() {
        return EPGPADDINGTOP;
    }

    public void setEPGPADDINGTOP(int EPGPADDINGTOP) {
        this.EPGPADDINGTOP = EPGPADDINGTOP;
    }

    public int getEPGPADDINGBOTTOM() {
        return EPGPADDINGBOTTOM;
    }

    public void setEPGPADDINGBOTTOM(int EPGPADDINGBOTTOM) {
        this.EPGPADDINGBOTTOM = EPGPADDINGBOTTOM;
    }

    public int getEPGPADDINGLEFT() {
        return EPGPADDINGLEFT;
    }

    public void setEPGPADDINGLEFT(int EPGPADDINGLEFT) {
        this.EPGPADDINGLEFT = EPGPADDINGLEFT;
    }

    public int getEPGPADDINGRIGHT() {
        return EPGPADDINGRIGHT;
    }

    public void setEPGPADDINGRIGHT(int EPGPADDINGRIGHT) {
        this.EPGPADDINGRIGHT = EPGPADDINGRIGHT;
    }

    public float getEPGTIMEBAR_WIDTH() {
        return EPGTIMEBAR_WIDTH;
    }

    public void setEPGTIMEBAR_WIDTH(float EPGTIMEBAR_WIDTH) {
        this.EPGTIMEBAR_WIDTH = EPGTIMEBAR_WIDTH;
    }

    public float getEPGDEFAULT_TIME_SCALE() {
        return EPGDEFAULT_TIME_SCALE;
    }

    /**
     * Replaces the default scale of 1 with no range check, so 0 or a negative scale is kept.
     */
    public void setEPGDEFAULT_TIME_SCALE(float EPGDEFAULT_TIME_SCALE) {
        this.EPGDEFAULT_TIME_SCALE = EPGDEFAULT_TIME_SCALE;
    }

    public float getEPGTIMEBAR_HEIGHT() {
        return EPGTIMEBAR_HEIGHT;
    }

    public void setEPGTIMEBAR_HEIGHT(float EPGTIMEBAR_HEIGHT) {
        this.EPGTIMEBAR_HEIGHT = EPGTIMEBAR_HEIGHT;
    }

    public int getEPGPROGRAM_MARGIN() {
        return EPGPROGRAM_MARGIN;
    }

    public void setEPGPROGRAM_MARGIN(int EPGPROGRAM_MARGIN) {
        this.EPGPROGRAM_MARGIN = EPGPROGRAM_MARGIN;
    }

    public int getEPGCHANNEL_HEIGHT() {
        return EPGCHANNEL_HEIGHT;
    }

    public void setEPGCHANNEL_HEIGHT(int EPGCHANNEL_HEIGHT) {
        // Row height is an int while the time-bar height is a float; each keeps its own type.
        this.EPGCHANNEL_HEIGHT = EPGCHANNEL_HEIGHT;
    }

    public float getEPGPROGDESC_TEXT_SIZE() {
        return EPGPROGDESC_TEXT_SIZE;
    }

    public void setEPGPROGDESC_TEXT_SIZE(float EPGPROGDESC_TEXT_SIZE) {
        this.EPGPROGDESC_TEXT_SIZE = EPGPROGDESC_TEXT_SIZE;
    }

    public float getEPGPROGDESC_TIME_SIZE() {
        return EPGPROGDESC_TIME_SIZE;
    }

    public void setEPGPROGDESC_TIME_SIZE(float EPGPROGDESC_TIME_SIZE) {
        this.EPGPROGDESC_TIME_SIZE = EPGPROGDESC_TIME_SIZE;
    }

    public float getEPGPROGDESC_TITLE_SIZE() {
        return EPGPROGDESC_TITLE_SIZE;
    }

    public void setEPGPROGDESC_TITLE_SIZE(float EPGPROGDESC_TITLE_SIZE) {
        this.EPGPROGDESC_TITLE_SIZE = EPGPROGDESC_TITLE_SIZE;
    }

    public float getEPGPROGRAM_FONT_SIZE() {
        return EPGPROGRAM_FONT_SIZE;
    }

    public void setEPGPROGRAM_FONT_SIZE(float EPGPROGRAM_FONT_SIZE) {
        this.EPGPROGRAM_FONT_SIZE = EPGPROGRAM_FONT_SIZE;
    }

    public float getEPGCHANNEL_FONT_SIZE() {
        return EPGCHANNEL_FONT_SIZE;
    }

    public void setEPGCHANNEL_FONT_SIZE(float EPGCHANNEL_FONT_SIZE) {
        this.EPGCHANNEL_FONT_SIZE = EPGCHANNEL_FONT_SIZE;
    }

    public float getEPGTIME_FONT_SIZE() {
        return EPGTIME_FONT_SIZE;
    }

    public void setEPGTIME_FONT_SIZE(float EPGTIME_FONT_SIZE) {
        this.EPGTIME_FONT_SIZE = EPGTIME_FONT_SIZE;
    }

    public int getEPGLINE_COLOR() {
        return EPGLINE_COLOR;
    }

    public void setEPGLINE_COLOR(int EPGLINE_COLOR) {
        this.EPGLINE_COLOR = EPGLINE_COLOR;
    }

    public int getEPGPROGRAM_TEXT_COLOUR() {
        return EPGPROGRAM_TEXT_COLOUR;
    }

    public void setEPGPROGRAM_TEXT_COLOUR(int EPGPROGRAM_TEXT_COLOUR) {
        this.EPGPROGRAM_TEXT_COLOUR = EPGPROGRAM_TEXT_COLOUR;
    }

    public int getEPGPROGRAM_COLOR() {
        return EPGPROGRAM_COLOR;
    }

    public void setEPGPROGRAM_COLOR(int EPGPROGRAM_COLOR) {
        this.EPGPROGRAM_COLOR = EPGPROGRAM_COLOR;
    }

    public int getEPGCURRENTPROGRAM_TEXT_COLOUR() {
        return EPGCURRENTPROGRAM_TEXT_COLOUR;
    }

    public void setEPGCURRENTPROGRAM_TEXT_COLOUR(int EPGCURRENTPROGRAM_TEXT_COLOUR) {
        this.EPGCURRENTPROGRAM_TEXT_COLOUR = EPGCURRENTPROGRAM_TEXT_COLOUR;
    }

    public int getEPGCURRENTPROGRAM_COLOR() {
        return EPGCURRENTPROGRAM_COLOR;
    }

    public void setEPGCURRENTPROGRAM_COLOR(int EPGCURRENTPROGRAM_COLOR) {
        this.EPGCURRENTPROGRAM_COLOR = EPGCURRENTPROGRAM_COLOR;
    }

    public int getEPGHIGHLIGHTED_PROGRAM_TEXT_COLOR() {
        return EPGHIGHLIGHTED_PROGRAM_TEXT_COLOR;
    }

    public void setEPGHIGHLIGHTED_PROGRAM_TEXT_COLOR(int EPGHIGHLIGHTED_PROGRAM_TEXT_COLOR) {
        this.EPGHIGHLIGHTED_PROGRAM_TEXT_COLOR = EPGHIGHLIGHTED_PROGRAM_TEXT_COLOR;
    }

    public int getEPGHIGHLIGHTED_PROGRAM_COLOR() {
        return EPGHIGHLIGHTED_PROGRAM_COLOR;
    }

    public void setEPGHIGHLIGHTED_PROGRAM_COLOR(int EPGHIGHLIGHTED_PROGRAM_COLOR) {
        this.EPGHIGHLIGHTED_PROGRAM_COLOR = EPGHIGHLIGHTED_PROGRAM_COLOR;
    }

    public int getEPGPROGDESC_TEXT_COLOR() {
        return EPGPROGDESC_TEXT_COLOR;
    }

    public void setEPGPROGDESC_TEXT_COLOR(int EPGPROGDESC_TEXT_COLOR) {
        this.EPGPROGDESC_TEXT_COLOR = EPGPROGDESC_TEXT_COLOR;
    }

    public int getEPGPROGDESC_TIME_COLOR() {
        return EPGPROGDESC_TIME_COLOR;
    }

    public void setEPGPROGDESC_TIME_COLOR(int EPGPROGDESC_TIME_COLOR) {
        this.EPGPROGDESC_TIME_COLOR = EPGPROGDESC_TIME_COLOR;
    }

    public int getEPGPROGDESC_TITLE_COLOR() {
        return EPGPROGDESC_TITLE_COLOR;
    }

    public void setEPGPROGDESC_TITLE_COLOR(int EPGPROGDESC_TITLE_COLOR) {
        this.EPGPROGDESC_TITLE_COLOR = EPGPROGDESC_TITLE_COLOR;
    }

    /**
     * Background of the programme popup. No remote setting exists for it, so it follows the
     * mini-screen background, the colour the detail pane shows the same texts on.
     */
    public int getEPGPROGDESCBACKGROUND_COLOR() {
        // Reads the mini-screen field directly, so any call to setEPGMINISCREENBACKGROUND_COLOR
        // changes this result too.
        return EPGMINISCREENBACKGROUND_COLOR;
    }

    public int getEPGCHANNEL_TEXT_COLOUR() {
        return EPGCHANNEL_TEXT_COLOUR;
    }

    public void setEPGCHANNEL_TEXT_COLOUR(int EPGCHANNEL_TEXT_COLOUR) {
        this.EPGCHANNEL_TEXT_COLOUR = EPGCHANNEL_TEXT_COLOUR;
    }

    public int getEPGTIME_FONT_COLOR() {
        return EPGTIME_FONT_COLOR;
    }

    public void setEPGTIME_FONT_COLOR(int EPGTIME_FONT_COLOR) {
        this.EPGTIME_FONT_COLOR = EPGTIME_FONT_COLOR;
    }

    public int getEPGCURRENT_TIME_COLOR() {
        return EPGCURRENT_TIME_COLOR;
    }

    public void setEPGCURRENT_TIME_COLOR(int EPGCURRENT_TIME_COLOR) {
        this.EPGCURRENT_TIME_COLOR = EPGCURRENT_TIME_COLOR;
    }

    public int getEPGBACKGROUND_COLOR() {
        return EPGBACKGROUND_COLOR;
    }

    public void setEPGBACKGROUND_COLOR(int EPGBACKGROUND_COLOR) {
        this.EPGBACKGROUND_COLOR = EPGBACKGROUND_COLOR;
    }

    public int getEPGMINISCREENBACKGROUND_COLOR() {
        return EPGMINISCREENBACKGROUND_COLOR;
    }

    public void setEPGMINISCREENBACKGROUND_COLOR(int EPGMINISCREENBACKGROUND_COLOR) {
        // Also changes what getEPGPROGDESCBACKGROUND_COLOR returns, since that getter reads this
        // same field.
        this.EPGMINISCREENBACKGROUND_COLOR = EPGMINISCREENBACKGROUND_COLOR;
    }

    public void setAddOnIconOnStream(boolean addOnIconOnStream) {
        // Setters for the stream-icon fields store their values with no cross-checks, such as a
        // width without a height.
        this.addOnIconOnStream = addOnIconOnStream;
    }

    public boolean isFadeIconOnScreen() {
        return fadeIconOnScreen;
    }

    public void setFadeIconOnScreen(boolean fadeIconOnScreen) {
        this.fadeIconOnScreen = fadeIconOnScreen;
    }

    public int getIconOnStreamTime() {
        return iconOnStreamTime;
    }

    public void setIconOnStreamTime(int iconOnStreamTime) {
        this.iconOnStreamTime = iconOnStreamTime;
    }

    public void setFadeIconLocation(int fadeIconLocation) {
        this.fadeIconLocation = fadeIconLocation;
    }

    public void setFadeIconWidth(int fadeIconWidth) {
        this.fadeIconWidth = fadeIconWidth;
    }

    public void setFadeIconHeight(int fadeIconHeight) {
        this.fadeIconHeight = fadeIconHeight;
    }

    public void setFadeIconPaddingTopOrBottom(int fadeIconPaddingTopOrBottom) {
        this.fadeIconPaddingTopOrBottom = fadeIconPaddingTopOrBottom;
    }

    public void setFadeIconPaddingLeftOrRight(int fadeIconPaddingLeftOrRight) {
        this.fadeIconPaddingLeftOrRight = fadeIconPaddingLeftOrRight;
    }

    public float getFadeIconAlpha() {
        return fadeIconAlpha;
    }

    public void setFadeIconAlpha(float fadeIconAlpha) {
        // Takes any float; no clamping to a 0–1 range happens here.
        this.fadeIconAlpha = fadeIconAlpha;
    }

    public void setAddOnCustomLayoutAllowed(boolean addOnCustomLayoutAllowed) {
        this.addOnCustomLayoutAllowed = addOnCustomLayoutAllowed;
    }

    public String getSPORTSCHEDULEURL() {
        return SPORTSCHEDULEURL;
    }

    public void setSPORTSCHEDULEURL(String SPORTSCHEDULEURL) {
        this.SPORTSCHEDULEURL = SPORTSCHEDULEURL;
    }

    public int getICONHIGHLIGHTCOLOR() {
        return ICONHIGHLIGHTCOLOR;
    }

    public void setICONHIGHLIGHTCOLOR(int ICONHIGHLIGHTCOLOR) {
        // Passing -1 restores the state in which this domain does not override the highlight
        // colour.
        this.ICONHIGHLIGHTCOLOR = ICONHIGHLIGHTCOLOR;
    }

    public int getICONHIGHLIGHTSIZE() {
        return ICONHIGHLIGHTSIZE;
    }

    public void setICONHIGHLIGHTSIZE(int ICONHIGHLIGHTSIZE) {
        this.ICONHIGHLIGHTSIZE = ICONHIGHLIGHTSIZE;
    }

    public int getICONCORNERRADIUS() {
        return ICONCORNERRADIUS;
    }

    public void setICONCORNERRADIUS(int ICONCORNERRADIUS) {
        this.ICONCORNERRADIUS = ICONCORNERRADIUS;
    }

    public boolean isFadeBackgrounds() {
        return fadeBackgrounds;
    }

    public void setFadeBackgrounds(boolean fadeBackgrounds) {
        this.fadeBackgrounds = fadeBackgrounds;
    }

    public int getFadeBackgroundTime() {
        return fadeBackgroundTime;
    }

    public void setFadeBackgroundTime(int fadeBackgroundTime) {
        // Replaces the 10000 default and does not look at fadeBackgrounds.
        this.fadeBackgroundTime = fadeBackgroundTime;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public int getMESSAGESIZE() {
        return MESSAGESIZE;
    }

    public void setMESSAGESIZE(int MESSAGESIZE) {
        this.MESSAGESIZE = MESSAGESIZE;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    /**
     * Stored as text, with no parsing or check on the colour.
     */
    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public LinkedList<String> getBackgroundImages() {
        // Returns the field itself, so changes made by the caller alter this domain's list.
        return backgroundImages;
    }

    public void addBackgroundImage(String backgroundImage) {
        // Appends in call order, so images keep the order they were added in; duplicates and null
        // values are kept as given.
        backgroundImages.addLast(backgroundImage);
    }

    public LinkedList<String> getAdverts() {
        // Hands out the live list, which later addAdvert calls keep growing.
        return adverts;
    }

    public void addAdvert(String advert) {
        // Appends at the end, so adverts keep the order in which the parser added them, repeats
        // included.
        adverts.addLast(advert);
    }

    public String getVODICON() {
        return VODICON;
    }

    public void setVODICON(String VODICON) {
        this.VODICON = VODICON;
    }

    public String getSPORTICON() {
        return SPORTICON;
    }

    public void setSPORTICON(String SPORTICON) {
        this.SPORTICON = SPORTICON;
    }

    public String getTVICON() {
        return TVICON;
    }

    public void setTVICON(String TVICON) {
        // Each icon setter keeps the URL text unchanged, so an empty string is stored as given and
        // is not treated as null.
        this.TVICON = TVICON;
    }

    public String getSERIESICON() {
        return SERIESICON;
    }

    public void setSERIESICON(String SERIESICON) {
        this.SERIESICON = SERIESICON;
    }

    public String getFAVOURITESICON() {
        return FAVOURITESICON;
    }

    public void setFAVOURITESICON(String FAVOURITESICON) {
        this.FAVOURITESICON = FAVOURITESICON;
    }

    public String getCATCHUPICON() {
        return CATCHUPICON;
    }

    public void setCATCHUPICON(String CATCHUPICON) {
        this.CATCHUPICON = CATCHUPICON;
    }

    public String getMULTIICON() {
        return MULTIICON;
    }

    public void setMULTIICON(String MULTIICON) {
        this.MULTIICON = MULTIICON;
    }

    public String getRELOADICON() {
        return RELOADICON;
    }

    public void setRELOADICON(String RELOADICON) {
        this.RELOADICON = RELOADICON;
    }

    public String getSETTINGSICON() {
        return SETTINGSICON;
    }

    public void setSETTINGSICON(String SETTINGSICON) {
        this.SETTINGSICON = SETTINGSICON;
    }

    public String getLOGOUTICON() {
        return LOGOUTICON;
    }

    public void setLOGOUTICON(String LOGOUTICON) {
        // The logout icon follows the same rule: the last value set wins, and null leaves no icon
        // URL.
        this.LOGOUTICON = LOGOUTICON;
    }
}
