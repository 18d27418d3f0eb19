/*
 * Reads an XML programme guide with SAX. It builds a LiveChannel for each channel element and an
 * EpgEntry for each programme element, then hands them to the ConfigStore given to setDBRoutines,
 * which must be set before parsing begins. startElement creates the objects and raises a flag for
 * display-name, title or desc. characters gathers text into a buffer that every start tag
 * replaces. endElement copies that buffer into the flagged field, or stores the finished channel
 * or programme at its own end tag.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;

public class EpgXmlHandler extends DefaultHandler
{

    /**
     * Holds only the text seen since the most recent start tag, because startElement replaces it
     * at its end.
     */
    private StringBuilder data = new StringBuilder();
    private LiveChannel tvChannel = null;
    private EpgEntry tvEPGEntry = null;

    private boolean processingDisplayName = false;
    private boolean processingTitle = false;
    private boolean processingDescription = false;
    private boolean processingProgramme = false;

    /**
     * Static, so one value is shared by every handler instance and must be set before programmes
     * are parsed.
     */
    public static int epgOffsetInt = 0;

    private boolean alreadyProcessingPrograms = false;

    private long previousStartTime = 0, previousEndTime = 0;

    GregorianCalendar startTime = new GregorianCalendar();

    TimeZone tz = TimeZone.getDefault();

    /**
     * Captured once when the handler is built, so every programme is compared against the same
     * instant.
     */
    Long rightNowLong = new GregorianCalendar().getTimeInMillis();

    private ConfigStore db = null;

    @Override
    public void characters(char ch[], int start, int length) throws SAXException
    {
        // SAX may split one text node across several calls, so the pieces are appended rather than
        // assigned.
        data.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {

        // Display name, title and description are taken at the first end tag after their flag
        // is set; a programme is stored only at its own end tag.
        if (qName.equals("channel"))
        {
            // store the channel once all of its data has been read
            if (tvChannel.getId() != null)
            {
                // A channel whose id attribute was absent keeps a null id and is never stored.
                db.storeEPGChannelInDB(tvChannel);
            }

        }
        else if (processingDisplayName)
        {
            tvChannel.setDisplayName(data.toString());
            processingDisplayName = false;
        }
        else if (processingTitle)
        {
            tvEPGEntry.setTitle(data.toString());
            processingTitle = false;
        }
        else if (processingDescription)
        {
            tvEPGEntry.setDescription(data.toString());
            processingDescription = false;
        }
        else if (processingProgramme && qName.equals("programme"))
        {
            processingProgramme = false;

            if (tvEPGEntry.isValid())
            {
                // Reuses one calendar for every programme, only to test whether the start falls in
                // the default zone's daylight time.
                startTime.setTimeInMillis(tvEPGEntry.getStartTimeLong());

                // shift one extra hour when the programme starts in daylight time and isn't already marked +0100
                if (tz.inDaylightTime(startTime.getTime()) && !tvEPGEntry.getStart().endsWith("+0100"))
                {
                    // For example, with epgOffsetInt 2 and a daylight-time start not ending in
                    // +0100, adjustTime receives 3; outside daylight time it receives 2, and with
                    // 0 no adjustment is made.
                    tvEPGEntry.adjustTime(epgOffsetInt + 1);
                }

                else if (epgOffsetInt != 0)
                    tvEPGEntry.adjustTime(epgOffsetInt);

                // only keep programmes that haven't ended yet
                if (rightNowLong < tvEPGEntry.getEndTimeLong())
                {
                    db.storeEPGInDB(tvEPGEntry);
                }
            }

        }

    }

    public void setDBRoutines(ConfigStore db)
    {
        this.db = db;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {

        if (qName.equals("channel"))
        {
            tvChannel = new LiveChannel();
            tvChannel.setId(attributes.getValue("id"));
        }
        else if (qName.equals("display-name"))
        {
            processingDisplayName = true;
            data.setLength(0);
        }
        else if (qName.equals("programme"))
        {
            if (!alreadyProcessingPrograms)
            {
                alreadyProcessingPrograms = true;
                // Runs once, before the first programme entry is built, so the statement is ready
                // for every storeEPGInDB call.
                db.compileEPGStatement();
            }

            tvEPGEntry = new EpgEntry();
            tvEPGEntry.setStart(attributes.getValue("start"));
            tvEPGEntry.setStop(attributes.getValue("stop"));
            tvEPGEntry.setChannel(attributes.getValue("channel"));

            processingProgramme = true;

        }
        else if (qName.equalsIgnoreCase("title"))
        {
            processingTitle = true;
            data.setLength(0);
        }
        else if (qName.equalsIgnoreCase("desc"))
        {
            processingDescription = true;
            data.setLength(0);
        }

        // Gives each element a fresh buffer, so text belonging to a parent element is discarded at
        // a child's start tag.
        data = new StringBuilder();

    }
}
