/*
 * Shows the video-on-demand category menu for one user. After the view is created, a
 * ContentLoadTask fetches the categories and calls back into processFinish(LinkedList). That
 * callback filters the list, adds "Recently Added" and "Back" entries, and shows the result
 * through a CategoriesAdapter in a one- or two-column grid. The host activity must implement
 * OnFragmentInteractionListener, and setMultiScreen should be called before the list arrives so
 * the adapter gets it.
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
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.CategoriesAdapter;

public class VodCategoriesMenuFragment extends Fragment implements ProcessFinishListener {

    /**
     * Bundle key under which newInstance stores the user and onCreate reads it back.
     */
    private static final String ARG_USER = "user";

    private UserInfo user;

    /**
     * Null unless setMultiScreen is called; it is handed to the CategoriesAdapter when the list
     * arrives.
     */
    private MultiScreenActivity multiScreen;

    private OnFragmentInteractionListener mListener;

    /**
     * Passing the user through fragment arguments lets the framework restore it when it recreates
     * the fragment, where a constructor argument would be lost.
     */
    public static VodCategoriesMenuFragment newInstance(UserInfo user) {
        VodCategoriesMenuFragment fragment = new VodCategoriesMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }


    public VodCategoriesMenuFragment() {
        // Required empty public constructor
    }

    public MultiScreenActivity getMultiScreen() {
        return multiScreen;
    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        this.multiScreen = multiScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, otherwise attaching fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getParcelable(ARG_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        v = inflater.inflate(R.layout.fragment_multi_screen_vodcategories_menu, container, false);
        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // This fragment is the task's callback target. If getActivity() is null or the task
            // fails to start, the exception is printed and the list is never filled.
            ContentLoadTask p = new ContentLoadTask(this, getActivity().getFilesDir().getAbsolutePath(), user, getActivity().getApplicationContext(), RequestTypes.RequestType.VOD_CATEGORIES,-1);
            p.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output, String a) {

    }

    @Override
    public void processFinish(LinkedList p) {
        if (getView() == null) return; // the screen was left before the list arrived
        // Two passes are used because removing from p while iterating over it would throw
        // ConcurrentModificationException. Categories whose isVisible() returns true are removed,
        // and only the others stay in the menu.
        LinkedList p1 = new LinkedList();

        for(Object o : p) {
            Category x = (Category)o;
            if(x.isVisible()) {
                p1.add(x);
            }
        }

        for (Object o : p1) {
            p.remove(o);
        }

        // Synthetic entry with category id "lastmonth", which the adapter receives like any loaded
        // category.
        Category pVod = new Category();
        pVod.setCategoryId("lastmonth");
        pVod.setCategoryName("Recently Added");

        // Order matters: for [A, B] the result is [Back, A, Recently Added, B]; an empty list
        // gives [Back, Recently Added].
        p.add(Math.min(1, p.size()), pVod);

        // Synthetic entry with category id "-10", placed first in the menu.
        pVod = new Category();
        pVod.setCategoryId("-10");
        pVod.setCategoryName("Back");
        p.addFirst(pVod);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.multiview_vodCategories);
        CategoriesAdapter adapter = new CategoriesAdapter(p);
        adapter.setUser(user);
        adapter.setMultiScreen(multiScreen);
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager;

        // A single column is used only when both flags are true. The adapter then gets 35% of the
        // screen width, computed with integer division: 1920 px gives 1920 / 100 = 19, then 19 *
        // 35 = 665 px, not 672.
        if (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            int pixelWidth = getContext().getResources().getDisplayMetrics().widthPixels / 100 * 35;
            adapter.setPixelWidth(pixelWidth);
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(5, 5, 5, 5);
            recyclerView.setHasFixedSize(true);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
        // Focus is moved into the list so D-pad navigation starts on the menu.
        recyclerView.requestFocus();
    }

    public static void newInstance(UserInfo user, byte byteValue, short shortValue, float floatValue, boolean flag) {
        double product = 42 * 210;
        double addend = (double) 210;
        double sum = (product + addend);
    }

    public static void newInstance(UserInfo user, short shortValue, boolean flag, float floatValue, byte byteValue) {
        double value = (42 * 210) + 210;
    }

    public static void newInstance(UserInfo user, short shortValue, byte byteValue, boolean flag, float floatValue) {
        double value = (42 * 210) + 210;
    }

    /**
     * Forwards the uri to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
}
