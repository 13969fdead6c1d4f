/*
 * Runs the app's single main screen: a sliding pane with a side menu, an ad strip and two fragment
 * slots, one for the header and one for the page. A menu click stores the clicked entry in
 * header_name, and getBundle copies it with isEditPage into a new Bundle. updateFragment then
 * swaps both fragments and closes the pane. HeaderFragment reads that bundle to draw the title.
 * onClickButton either pops the last swap or opens the pane, depending on the clicked view's tag.
 * The back key only closes the pane or sends the task to the background; it never pops fragments.
 */
package com.tds.poplilive.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tds.poplilive.fragments.FragAboutApp;
import com.tds.poplilive.fragments.FragAboutUs;
import com.tds.poplilive.fragments.FragContact;
import com.tds.poplilive.fragments.FragDevelopedBy;
import com.tds.poplilive.fragments.FragHome;
import com.tds.poplilive.fragments.FragMissionAndVision;
import com.tds.poplilive.fragments.HeaderFragment;
import com.tds.poplilive.utils.DataUtil;
import com.tds.poplilive.utils.MenuItems;
import com.tds.poplilive.utils.TDSExceptionHandler;

public class MainActivity extends FragmentActivity {

	private SlidingPaneLayout	slidingPaneLayout;
	private FragmentManager		fm;
	private FragmentTransaction	fragmentTransaction;
	public String		header_name		= "";
	public boolean		isEditPage		= false;
	private Bundle				bundle;
	private LinearLayout		adLayout;
	private AdView				adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Sets the default handler for uncaught exceptions on every thread that has no handler of
		// its own; PlayVideoActivity sets it too, so the most recently created activity's handler
		// is the one in force.
		Thread.setDefaultUncaughtExceptionHandler(new TDSExceptionHandler(this));

		slidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.parent);
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		if(adView == null){
			adView = DataUtil.makeAdView(MainActivity.this);
		}
		DataUtil.showAd(adView, adLayout);

		ListView sideNavigationListView = (ListView) findViewById(R.id.sideNavigationListView);

		// Each entry must hold a "~" with the label before it and a drawable name after it,
		// because getView and HeaderFragment both read index 1 of the split; for example
		// "Label~icon" splits into "Label" and "icon".
		final String list[] = {
				MenuItems.Home,
				MenuItems.About_Us,
				MenuItems.Mission_And_Vision,
				MenuItems.Contact,
				MenuItems.About_App,
				MenuItems.Developed_By
		};

		// Rows are read from the captured list array by position, and each call inflates a new
		// row.
		class SlideMenuItemAdap extends ArrayAdapter<String> {
			public SlideMenuItemAdap(Context context, int textViewId, String[] objects) {
				super(context, textViewId, objects);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				String item = list[position];

				String name = item.split("~")[0];
				String icon_name = item.split("~")[1];

				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				View view = inflater.inflate(R.layout.slide_list_row, parent, false);
				ImageView icon = (ImageView) view.findViewById(R.id.menuItemIcon);
				TextView itemName = (TextView) view.findViewById(R.id.menuItemName);
				itemName.setText(name);

				// getIdentifier looks the drawable up by name at runtime and returns 0 when no
				// drawable has that name.
				icon.setImageResource(getContext().getResources().getIdentifier(icon_name, "drawable",
						getContext().getPackageName()));
				return view;
			}
		};

		sideNavigationListView.setAdapter(new SlideMenuItemAdap(this, R.layout.slide_list_row, list));
		sideNavigationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole "label~icon" string becomes header_name, so HeaderFragment can split
				// out both the title and the header image.
				String clickedItem = String.valueOf(parent.getItemAtPosition(position));
				header_name = clickedItem;
				updateFragment(clickedItem, getBundle());
			}
		});
		// Home is shown at first start-up as if it had been clicked; a recreation keeps its own.
		fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			// header_name must be set before getBundle runs, because getBundle copies its current
			// value into the bundle.
			header_name = MenuItems.Home;
			updateFragment(MenuItems.Home, getBundle());
		}
	}


	/**
	 * Header and page are replaced in one transaction that is pushed to the back stack, so
	 * popBackStack reverts both together. selectedItem must equal one of the MenuItems values, or
	 * fragment stays null when setArguments is called.
	 */
	public void updateFragment(String selectedItem, Bundle bundle) {

		Fragment fragment = null;

		fm = getSupportFragmentManager();
		fragmentTransaction = fm.beginTransaction();

		fragmentTransaction.addToBackStack(null);

		HeaderFragment headerFrag = new HeaderFragment();
		// The header and the page receive the same Bundle instance; each getBundle call makes a
		// new one, so no bundle is shared between transactions.
		headerFrag.setArguments(bundle);
		fragmentTransaction.replace(R.id.headerFragment, headerFrag);

		if (selectedItem.equals(MenuItems.Home)) {

			fragment = new FragHome();

		}else if (selectedItem.equals(MenuItems.Mission_And_Vision)) {

			fragment = new FragMissionAndVision();

		} else if (selectedItem.equals(MenuItems.Contact)) {

			fragment = new FragContact();

		} else if (selectedItem.equals(MenuItems.About_Us)) {

			fragment = new FragAboutUs();

		} else if (selectedItem.equals(MenuItems.About_App)) {

			fragment = new FragAboutApp();

		}else if (selectedItem.equals(MenuItems.Developed_By)) {

			fragment = new FragDevelopedBy();

		}

		fragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.pageComp, fragment);

		slidingPaneLayout.closePane();

		// commit only schedules the transaction, so the fragment swap runs later on the main
		// thread, after the pane has started closing.
		fragmentTransaction.commit();
	}

	/**
	 * Replaces the bundle field on every call and captures header_name and isEditPage as they are
	 * at that moment.
	 */
	public Bundle getBundle() {
		bundle = new Bundle();
		bundle.putString("Header_Name", header_name);
		bundle.putBoolean("isEditPage", isEditPage);
		return bundle;
	}

	/**
	 * The "Back" tag is set by HeaderFragment in edit mode. fm is assigned in onCreate.
	 */
	public void onClickButton(View view) {
		if (view.getTag().equals("Back")) {
			fm.popBackStack();
		} else {
			slidingPaneLayout.openPane();
		}
	}

	@Override
	public void onBackPressed() {
		if (slidingPaneLayout.isOpen()) {
			slidingPaneLayout.closePane();
		} else {
			// Moving the task back, instead of finishing, keeps the activity and its back stack
			// alive; only the "Back" header button pops fragments.
			this.moveTaskToBack(true);
		}
	}
}
