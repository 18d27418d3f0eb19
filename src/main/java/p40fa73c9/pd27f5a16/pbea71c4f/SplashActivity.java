/*
 * Starts the app. It sets up a shared Picasso instance, then runs a REMOTE_CONFIG ContentLoadTask,
 * with this activity as its listener, only when MediaUtils.MashString of the decoded domain
 * resource equals the decoded checkstring resource. The list-form processFinish chooses the next
 * screen. It opens MovieSplashActivity when AppConfig.LAF_INTRO holds a non-blank URL that differs
 * from the intro base folder derived from the domain. Otherwise a worker thread waits about three
 * seconds and then opens the VPN setup or main screen, using the same config rule as
 * MovieSplashActivity.startMainActivity.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;

import p576f3918.p1e305752.prrnas07654;

public class SplashActivity extends AppCompatActivity implements ProcessFinishListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The null check keeps a repeated onCreate from replacing a Picasso instance already
        // stored in the static field.
        if (AppConfig.picasso == null)
            AppConfig.picasso = new Picasso.Builder(getApplicationContext()).downloader(new OkHttp3Downloader(getApplicationContext())).build();
        String zz4 = prrnas07654.decryptString(getResources().getString(R.string.domain));
        String zz5 = MediaUtils.MashString(zz4);

        // When the strings differ, no task is started and the activity just shows its layout.
        if (!zz5.equals(prrnas07654.decryptString(getResources().getString(R.string.checkstring)))) {

        } else {
            try {
                // The activity is passed both as the Context and as the ProcessFinishListener that
                // receives the result.
                ContentLoadTask remoteConfig = new ContentLoadTask(this, getFilesDir().getAbsolutePath(), null, this, RequestTypes.RequestType.REMOTE_CONFIG, -1);
                remoteConfig.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
    }

    /**
     * The string-form callback has no work to do here.
     */
    @Override
    public void processFinish(String output, String type) {

    }

    @Override
    public void processFinish(LinkedList keywordsEn) {


        String appInfoUrl = prrnas07654.decryptString(getResources().getString(R.string.domain));
        String introBaseUrl;
        // The intro base comes from swapping the endpoint suffix for "mp4/". For example, a value
        // ending in api/home.php?action=appinfo keeps its prefix and ends in mp4/ instead. When
        // neither pattern is present, replace changes nothing and the base equals the domain value
        // itself.
        if (appInfoUrl.endsWith("=appinfo")) {
            introBaseUrl = appInfoUrl.replace("api/home.php?action=appinfo", "mp4/");
        } else {
            introBaseUrl = appInfoUrl.replace("payload.json", "mp4/");
        }
        String cacheURL = "";
        if (AppConfig.LAF_INTRO != null && AppConfig.LAF_INTRO.trim().length() > 0) {
            cacheURL = AppConfig.LAF_INTRO;
        }

        // A configured URL that equals the base folder, compared without regard to letter case, is
        // treated as having no intro. This activity is not finished on that path.
        if (cacheURL.trim().length() > 0 && !cacheURL.equalsIgnoreCase(introBaseUrl)) {
            startActivity(new Intent(this, MovieSplashActivity.class));
        } else {
            AppConfig.handleLAFOverLoad(findViewById(R.id.backgroundlayout));
            // The wait runs on a worker thread so that sleep does not block the UI thread.
            Thread welcomeThread = new Thread() {

                int wait = 0;

                @Override
                public void run() {
                    try {
                        super.run();
                        // Waits about three seconds; the countdown restarts while the integrity check fails
                        while (wait < 3000) {
                            sleep(100);
                            wait += 100;

                            String zz4 = prrnas07654.decryptString(getResources().getString(R.string.domain));
                            String zz5 = MediaUtils.MashString(zz4);

                            // Whenever the comparison fails, the counter is reset to zero, so the
                            // three-second wait starts over.
                            if (!zz5.equals(prrnas07654.decryptString(getResources().getString(R.string.checkstring)))) {
                                wait = 0;
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("EXc=" + e);
                    } finally {
                        ConfigStore configuration = new ConfigStore();
                        String thePath = getApplication().getFilesDir().getAbsolutePath();
                        configuration.setThePath(thePath);
                        String autoVPNStatus = configuration.retrieveConfigItem("config_vpn_on_logon");
                        if (autoVPNStatus != null && autoVPNStatus.equalsIgnoreCase("on")) {
                            Intent i = new Intent(SplashActivity.this, VpnConfigActivity.class);
                            i.putExtra("fromlogon", "logon");
                            startActivity(i);
                            finish();
                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, pdb3a4a28.class);
                            SplashActivity.this.startActivity(mainIntent);
                            SplashActivity.this.finish();
                        }
                    }
                }
            };
            welcomeThread.start();
        }
        // Assigned on both branches, after the next screen has been requested or the wait thread
        // has started.
        AppConfig.GET_AAC_CODECS = appInfoUrl;
    }
}
