/*
 * Runs the app's main menu screen. It picks one of three layouts from AppConfig flags, fills it
 * with navigation entries and advert images, and starts a background data check with this activity
 * as the listener for the result. Layout 1 shows GridItems in a RecyclerView, as a two-column grid
 * or a centered carousel. Layout 2 binds the same entries to fixed icon slots named menuimg1 to
 * menuimg10, and layout 3 hands all building to MainMenuBuilder. The currentView field records
 * which of layouts 1 and 2 is shown, so onPostResume can rebuild the screen when the flags call
 * for the other one. While data loads, a progress bar shows and the processing flag is true; the
 * processFinish callbacks clear both and may start a timed cross-fade of up to three background
 * images.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.SportsViewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.CarouselLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MainMenuBuilder;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.MainMenuAdapter;

/**
 * Receives load results through both ProcessFinishListener callbacks, which end the processing
 * state that onCreate and reloadData begin.
 */
public class MainMenuActivity extends AppCompatActivity implements ProcessFinishListener
{
	/**
	 * Menu list for layout 1; looked up again each time the list is set up.
	 */
	private RecyclerView recyclerView;
	/**
	 * Entries for layout 1, built by completeSetupLayout1 and set to null when switching to layout
	 * 2; onPostResume hands whatever it holds to a new adapter.
	 */
	private LinkedList<GridItem> data;
	/**
	 * Null in layouts 2 and 3, which is why each processing update checks it before use.
	 */
	private MainMenuAdapter adapter;
	/**
	 * True from onCreate or reloadData until a processFinish callback runs; copied into each
	 * adapter created in onPostResume.
	 */
	private boolean processing = false;
	/**
	 * Set to this activity in onCreate; the layout 2 click listeners use it to start activities
	 * and show the logout dialog, and layout 3 passes it to MainMenuBuilder.
	 */
	public Context context;
	/**
	 * Account read from the "user" extra; forwarded to every started activity and to the load
	 * task, and its max connections decide whether the Multi entry appears.
	 */
	private UserInfo user;
	/**
	 * 1 for the RecyclerView layout, 2 for the icon slot layout; set by setContentView and
	 * compared in onPostResume to detect a needed switch.
	 */
	private int currentView = 1;
	/**
	 * Created only on the first finished load that enables background fading; onDestroy clears its
	 * pending posts.
	 */
	private Handler handler = null;
	private boolean justCreated = true;

