/*
 * Loads the movies of one VOD category, or the recent movies for the id "lastmonth", and lists
 * them in one column for the multi-screen activity. onViewCreated starts a ContentLoadTask with
 * this fragment as its listener. processFinish(LinkedList) then puts a "BACK" item first and binds
 * the result to a SimpleMoviesAdapter. That adapter is handed the MultiScreenActivity set through
 * setMultiScreen. The category id and user travel in the arguments bundle, but the activity
 * reference does not.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.SimpleMoviesAdapter;

public class VodListFragment extends Fragment implements ProcessFinishListener {

    public static void newInstance(String categoryId, UserInfo user, int i, boolean z, byte b, short s) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(String categoryId, UserInfo user, short s, byte b, int i, boolean z) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(String categoryId, UserInfo user, byte b, short s, int i, boolean z) {
        double d = 42 * 210 + 210;
    }

    private static final String ARG_CATEGORYID = "category_id";
    private static final String ARG_USER = "user";
    private String category_id;
    private OnFragmentInteractionListener mListener;
    /**
     * Set by setMultiScreen before the fragment is shown; it is only handed to the adapter, so it
     * must be set before the load finishes.
     */
    private MultiScreenActivity multiScreen;

    private UserInfo user;

    public VodListFragment() {
        // Required empty public constructor
    }

    public static VodListFragment newInstance(String category_id, UserInfo user) {
        VodListFragment fragment = new VodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORYID, category_id);
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);

        return fragment;
    }

    public MultiScreenActivity getMultiScreen() {
        return multiScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This checks the shared OnFragmentInteractionListener type, not a nested one.
        // MultiScreenActivity implements it, and any other host throws at attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category_id = getArguments().getString(ARG_CATEGORYID);
            user = getArguments().getParcelable(ARG_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_multi_screen_vodlist, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ContentLoadTask contentLoadTask;
            // A null category id throws here; the catch below prints it and nothing is loaded. For
            // "lastmonth" the request covers VOD streams without a category, with
            // setRetrieveRecentData(true) instead.
            if(category_id.equals("lastmonth")){
                contentLoadTask = new ContentLoadTask(this, getActivity().getFilesDir().getAbsolutePath(), user , getActivity().getApplicationContext(), RequestTypes.RequestType.VOD_STREAMS, -1);
                contentLoadTask.setRetrieveRecentData(true);
            }

            else {
                contentLoadTask = new ContentLoadTask(this, getActivity().getFilesDir().getAbsolutePath(), user , getActivity().getApplicationContext(), RequestTypes.RequestType.VOD_STREAMS, category_id);
            }
            contentLoadTask.execute();


        }catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void processFinish(String cacheName, String message) {

    }

    /**
     * Runs when the load finishes; a fragment whose view is gone drops the list. The list passed
     * in is changed in place: a "BACK" item goes to position 0.
     */
    @Override
    public void processFinish(LinkedList info) {
        if (getView() == null) return; // the screen was left before the list arrived
        // The item has no stream id, which MultiScreenActivity.showVOD(View, MovieItem) takes as a
        // return to the VOD categories.
        MovieItem back = new MovieItem();
        back.setName("BACK");
        info.addFirst(back);

        RecyclerView vodRecycler = (RecyclerView) getView().findViewById(R.id.multi_vodMoviesList);
        SimpleMoviesAdapter adapter = new SimpleMoviesAdapter(info);
        adapter.setUser(user);
        adapter.setContext(this.getActivity());
        adapter.setMultiScreen(multiScreen);
        vodRecycler.setAdapter( adapter );

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);

        vodRecycler.setLayoutManager( gridLayoutManager );

        // The adapter receives the same layout manager instance that the list uses.
        adapter.setGridLayoutManager(gridLayoutManager);

        vodRecycler.setHasFixedSize(true);
        // Up to 20 off-screen rows keep their bound views instead of being rebound when scrolled
        // back.
        vodRecycler.setItemViewCacheSize(20);

        // This finds the same view as vodRecycler again. Focus goes into the list so the D-pad can
        // move through it at once.
        View v = (View) getView().findViewById(R.id.multi_vodMoviesList);
        v.requestFocus();


    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        this.multiScreen = multiScreen;
    }
}
