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
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p8f9bfe9d;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pb25ecdcb;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc3a623bd;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pe82717d7;
import p40fa73c9.pd27f5a16.pbea71c4f.pc4de93ea;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.p723a1403;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.p17b7c2cf;

public class VodCategoriesMenuFragment extends Fragment implements pc4de93ea {

    private static final String ARG_USER = "user";

    private p8f9bfe9d user;

    private p57668a5c multiScreen;

    private pb25ecdcb mListener;

    /**
     * The user travels in the arguments bundle, so it is restored when the framework recreates the
     * fragment.
     */
    public static VodCategoriesMenuFragment newInstance(p8f9bfe9d user) {
        VodCategoriesMenuFragment fragment = new VodCategoriesMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }


    public VodCategoriesMenuFragment() {
        // Required empty public constructor
    }

    public p57668a5c getMultiScreen() {
        return multiScreen;
    }

    public void setMultiScreen(p57668a5c multiScreen) {
        this.multiScreen = multiScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement pb25ecdcb, otherwise attaching fails with a RuntimeException.
        if (context instanceof pb25ecdcb) {
            mListener = (pb25ecdcb) context;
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
        v = inflater.inflate(R.layout.fragment_multi_screen_vodcategories_menu, container, false);
        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // This fragment is passed as the listener, so results come back through processFinish.
            // A failure here is only printed and the menu stays empty.
            pc3a623bd p = new pc3a623bd(this, getActivity().getFilesDir().getAbsolutePath(), user, getActivity().getApplicationContext(), pe82717d7.p97559e5d.VOD_CATEGORIES,-1);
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
        // Matching entries are collected first and removed in a second pass, because removing
        // while iterating the LinkedList would throw ConcurrentModificationException. Entries
        // whose isVisible() is true are the ones dropped.
        LinkedList p1 = new LinkedList();

        for(Object o : p) {
            p723a1403 x = (p723a1403)o;
            if(x.isVisible()) {
                p1.add(x);
            }
        }

        for (Object o : p1) {
            p.remove(o);
        }

        p723a1403 pVod = new p723a1403();
        pVod.setCategoryId("lastmonth");
        pVod.setCategoryName("Recently Added");

        // This needs at least one entry left, since add(1, ...) on an empty list throws. Order
        // matters: for [A, B] the result is [Back, A, Recently Added, B].
        p.add(1, pVod);

        pVod = new p723a1403();
        pVod.setCategoryId("-10");
        pVod.setCategoryName("Back");
        p.addFirst(pVod);

        // getView() must still be non-null when results arrive.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.multiview_vodCategories);
        p17b7c2cf adapter = new p17b7c2cf(p);
        adapter.setUser(user);
        adapter.setMultiScreen(multiScreen);
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager;

        // In the flat style the menu is one column at about 35% of screen width. Otherwise it is
        // two columns.
        if (pa4158133.FLAT_MENU_STYLE2 && pa4158133.FLATTEN_MENU) {
            // Integer division runs first. A width of 1080 gives 1080 / 100 * 35 = 10 * 35 = 350,
            // not 378.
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
        recyclerView.requestFocus();
    }

    public static void newInstance(p8f9bfe9d user, byte byteValue, short shortValue, float floatValue, boolean flag) {
        double product = 42 * 210;
        double addend = (double) 210;
        double sum = (product + addend);
    }

    public static void newInstance(p8f9bfe9d user, short shortValue, boolean flag, float floatValue, byte byteValue) {
        double value = (42 * 210) + 210;
    }

    public static void newInstance(p8f9bfe9d user, short shortValue, byte byteValue, boolean flag, float floatValue) {
        double value = (42 * 210) + 210;
    }

    /**
     * Forwards only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
}
