/*
 * Loads the TV category list in the background and shows it as a menu for the multi-screen
 * activity. onViewCreated starts a ContentLoadTask with this fragment as its listener. The list
 * comes back through processFinish(LinkedList), which filters it, may move UK and US categories
 * toward the top, puts a "Back" entry first and binds the list to a CategoriesAdapter. That
 * adapter is handed the MultiScreenActivity stored by setMultiScreen, so setMultiScreen must run
 * before the list arrives.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.CategoriesAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TvCategoriesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TvCategoriesFragment extends Fragment implements ProcessFinishListener {
    private static final String ARG_USER = "user";

    private OnFragmentInteractionListener mListener;

    private UserInfo user;
    
    /**
     * Held only in this field and not in the arguments bundle, so it is null unless setMultiScreen
     * ran on this very instance.
     */
    private MultiScreenActivity multiScreen;

    public TvCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param user Parameter 1.
     * @return A new instance of fragment TvCategoriesFragment.
     */
    public static TvCategoriesFragment newInstance(UserInfo user) {
        TvCategoriesFragment fragment = new TvCategoriesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    public static void newInstance(UserInfo user, char c, String str, short s, float f) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(UserInfo user, char c, short s, float f, String str) {
        double d = 42 * 210 + 210;
    }

    public static void newInstance(UserInfo user, char c, short s, String str, float f) {
        double d = 42 * 210 + 210;
    }

    public MultiScreenActivity getMultiScreen() {
        return multiScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the nested interface below, which MultiScreenActivity does;
        // otherwise attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the id to the host; MultiScreenActivity's implementation does nothing with it.
     */
    public void onButtonPressed(int category_id) {
        if (mListener != null) {
            mListener.onFragmentInteraction(category_id);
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

        return inflater.inflate(R.layout.fragment_multi_screen_tvcategories_menu, container, false);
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
            // Any exception here, such as no activity being attached, is printed and swallowed, so
            // the menu simply stays empty.
            ContentLoadTask contentLoadTask = new ContentLoadTask(this, getActivity().getFilesDir().getAbsolutePath(), user, getActivity().getApplicationContext(), RequestTypes.RequestType.TV_CATEGORIES, -1);
            contentLoadTask.execute();

        }catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void processFinish(String cacheName, String message) {

    }

    @Override
    public void processFinish(LinkedList info) {
        if (getView() == null) return; // the screen was left before the list arrived
        LinkedList<Category> categoriesInvisible = new LinkedList<>();
        for(Category category : (LinkedList<Category>)info){
            if(category.isVisible()){
                categoriesInvisible.add(category);
            }
        }
        for(Category category : categoriesInvisible){
            info.remove(category);
        }

        ConfigStore configReader = new ConfigStore();
        configReader.setUser(user);

        // The reordering below runs only when this config item is missing or equals "no"; any
        // other value keeps the loaded order.
        String config = configReader.retrieveConfigItem("config_order_user_order_tv");

        if(config == null || config.equals("no")){
            String bubbleUK = configReader.retrieveConfigItem("bubbleuk");
            String bubbleUS = configReader.retrieveConfigItem("bubbleus");

            boolean ukBubbleOn = false;
            boolean usBubbleOn = false;

            // Each bubble switch counts as on only for the text "on" in any letter case; a missing
            // item counts as off.
            if(bubbleUK != null && bubbleUK.equalsIgnoreCase("on")){
                ukBubbleOn = true;
            }

            if(bubbleUS != null && bubbleUS.equalsIgnoreCase("on")){
                usBubbleOn = true;
            }

            if(ukBubbleOn || usBubbleOn){
                LinkedList<Category> finish = new LinkedList();
                // Matches are inserted from position 1 in the order found, so UK and US categories
                // keep their relative order. "all" is never moved, nor is what sits before index
                // (moved already, or at 0). Remove-then-insert only shifts items already visited
                // one place right, so the next item is still at i + 1 and none is skipped.
                int index = 1;
                // Move UK/US categories up, keeping them in their original order
                for(int i = 0; i < info.size(); i++){
                    Category category = (Category)info.get(i);

                    // The prefix tests are case-sensitive, so "UK Sports" moves but "uk sports"
                    // does not; a category is moved at most once per pass, by the first branch
                    // that matches.
                    if(i >= index && !category.getCategoryName().equalsIgnoreCase("all")) {
                        if (ukBubbleOn && category.getCategoryName().startsWith("UK")) {
                            info.remove(i);
                            info.add(index, category);
                            index++;
                        }
                        else if (usBubbleOn && category.getCategoryName().startsWith("US")) {
                            info.remove(i);
                            info.add(index, category);
                            index++;
                        }
                    }
                }
            }
        }
        // The "-10" id is what MultiScreenActivity.navigateFromMenuItem treats as a return to the
        // top menu. It is added after the reordering, so it stays at position 0.
        Category back = new Category();
        back.setCategoryName("Back");
        back.setCategoryId("-10");
        info.addFirst(back);

        RecyclerView gridView = (RecyclerView) getView().findViewById(R.id.multiscreen_tvcategories_menu_recyclerview);

        CategoriesAdapter adapter = new CategoriesAdapter(info);

        adapter.setMultiScreen(multiScreen);
        adapter.setUser(user);
        adapter.setTv(true);

        gridView.setAdapter( adapter );

        // The flat style shows one column and does not request focus; the other layout shows two
        // columns and moves focus into the list.
        if(AppConfig.FLAT_MENU_STYLE2 == true && AppConfig.FLATTEN_MENU == true){
            // The integer division runs first, so the width is rounded down to whole hundredths:
            // for 1920 pixels, 1920 / 100 = 19, and 19 * 35 gives 665 rather than 672.
            int width = getContext().getResources().getDisplayMetrics().widthPixels / 100 * 35;
            adapter.setPixelWidth(width);
            gridView.setLayoutManager( new GridLayoutManager(getActivity(), 1));
            gridView.setPadding(5, 5, 5, 5);
            gridView.setHasFixedSize(true);
        }
        else {
            gridView.setLayoutManager( new GridLayoutManager(getActivity(), 2));
            gridView.setHasFixedSize(true);
            gridView.requestFocus();
        }
    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        this.multiScreen = multiScreen;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int category_id);
    }
}
