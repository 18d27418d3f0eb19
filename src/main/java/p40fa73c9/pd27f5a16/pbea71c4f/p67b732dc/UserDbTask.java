/*
 * Runs one of two SQLite jobs on a background thread and reports back through a
 * ProcessFinishListener. Callers set the path, the action and the needed fields before calling
 * execute. STOREUSER keeps one username and password row per domain in a database file named vod
 * under the path. It also records that domain as the last one used in the CONFIGURATION table. It
 * then reloads the AppConfig flags from ConfigStore. RETRIEVEUSER reads the stored pair for a
 * domain, and onPostExecute passes it to the listener on the UI thread.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.File;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

public class UserDbTask extends AsyncTask<String, Void, String>
{

    public enum UserAction
    {
        STOREUSER, RETRIEVEUSER

    }

    private String domain, username, password, thePath;

    private UserAction selectedMethod;

    private String[] retrievedUser;

    public ProcessFinishListener delegate = null;

    public UserDbTask(ProcessFinishListener asyncResponse)
    {
        delegate = asyncResponse;
    }

    private void createUserTableIfNotAlreadyExists(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE IF NOT EXISTS users(username VARCHAR,password VARCHAR, domain VARCHAR)";

        db.execSQL(sql);

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + "users" + ")", null);
        cursor.moveToFirst();
        boolean columnExists = false;
        do
        {
            String columnName = cursor.getString(1);

            if (columnName.equals("domain"))
            {
                columnExists = true;
                break;
            }

        } while (cursor.moveToNext());
        cursor.close();

        // column doesn't exist so create it
        if (!columnExists)
        {
            // Adds the domain column to a users table that exists without it, so the domain-keyed
            // queries below can run.
            db.execSQL(String.format("alter table %s ADD domain VARCHAR", "users"));
        }

    }

    private SQLiteDatabase getDB()
    {
        // Opens a new handle on every call; each caller closes its own handle.
        File f = new File(String.format("%s/vod", thePath));
        f = f.getAbsoluteFile();
        return (SQLiteDatabase.openOrCreateDatabase(f, null));
    }

    /**
     * Seeds missing config items with defaults and copies current values into the static flags in
     * AppConfig. Any exception skips the remaining items and leaves flags already set in place.
     */
    private void preLoadDomainSpecificVariables()
    {
        try
        {
            ConfigStore db = new ConfigStore();
            db.setThePath(thePath);

            // This one item sets both FLATTEN_MENU and REMOVE_MIRROR; remove_mirror_on_off is only
            // written when defaults are seeded.
            String storedValue = db.retrieveConfigItem("flatten_menu_on_off");

            if (storedValue == null)
            {
                db.storeConfigItem("flatten_menu_on_off", "off");
                db.storeConfigItem("remove_mirror_on_off", "off");

                AppConfig.FLATTEN_MENU = false;
                AppConfig.REMOVE_MIRROR = false;

            }
            else
            {
                if (storedValue != null && storedValue.equalsIgnoreCase("on"))
                {
                    AppConfig.FLATTEN_MENU = true;
                    AppConfig.REMOVE_MIRROR = true;
                }
                else
                {
                    AppConfig.FLATTEN_MENU = false;
                    AppConfig.REMOVE_MIRROR = false;
                }

            }

            storedValue = db.retrieveConfigItem("flatten_menu_type2_on_off");

            if (storedValue == null)
            {
                // A missing value is seeded as on, but the flag stays false for this run; any
                // stored value other than off gives true.
                db.storeConfigItem("flatten_menu_type2_on_off", "on");
                AppConfig.FLAT_MENU_STYLE2 = false;
            }
            else
            {
                if (storedValue.equals("off"))
                {
                    AppConfig.FLAT_MENU_STYLE2 = false;

                }
                else
                {
                    AppConfig.FLAT_MENU_STYLE2 = true;

                }

            }
            String newEPG = db.retrieveConfigItem("config_tvnewepg");

            if (newEPG == null)
            {
                db.storeConfigItem("config_tvnewepg", "on");
            }

            String USEPGBubble = db.retrieveConfigItem("bubbleus");
            String UKEPGBubble = db.retrieveConfigItem("bubbleuk");

            if (USEPGBubble == null)
            {
                db.storeConfigItem("bubbleus", "on");
            }
            if (UKEPGBubble == null)
            {
                db.storeConfigItem("bubbleuk", "on");
            }

            String ampm = db.retrieveConfigItem("config_12_hr");

            // Only a stored on selects 12-hour display; a missing item or any other value keeps
            // 24-hour time.
            if (ampm != null && ampm.equalsIgnoreCase("on"))
                AppConfig.showTimeAs24Hour = false;
            else
                AppConfig.showTimeAs24Hour = true;

            ampm = db.retrieveConfigItem("config_default_player");

            if (ampm == null || ampm.trim().length() == 0 || ampm.trim().equalsIgnoreCase("null"))
            {
                AppConfig.DEFAULT_PLAYER = 1; // default to VLC
            }
            else
            {
                // An unrecognised player name leaves DEFAULT_PLAYER at its current value.
                if (ampm.equalsIgnoreCase("vlc"))
                    AppConfig.DEFAULT_PLAYER = 1;
                else if (ampm.equalsIgnoreCase("exo"))
                    AppConfig.DEFAULT_PLAYER = 2;
                else if (ampm.equalsIgnoreCase("mx"))
                    AppConfig.DEFAULT_PLAYER = 3;
            }

            // These items are only seeded when missing and set no AppConfig flag here.
            newEPG = db.retrieveConfigItem("tvexo");

            if (newEPG == null)
            {
                db.storeConfigItem("tvexo", "off");
            }
            newEPG = db.retrieveConfigItem("config_tvpreview");

            if (newEPG == null)
            {
                db.storeConfigItem("config_tvpreview", "on");
            }

            storedValue = db.retrieveConfigItem("config_system_showcountsonmenus");

            if (storedValue == null)
            {
                db.storeConfigItem("config_system_showcountsonmenus", "on");
                AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = true;
            }
            else
            {
                if (storedValue.equals("on"))
                {
                    AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = true;

                }
                else
                {
                    AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = false;

                }

            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    private void retrieveUser()
    {
        try
        {

            // If several rows match, the last row read wins. If none match, both slots stay null
            // and the listener receives two nulls.
            String[] result = new String[2];
            SQLiteDatabase db = getDB();

            String sqlStatement = "select username, password from USERS where domain = ?";
            // String.valueOf turns a null domain into the text "null", so it is matched literally
            // rather than as SQL NULL.
            Cursor c = db.rawQuery(sqlStatement, new String[]{String.valueOf(domain)});

            while (c.moveToNext())
            {
                result[0] = c.getString(0);
                result[1] = c.getString(1);
            }

            c.close();

            db.close();
            // Only set after a successful read, so on an exception retrievedUser stays null and
            // onPostExecute skips the callback.
            retrievedUser = result;

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void storeUser()
    {
        try
        {
            SQLiteDatabase db = getDB();
            createUserTableIfNotAlreadyExists(db);
            // Deleting before inserting leaves exactly one row for the domain.
            db.execSQL("delete from USERS where domain = ?", new Object[]{String.valueOf(domain)});
            db.execSQL("INSERT INTO USERS VALUES(?,?, ?)", new Object[]{String.valueOf(username), String.valueOf(password), String.valueOf(domain)});

            // The last-used domain lives in CONFIGURATION under a fixed key with domain lastused;
            // it is deleted and reinserted so one row remains.
            db.execSQL(String.format("delete from %s where key = '%s' and domain = '%s'", "CONFIGURATION", "LAF_USERS_LAST_USED_DOMAIN", "lastused"));
            db.execSQL(String.format("insert into %s VALUES('%s',?, '%s')", "CONFIGURATION", "LAF_USERS_LAST_USED_DOMAIN", "lastused"), new Object[]{String.valueOf(domain)});
            AppConfig.LAF_USERS_LAST_USED_DOMAIN = domain;

            db.close();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Sits outside the try, so the flags are reloaded even when storing the user failed.
        preLoadDomainSpecificVariables();
    }

    @Override
    public String doInBackground(String... params)
    {

        try
        {

            switch (selectedMethod)
            {
                case STOREUSER:
                    storeUser();
                    break;

                case RETRIEVEUSER:
                    retrieveUser();

                default:
                    break;

            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return "";
    }

    public String getDomain()
    {
        return domain;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPath()
    {
        return thePath;
    }

    public String[] getRetrievedUser()
    {
        return retrievedUser;
    }

    public String getUsername()
    {
        return username;
    }

    @Override
    public void onPostExecute(String result)
    {

        switch (selectedMethod)
        {
            case STOREUSER:

                // The store path always signals completion with null, whether or not the write
                // succeeded.
                delegate.processFinish(null);

                break;

            case RETRIEVEUSER:

                if (retrievedUser != null)
                    delegate.processFinish(retrievedUser[0], retrievedUser[1]);
                break;

            default:
                break;

        }

    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPath(String path)
    {
        this.thePath = path;
    }

    public void setType(UserAction action)
    {
        selectedMethod = action;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}
