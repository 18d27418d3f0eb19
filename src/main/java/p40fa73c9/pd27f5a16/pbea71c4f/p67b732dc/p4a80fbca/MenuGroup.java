/*
 * Holds a named group of ProgramEntry items with an icon; the bitmap starts null and the icon URL
 * is kept beside it until a caller sets the bitmap.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class MenuGroup {
    private String name;
    private Bitmap icon;
    private String iconUrl;
    private ArrayList<ProgramEntry> programs;

    public MenuGroup(String name, String iconUrl) {
        this.name = name;
        this.icon = null;
        this.iconUrl = iconUrl;
        this.programs = new ArrayList();
    }

    public void addProgram(ProgramEntry entry) {
        this.programs.add(entry);
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the live list, so changes made through it change the group.
     */
    public ArrayList<ProgramEntry> getPrograms() {
        return this.programs;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
