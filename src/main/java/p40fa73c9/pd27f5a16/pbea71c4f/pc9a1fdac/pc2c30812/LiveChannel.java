/*
 * Holds one channel's ids, display name, icon (as a string and as a Bitmap), visibility and its
 * EPG entries. Entries arrive one at a time through addEPGEntry or all at once through
 * setEPGEntries. epgIsValid sums up whether any added entry reported itself invalid.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;

public class LiveChannel {

  public LinkedList<EpgEntry> epgEntries;
  boolean visible, epgIsValid = true;
  Bitmap iconB;
  String id, displayName, icon, epgId;
  String streamId;

  /**
   * Creates the list on first use. Entries are appended without sorting, so their order is the
   * caller's. One invalid entry clears epgIsValid, and only setEpgIsValid sets it back to true.
   */
  public void addEPGEntry(EpgEntry entry) {
    if (epgEntries == null) {
      epgEntries = new LinkedList<EpgEntry>();
    }

    if (!entry.isValid()) {
      epgIsValid = false;
    }

    epgEntries.addLast(entry);
  }


  public String getDisplayName() {
    return displayName;
  }


  public LinkedList<EpgEntry> getEntries() {
    return epgEntries;
  }


  public String getEpgId() {
    return epgId;
  }


  public String getIcon() {
    return icon;
  }

  public Bitmap getIconB() {
    return iconB;
  }

  public String getId() {
    return id;
  }

  public String getStreamId() {
    return streamId;
  }


  public boolean isEPGValid() {
    return epgIsValid;
  }

  public boolean isVisible() {
    return visible;
  }


  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }


  /**
   * Replaces the list (null is accepted) and sorts the given list in place by EpgEntry.compareTo,
   * which compares raw start strings. epgIsValid is not recomputed from the new entries.
   */
  public void setEPGEntries(LinkedList<EpgEntry> entries) {
    epgEntries = entries;

    if (epgEntries != null) {
      Collections.sort(epgEntries);
    }
  }


  public void setEpgId(String epgId) {
    this.epgId = epgId;
  }


  public void setEpgIsValid(boolean v) {
    epgIsValid = v;
  }


  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIcon(Bitmap icon) {
    this.iconB = icon;
  }


  public void setId(String id) {
    this.id = id;
  }

  public void setStreamId(String streamId) {
    this.streamId = streamId;
  }


  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
