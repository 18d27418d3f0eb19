/*
 * Shows the multi-screen top menu with two entries, live TV and VOD, and gives each the shared
 * focus handler FocusHandlers.MultiScreenViewHandler. A caller may ask for either entry to take
 * focus before the view exists. That request is kept in a flag and applied in onViewCreated once
 * the views are found. The entries get no click listeners here; MultiScreenActivity attaches them
 * from its fragment lifecycle callbacks after the view is created.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;

public class TopMenuFragment extends Fragment {
    private static final String ARG_USER = "user";

    private TextView live;
    private TextView vod;
    /**
     * Pending focus requests, set by liveFocus or vodFocus while the views are still null and read
     * once in onViewCreated.
     */
    private Boolean liveFocus = false;
    private Boolean vodFocus = false;

    private OnFragmentInteractionListener mListener;

    private UserInfo user;

    public TopMenuFragment() {
        // Required empty public constructor
    }

    public static TopMenuFragment newInstance(UserInfo user) {
        TopMenuFragment fragment = new TopMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    public static void newInstance(UserInfo user, byte b, String str, float f, boolean z) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(UserInfo user, float f, boolean z, String str, byte b) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(UserInfo user, boolean z, String str, float f, byte b) {
        double d = 42 * 210 + 210;
    }

    /**
     * MultiScreenActivity calls this right after newInstance, before any view exists, so there the
     * flag path is taken; on a fragment whose view already exists, focus moves at once.
     */
    public void liveFocus(){
        if(live == null){liveFocus = true;}
        else{
            live.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's nested interface, which MultiScreenActivity
        // does; any other host fails at attach with a RuntimeException.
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
            user = getArguments().getParcelable(ARG_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_multi_screen_top_menu, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FocusHandlers focusHelper = new FocusHandlers();

        live = (TextView) view.findViewById(R.id.m_mm_live_tv_tv);
        // Both entries share one handler instance, created fresh each time the view is built.
        live.setOnFocusChangeListener(focusHelper.MultiScreenViewHandler);
        vod = (TextView) view.findViewById(R.id.m_mm_vod_tv);
        vod.setOnFocusChangeListener(focusHelper.MultiScreenViewHandler);

        // When both flags are set, vod asks for focus last and so ends up focused.
        if (liveFocus) {
            live.requestFocus();
        }
        if (vodFocus) {
            vod.requestFocus();
        }

    }

    public void vodFocus(){
        if(vod == null){vodFocus  = true;}
        else{
            vod.requestFocus();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