	/**
	 * Stores backfrommainmenu=true in ConfigStore before the default back handling, so the flag is
	 * written before the screen is left.
	 */
	@Override
	public void onBackPressed()
	{
		final ConfigStore configController = new ConfigStore();
		configController.storeConfigItem("backfrommainmenu", "true");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		processing = true;
		// Inflates the layout and sets currentView, so the branch below sees whether layout 1 or 2
		// was chosen.
		setContentView();
		// Read before any layout setup, because the setup steps pass it on and read its connection
		// limit.
		user = getIntent().getParcelableExtra("user");
		// Applied to the fresh root view; onPostResume repeats this after each re-inflation, since
		// the old views are replaced.
		AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), user);

		// A custom layout needs the flag plus both its URL and layout object present;
		// setContentView and onPostResume repeat all three checks so the same layout stays chosen.
		if (AppConfig.CURRENT_DOMAIN.isUseCustomLayout() && AppConfig.CURRENT_DOMAIN.getCustomLayoutURL() != null && AppConfig.CURRENT_DOMAIN.getCustomLayout() != null)
			completeSetupLayout3();
		else if (currentView == 2)
		{
			// Layout 2 gets its adverts here; layout 1 also runs the same advert steps inside
			// completeSetupLayout1.
			handleAdverts();
			completeSetupLayout2();
		}
		else
		{
			handleAdverts();
			completeSetupLayout1();
		}

		try
		{
			// The progress bar stays until a processFinish callback removes it.
			UiHelper.addProgressBar(this, R.id.mainmenu_constraint_layout);
			// CHECK_ALL_DATA with -1 and no forced reload; this activity serves as both context
			// and listener for the result.
			final ContentLoadTask playlistReader = new ContentLoadTask(this,
					this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CHECK_ALL_DATA, -1);
			playlistReader.execute();
		}
		catch (Exception e)
		{
			// A failure to start the load is only logged.
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy()
	{
		// The background fade ends with the screen.
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Runs after every resume, including the first. It rebuilds the screen when the layout type no
	 * longer matches the flags and, for layout 1, creates a new adapter each time.
	 */
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		UiHelper.HideBars(this.getWindow(), false);
		// Layout 3 is left as built; none of the steps below apply to it.
		if (AppConfig.CURRENT_DOMAIN.isUseCustomLayout() && AppConfig.CURRENT_DOMAIN.getCustomLayoutURL() != null && AppConfig.CURRENT_DOMAIN.getCustomLayout() != null)
			return;

		// Same test setContentView uses to pick layout 2; on the first resume currentView already
		// matches, so no re-inflation happens then.
		if (AppConfig.FLATTEN_MENU && (AppConfig.CURRENT_DOMAIN.isUseIcons() || (AppConfig.LAF_USE_ICONS && !AppConfig.LAF_PREMIUM)))
		{
			if (!(currentView == 2))
			{
				setContentView();
				AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), user);
				completeSetupLayout2();
				handleAdverts();
				currentView = 2;
				// Layout 2 has no list, so the list objects are dropped; the null adapter also
				// makes the processFinish callbacks skip it.
				adapter = null;
				data = null;
				System.gc();
			}
		}
		else
		{
			if (!(currentView == 1))
			{
				setContentView();
				AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), user);
				handleAdverts();
				currentView = 1;
				// Rebuilds data, which the new adapter below takes.
				completeSetupLayout1();
			}
			// Integer division runs left to right. On a 1920-pixel-wide screen, 1920/100=19,
			// 19*55=1045 and 1045/2=522; then 522/100=5 and 5*95=475 pixels per item, so
			// truncation leaves the result below a plain 55% and 95%.
			int halfMenuWidth = (getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100 * 55) / 2;
			int itemWidth = (halfMenuWidth / 100) * 95;
			recyclerView = findViewById(R.id.menu_recyclerview);
			// A fresh adapter on each resume carries the current processing flag, so a load still
			// running stays marked as processing.
			adapter = new MainMenuAdapter(data);
			adapter.setMainMenuImages(AppConfig.LAF_USE_ICONS);
			adapter.setUser(user);
			adapter.setMainMenu(this);
			adapter.setPixelWidth(itemWidth);
			adapter.setProcessing(processing);
			recyclerView.setAdapter(adapter);
			if (AppConfig.FLATTEN_MENU)
			{
				GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
				recyclerView.setLayoutManager(layoutManager);
				// The grid padding here is 100 vertically, while completeSetupLayout1 uses 10.
				recyclerView.setPadding(0, 100, 0, 100);
			}
			else
			{
				CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, RecyclerView.HORIZONTAL, false);
				recyclerView.setLayoutManager(layoutManager);
				// Side padding of 370 here; the centering post and snap helper from
				// completeSetupLayout1 are not added again.
				recyclerView.setPadding(370, 10, 370, 10);
				layoutManager.scrollToPosition(0);
			}
			recyclerView.setHasFixedSize(true);
		}

		// The premium look shows the VPN state: a closed lock on a green info box when connected,
		// and an open lock on the plain box otherwise.
		if (AppConfig.LAF_PREMIUM)
		{
			final ImageView vpn = findViewById(R.id.vpn);
			final LinearLayoutCompat menuinfolayout = findViewById(R.id.mainmenu_userinfolayout);

			if (VpnConfigActivity.isConnected())
			{
				vpn.setImageResource(R.drawable.lock);
				menuinfolayout.setBackgroundResource(R.drawable.messageinfoboxgreen);
			}
			else
			{
				vpn.setImageResource(R.drawable.lockunlock);
				menuinfolayout.setBackgroundResource(R.drawable.messageinfobox);
			}
		}
		else
		{
			final ImageView vpn = findViewById(R.id.vpn);
		}
	}

	/**
	 * Chooses and inflates one of five layouts and records 1 or 2 in currentView; the custom
	 * layout leaves currentView unchanged. Exceptions are logged and rethrown, so the activity
	 * does not go on without a view.
	 */
	private void setContentView()
	{
		try
		{
			if (AppConfig.CURRENT_DOMAIN.isUseCustomLayout() && AppConfig.CURRENT_DOMAIN.getCustomLayoutURL() != null && AppConfig.CURRENT_DOMAIN.getCustomLayout() != null)
				setContentView(R.layout.activity_main_new_3);
			else
			{
				// Icon slots need the flattened menu plus either domain icons or look-and-feel
				// icons without premium.
				if (AppConfig.FLATTEN_MENU && (AppConfig.CURRENT_DOMAIN.isUseIcons() || (AppConfig.LAF_USE_ICONS && !AppConfig.LAF_PREMIUM)))
				{
					// Any advert that is neither null nor whitespace keeps the advert variant;
					// with both adverts blank, the wide variant is used.
					if ((AppConfig.LAF_ADVERT != null && AppConfig.LAF_ADVERT.trim().length() != 0) || (AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() != 0))
						setContentView(R.layout.activity_main_new_2);
					else
						setContentView(R.layout.activity_main_new_2_wide);
					currentView = 2;
				}
				else
				{
					// The wide list layout is used only when the menu is flattened and neither
					// advert is set; a carousel gets activity_main_new in every case.
					if (AppConfig.FLATTEN_MENU && (!(AppConfig.LAF_ADVERT != null && AppConfig.LAF_ADVERT.trim().length() != 0) && !(AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() != 0)))
						setContentView(R.layout.activity_main_new_wide);
					else
						setContentView(R.layout.activity_main_new);
					currentView = 1;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Loads advert images with Picasso into the advert and advert2 views; each failed load is only
	 * logged, so a bad URL does not stop the menu setup.
	 */
	private void handleAdverts()
	{
		if (AppConfig.LAF_ADVERT != null && AppConfig.LAF_ADVERT.trim().length() > 0)
		{
			// The stretch applies only when advert2 is blank and the first URL contains
			// /fixtures.; otherwise the first advert keeps its layout position.
			if ((AppConfig.LAF_ADVERT2 == null || AppConfig.LAF_ADVERT2.trim().length() == 0) && AppConfig.LAF_ADVERT.contains("/fixtures."))
			{
				// Only a fixtures advert: hide the second slot and stretch the first one
				final ImageView advert2 = findViewById(R.id.advert2);
				advert2.setVisibility(View.GONE);
				// Cloning the current constraints and changing only advert keeps every other view
				// where the layout placed it.
				final ConstraintSet set = new ConstraintSet();
				set.clone((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
				set.connect(R.id.advert, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
				set.connect(R.id.advert, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
				set.connect(R.id.advert, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
				set.applyTo((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
				final ImageView advert1 = findViewById(R.id.advert);
				try
				{
					AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into(advert1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				final ImageView advert1 = findViewById(R.id.advert);
				try
				{
					AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into(advert1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		// Checked separately, so advert2 still loads when the first advert is blank.
		if (AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() > 0)
		{
			final ImageView advert2 = findViewById(R.id.advert2);
			try
			{
				AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT2)).into(advert2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the GridItem list in display order, fills the layout 1 adverts, then creates the
	 * adapter and picks a grid or a carousel. Favorites, Reload Data and Logout are added without
	 * conditions, so the list holds at least three entries.
	 */
	private void completeSetupLayout1()
	{
		data = new LinkedList<GridItem>();
		GridItem menu = null;

		// Created and given its icon even when TV is hidden; it is only added when LAF_SHOW_TV is
		// set.
		menu = new GridItem();
		menu.setImageURI(AppConfig.LAF_GENERALTVICON);
		if (AppConfig.LAF_SHOW_TV)
		{
			menu.setTitle("TV");
			menu.setClassToLinkTo(p04d583f7.class);
			data.addLast(menu);
		}

		if (AppConfig.LAF_SHOW_SPORTS)
		{
			menu = new GridItem();
			menu.setImageURI(AppConfig.LAF_GENERALSPORTSICON);
			menu.setTitle("Sport Schedule");
			menu.setClassToLinkTo(SportsViewActivity.class);
			data.addLast(menu);
		}
		if (AppConfig.LAF_SHOW_VOD)
		{
			menu = new GridItem();
			menu.setImageURI(AppConfig.LAF_GENERALVODICON);
			menu.setTitle("Movies");
			menu.setClassToLinkTo(MovieCategoriesActivity.class);
			data.addLast(menu);
		}

		if (AppConfig.LAF_SHOW_SERIES)
		{
			menu = new GridItem();
			menu.setImageURI(AppConfig.LAF_GENERALSERIESICON);
			menu.setTitle("Series");
			menu.setClassToLinkTo(SeriesCategoriesActivity.class);
			data.addLast(menu);
		}
		menu = new GridItem();
		// Tapping the logo switches the clock to a weekday, date and seconds format in both 12-
		// and 24-hour modes.
		final ImageView logo = findViewById(R.id.logo);
		logo.setClickable(true);
		logo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final TextClock clock = findViewById(R.id.textClock);
				clock.setFormat12Hour("E, dd MMM hh:mm:ss");
				clock.setFormat24Hour("E, dd MMM HH:mm:ss");
			}
		});

		menu = new GridItem();
		menu.setTitle("Favorites");
		menu.setImageURI(AppConfig.LAF_GENERALFAVOURITESICON);
		menu.setClassToLinkTo(p3ca3437e.class);
		data.addLast(menu);


		if (AppConfig.LAF_SHOW_CATCH_UP)
		{
			menu = new GridItem();
			menu.setImageURI(AppConfig.LAF_GENERALCATCHUPICON);
			menu.setTitle("Catchup");
			menu.setClassToLinkTo(CatchupTvCategoriesActivity.class);
			data.addLast(menu);
		}


		try
		{
			// Multi needs a connection limit above 1: "2" adds it and "1" does not. A null user or
			// a non-numeric value throws; the exception is caught and the entry is left out.
			if (AppConfig.LAF_SHOW_MULTISCREEN && Integer.parseInt(user.getMax_connections()) > 1)
			{
				menu = new GridItem();
				menu.setImageURI(AppConfig.LAF_GENERALMULTIICON);
				menu.setTitle("Multi");
				menu.setClassToLinkTo(MultiScreenActivity.class);
				data.addLast(menu);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		menu = new GridItem();
		menu.setImageURI(AppConfig.LAF_GENERALRELOADICON);
		menu.setTitle("Reload Data");
		// Reload Data and Logout link to no class, unlike the entries that open other screens.
		menu.setClassToLinkTo(null);
		data.addLast(menu);

		if (AppConfig.LAF_SHOW_CONFIG)
		{
			menu = new GridItem();
			menu.setImageURI(AppConfig.LAF_GENERALSETTINGSICON);
			menu.setTitle("Settings");
			menu.setClassToLinkTo(p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class);
			data.addLast(menu);
		}

		menu = new GridItem();
		menu.setImageURI(AppConfig.LAF_GENERALLOGOUTICON);
		menu.setTitle("Logout");
		menu.setClassToLinkTo(null);
		data.addLast(menu);

		// Repeats the advert handling of handleAdverts for this layout; changes to one should be
		// mirrored in the other.
		if (AppConfig.LAF_ADVERT != null && AppConfig.LAF_ADVERT.trim().length() > 0)
		{
			if ((AppConfig.LAF_ADVERT2 == null || AppConfig.LAF_ADVERT2.trim().length() == 0) && AppConfig.LAF_ADVERT.contains("/fixtures."))
			{
				final ImageView advert2 = findViewById(R.id.advert2);
				advert2.setVisibility(View.GONE);
				final ConstraintSet set = new ConstraintSet();
				set.clone((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
				set.connect(R.id.advert, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
				set.connect(R.id.advert, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
				set.connect(R.id.advert, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
				set.applyTo((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
				final ImageView advert1 = findViewById(R.id.advert);
				try
				{
					AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into(advert1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				final ImageView advert1 = findViewById(R.id.advert);
				try
				{
					AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into(advert1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		if (AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() > 0)
		{
			final ImageView advert2 = findViewById(R.id.advert2);
			try
			{
				AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT2)).into(advert2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}


		// Same truncating computation as in onPostResume, giving 475 pixels per item on a
		// 1920-pixel screen.
		int halfMenuWidth = (getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100 * 55) / 2;
		int itemWidth = (halfMenuWidth / 100) * 95;
		recyclerView = findViewById(R.id.menu_recyclerview);
		adapter = new MainMenuAdapter(data);
		adapter.setMainMenuImages(AppConfig.LAF_USE_ICONS);
		adapter.setUser(user);
		adapter.setPixelWidth(itemWidth);
		adapter.setMainMenu(this);
		// The adapter always starts in the processing state here; the data load that onCreate
		// starts clears it.
		adapter.setProcessing(true);
		recyclerView.setAdapter(adapter);
		if (AppConfig.FLATTEN_MENU)
		{
			GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setPadding(0, 10, 0, 10);
		}
		else
		{
			CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, RecyclerView.HORIZONTAL, false);
			recyclerView.setLayoutManager(layoutManager);
			layoutManager.scrollToPosition(0);
			// Center the first entry once laid out, then snap entries to the center
			recyclerView.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The list always holds at least three entries, so a first child exists once
					// layout has run. For example, a 1000-pixel list with a 400-pixel first item
					// gives a gap of 300 and scrolls by -300 to center it.
					View first = recyclerView.getChildAt(0);
					int firstWidth = first.getWidth();
					int gap = (recyclerView.getWidth() - firstWidth) / 2;
					recyclerView.scrollBy(-gap, 0);
					LinearSnapHelper snapHelper = new LinearSnapHelper();
					snapHelper.attachToRecyclerView(recyclerView);
				}
			});
		}
		recyclerView.setHasFixedSize(true);

		// Same VPN indicator as in onPostResume.
		if (AppConfig.LAF_PREMIUM)
		{
			final ImageView vpn = findViewById(R.id.vpn);
			final LinearLayoutCompat menuinfolayout = findViewById(R.id.mainmenu_userinfolayout);

			if (VpnConfigActivity.isConnected())
			{
				vpn.setImageResource(R.drawable.lock);
				menuinfolayout.setBackgroundResource(R.drawable.messageinfoboxgreen);
			}
			else
			{
				vpn.setImageResource(R.drawable.lockunlock);
				menuinfolayout.setBackgroundResource(R.drawable.messageinfobox);
			}
		}
		else
		{
			final ImageView vpn = findViewById(R.id.vpn);
		}
	}

	/**
	 * Icons go into menuimgN, while clicks and focus go on menuimgNbg; each click opens its screen
	 * with the user extra. With every optional entry shown, ten entries fill menuimg1 to menuimg10
	 * exactly.
	 */
	private void completeSetupLayout2()
	{
		// Menu slots menuimg1..menuimg10 are filled in order; unused ones are hidden below
		int currentEntry = 1;
		if (AppConfig.LAF_SHOW_TV)
		{
			// Slot ids are looked up by name at run time, so layout 2 files must define menuimg1
			// to menuimg10 and their bg twins.
			final ImageView menuIcon = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIconBg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALTVICON).into(menuIcon);
			menuIconBg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, p04d583f7.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIconBg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}
		if (AppConfig.LAF_SHOW_SPORTS)
		{
			final ImageView menuIcon = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIconBg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALSPORTSICON).into(menuIcon);
			menuIconBg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, SportsViewActivity.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIconBg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}
		if (AppConfig.LAF_SHOW_VOD)
		{
			final ImageView menuIcon = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIconBg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALVODICON).into(menuIcon);
			menuIconBg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, MovieCategoriesActivity.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIconBg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}
		if (AppConfig.LAF_SHOW_SERIES)
		{
			final ImageView menuIcon = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIconBg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALSERIESICON).into(menuIcon);
			menuIconBg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, SeriesCategoriesActivity.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIconBg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}

		// Favorites has no flag and takes the next free slot.
		final ImageView menuIcon = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
		final ImageView menuIconBg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
		AppConfig.picasso.load(AppConfig.LAF_GENERALFAVOURITESICON).into(menuIcon);
		menuIconBg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent myIntent = new Intent(context, p3ca3437e.class);
				myIntent.putExtra("user", user);
				context.startActivity(myIntent);
			}
		});
		menuIconBg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
		currentEntry++;
		if (AppConfig.LAF_SHOW_CATCH_UP)
		{
			final ImageView menuIcon1 = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIcon1Bg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALCATCHUPICON).into(menuIcon1);
			menuIcon1Bg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, CatchupTvCategoriesActivity.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIcon1Bg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}

		try
		{
			// Same connection limit rule as in layout 1; a parse failure leaves the slot free for
			// the next entry.
			if (AppConfig.LAF_SHOW_MULTISCREEN && Integer.parseInt(user.getMax_connections()) > 1)
			{
				final ImageView menuIcon1 = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
				final ImageView menuIcon1Bg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
				AppConfig.picasso.load(AppConfig.LAF_GENERALMULTIICON).into(menuIcon1);
				menuIcon1Bg.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent myIntent = new Intent(context, MultiScreenActivity.class);
						myIntent.putExtra("user", user);
						context.startActivity(myIntent);
					}
				});
				menuIcon1Bg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
				currentEntry++;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		final ImageView menuIcon1 = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
		final ImageView menuIcon1Bg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
		AppConfig.picasso.load(AppConfig.LAF_GENERALRELOADICON).into(menuIcon1);
		menuIcon1Bg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reload runs in place instead of opening a screen.
				reloadData();
			}
		});
		menuIcon1Bg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
		currentEntry++;

		if (AppConfig.LAF_SHOW_CONFIG)
		{
			final ImageView menuIcon2 = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
			final ImageView menuIcon2Bg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
			AppConfig.picasso.load(AppConfig.LAF_GENERALSETTINGSICON).into(menuIcon2);
			menuIcon2Bg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context, p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class);
					myIntent.putExtra("user", user);
					context.startActivity(myIntent);
				}
			});
			menuIcon2Bg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
			currentEntry++;
		}

		final ImageView menuIcon2 = findViewById(getResources().getIdentifier("menuimg" + currentEntry, "id", getPackageName()));
		final ImageView menuIcon2Bg = findViewById(getResources().getIdentifier("menuimg" + currentEntry + "bg", "id", getPackageName()));
		AppConfig.picasso.load(AppConfig.LAF_GENERALLOGOUTICON).into(menuIcon2);
		menuIcon2Bg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Logout asks for confirmation before acting.
				final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								// exit
								if (VpnConfigActivity.isConnected())
									VpnConfigActivity.stopVPNOnLogOut();
								// Yes stops a connected VPN, then finishAffinity closes this
								// activity and those below it in the task; No leaves everything as
								// it is.
								finishAffinity();
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};
				new AlertDialog.Builder(context).setMessage("Logout?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
			}
		});
		menuIcon2Bg.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
		currentEntry++;

		// Hides the slots left over. With only Favorites, Reload and Logout, currentEntry ends at
		// 4, and slots 4 to 10 are hidden and made unfocusable so D-pad navigation skips them.
		for (int i = currentEntry; i < 11; i++)
		{
			final ImageView oldImageView = findViewById(getResources().getIdentifier("menuimg" + i, "id", getPackageName()));
			final ImageView oldImageViewBg = findViewById(getResources().getIdentifier("menuimg" + i + "bg", "id", getPackageName()));
			oldImageView.setVisibility(View.GONE);
			oldImageView.setFocusable(false);
			oldImageView.setClickable(false);
			oldImageViewBg.setVisibility(View.GONE);
			oldImageViewBg.setFocusable(false);
			oldImageViewBg.setClickable(false);
		}
		// Focus starts on the first slot's background, which holds the first entry shown.
		final ImageView firstMenuIconBg = findViewById(getResources().getIdentifier("menuimg" + 1 + "bg", "id", getPackageName()));
		firstMenuIconBg.requestFocus();

	}

	/**
	 * Used only from onCreate; onPostResume returns before touching this layout.
	 */
	private void completeSetupLayout3()
	{
		// Layout 3 builds its menu entirely in MainMenuBuilder, with no adverts, list or icon slots set
		// up here.
		MainMenuBuilder.buildMainMenu((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout), this.context, this, user);
	}

	/**
	 * Ends the processing state. When the domain enables fading and has at least two background
	 * images, it then loads up to three of them and starts a repeating cross-fade.
	 */
	@Override
	public void processFinish(String output, String msg)
	{
		processing = false;
		if (adapter != null)
			adapter.setProcessing(false);
		UiHelper.removeProgressBar(this, R.id.mainmenu_constraint_layout);
		if (AppConfig.CURRENT_DOMAIN.isFadeBackgrounds() && AppConfig.CURRENT_DOMAIN.getBackgroundImages() != null && AppConfig.CURRENT_DOMAIN.getBackgroundImages().size() > 1)
		{
			final int delay = AppConfig.CURRENT_DOMAIN.getFadeBackgroundTime();
			final ImageView img = findViewById(R.id.fullscreenbackground);
			final ImageView img2 = findViewById(R.id.fullscreenbackground2);
			final ImageView img3 = findViewById(R.id.fullscreenbackground3);
			final LinkedList<String> backgroundImages = AppConfig.CURRENT_DOMAIN.getBackgroundImages();
			// Only indexes 0 to 2 have a view; any further images are not loaded.
			for (int i = 0; i < backgroundImages.size(); i++)
			{
				switch (i)
				{
					case 0:
						AppConfig.picasso.load(backgroundImages.get(0)).fit().into(img);
						img.setVisibility(View.VISIBLE);
						break;
					case 1:
						AppConfig.picasso.load(backgroundImages.get(1)).fit().into(img2);
						img2.setVisibility(View.VISIBLE);
						break;
					case 2:
						AppConfig.picasso.load(backgroundImages.get(2)).fit().into(img3);
						img3.setVisibility(View.VISIBLE);
						break;

				}
			}
			// The handler guard keeps a later load, such as one from reloadData, from starting a
			// second fade loop.
			if (handler == null)
			{
				handler = new Handler();
				handler.postDelayed(
						new Runnable()
						{
							@Override
							public void run()
							{
								// Cross-fade from the visible background to the next one
								ImageView back;
								ImageView front;
								// The fully opaque view is the one that fades out. The order is
								// img to img2, then img2 to img3 with three images or back to img
								// with two, and any other state to img. LAF_BACKGROUND_IMAGE is
								// set to the image fading in.
								if (img.getAlpha() == 1.0f)
								{
									front = img;
									back = img2;
									AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.CURRENT_DOMAIN.getBackgroundImages().get(1);
								}
								else if (img2.getAlpha() == 1.0f)
								{
									front = img2;
									if (AppConfig.CURRENT_DOMAIN.getBackgroundImages().size() > 2)
									{
										back = img3;
										AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.CURRENT_DOMAIN.getBackgroundImages().get(2);

									}
									else
									{
										back = img;
										AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.CURRENT_DOMAIN.getBackgroundImages().get(0);
									}
								}
								else
								{
									AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.CURRENT_DOMAIN.getBackgroundImages().get(0);
									back = img;
									front = img3;
								}
								// Both animations last 3000 ms and run together, so one view fades
								// in while the other fades out.
								back.animate()
										.alpha(1f)
										.setDuration(3000)
										.setListener(null);
								front.animate()
										.alpha(0f)
										.setDuration(3000)
										.setListener(null);

								// Reposts itself, so the cycle continues until onDestroy removes
								// the callbacks.
								handler.postDelayed(this, delay);
							}
						}, delay
				);
			}
		}

	}

	/**
	 * Ends processing like the other callback, without starting the background fade.
	 */
	@Override
	public void processFinish(LinkedList linkedList)
	{
		processing = false;
		if (adapter != null)
			adapter.setProcessing(false);
		UiHelper.removeProgressBar(this, R.id.mainmenu_constraint_layout);

	}

	/**
	 * Starts a forced CHECK_ALL_DATA load; the layout 2 Reload slot calls it.
	 */
	public void reloadData()
	{
		try
		{
			processing = true;
			if (adapter != null)
				adapter.setProcessing(true);
			UiHelper.addProgressBar(this, R.id.mainmenu_constraint_layout);
			final ContentLoadTask playlistReader = new ContentLoadTask(this,
					this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CHECK_ALL_DATA, -1);
			// Unlike the load in onCreate, this one forces a data
			// reload.
			playlistReader.forceDataReload(true);
			playlistReader.execute();
		}
		catch (Exception e)
		{
			// Removes the progress bar when starting the load fails, so no spinner is left without
			// a pending load.
			UiHelper.removeProgressBar(this, R.id.mainmenu_constraint_layout);
			e.printStackTrace();
		}
	}
}
