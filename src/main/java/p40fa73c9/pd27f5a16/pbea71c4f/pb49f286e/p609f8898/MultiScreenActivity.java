package p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.mivitia.smv.players.TVPlayFragmentExo;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;

/**
 * Puts two player fragments into two separate containers and keeps the screen in landscape.
 */
public class MultiScreenActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    UserInfo user;
    String category_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //Get intent
        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        user = intent.getParcelableExtra("user");

        // Each player is added in its own transaction on the same FragmentManager and gets a
        // distinct screen number.
        TVPlayFragmentExo fragment1 = TVPlayFragmentExo.newInstance("501", user);
        fragment1.setScreenNumber(1);
        FragmentManager fm =  getSupportFragmentManager(); // you have to get Fragment Manager by this method inside Activity
        FragmentTransaction ft =  fm.beginTransaction();
        ft.add(R.id.ms_fragment_container1, fragment1 );
        ft.commit();

        TVPlayFragmentExo fragment2 = TVPlayFragmentExo.newInstance("510", user);
        fragment2.setScreenNumber(2);
        fragment2.setStartWith0Zolume(true);
        FragmentManager fm2 =  getSupportFragmentManager(); // you have to get Fragment Manager by this method inside Activity
        FragmentTransaction ft2 =  fm2.beginTransaction();
        ft2.add(R.id.ms_fragment_container2, fragment2 );
        ft2.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * This overload is not part of the listener interface, so listener callbacks reach only the
     * Uri version.
     */
    public void onFragmentInteraction(String uri) {

    }


    @Override
    protected void onPostResume(){
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
    }
}
