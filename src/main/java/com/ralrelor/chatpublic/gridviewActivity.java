/*
 * Shows a grid of drawable thumbnails from which the user picks one entry, taken either from a
 * fixed list of gif pictures or from a list of sound icons, chosen by an integer extra. onCreate
 * fills the shared items list in display order, attaches GridAdapter, which reads that list to
 * inflate and bind each cell, and installs a click listener. A click stores the chosen position
 * and list type in static fields of MainApplication, requests the matching sound for the sound
 * list, and closes the activity.
 */
package com.ralrelor.chatpublic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

// gridviewActivity class extends Activity and is used to pick a gif (type 0) or a sound (type 1) from a grid
public class gridviewActivity extends Activity {

	/**
	 * List type read from the "typee" extra; 0 builds the gif list, any other value builds the
	 * sound list, but only exactly 1 triggers sound playback on click.
	 */
	int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_main);
		// Every step below sits in this try, so a failure such as absent extras (getExtras
		// returning null) is swallowed by the empty catch and the screen stays up with no adapter.
		try {

			// A Bundle without the "typee" key yields 0 here, so the gif list is the default.
			type = getIntent().getExtras().getInt("typee");

			// The order of these add calls fixes each item's grid position, which the click
			// handler reports as lastIndex.
			if (type == 0) {
				items.add(new GridItem("gif0.html", R.mipmap.gif0));
				items.add(new GridItem("gif1.html", R.mipmap.gif1));
				items.add(new GridItem("gif2.html", R.mipmap.gif2));
				items.add(new GridItem("gif3.html", R.mipmap.gif3));
				items.add(new GridItem("gif4.html", R.mipmap.gif4));
				items.add(new GridItem("gif5.html", R.mipmap.gif5));
				items.add(new GridItem("gif6.html", R.mipmap.gif6));
				items.add(new GridItem("gif7.html", R.mipmap.gif7));
				items.add(new GridItem("gif8.html", R.mipmap.gif8));
				items.add(new GridItem("gif9.html", R.mipmap.gif9));
				items.add(new GridItem("gif10.html", R.mipmap.gif10));
				items.add(new GridItem("gif11.html", R.mipmap.gif11));
				items.add(new GridItem("gif12.html", R.mipmap.gif12));
				items.add(new GridItem("gif13.html", R.mipmap.gif13));
				items.add(new GridItem("gif14.html", R.mipmap.gif14));
				items.add(new GridItem("gif15.html", R.mipmap.gif15));
				items.add(new GridItem("gif16.html", R.mipmap.gif16));
				items.add(new GridItem("gif17.html", R.mipmap.gif17));
				items.add(new GridItem("gif18.html", R.mipmap.gif18));

				items.add(new GridItem("0", R.mipmap.gif19));
				items.add(new GridItem("0", R.mipmap.gif20));
				items.add(new GridItem("0", R.mipmap.gif21));
				items.add(new GridItem("0", R.mipmap.gif22));
				items.add(new GridItem("0", R.mipmap.gif23));
				items.add(new GridItem("0", R.mipmap.gif24));
				items.add(new GridItem("0", R.mipmap.gif25));
				items.add(new GridItem("0", R.mipmap.gif26));
				items.add(new GridItem("0", R.mipmap.gif27));
				items.add(new GridItem("0", R.mipmap.gif28));
				items.add(new GridItem("0", R.mipmap.gif29));
				items.add(new GridItem("0", R.mipmap.gif30));
				items.add(new GridItem("0", R.mipmap.gif31));
				items.add(new GridItem("0", R.mipmap.gif32));
				items.add(new GridItem("0", R.mipmap.gif33));
				items.add(new GridItem("0", R.mipmap.gif34));
				items.add(new GridItem("0", R.mipmap.gif35));
				items.add(new GridItem("0", R.mipmap.gif36));
				items.add(new GridItem("0", R.mipmap.gif37));
				items.add(new GridItem("0", R.mipmap.gif38));
				items.add(new GridItem("0", R.mipmap.gif39));
				items.add(new GridItem("0", R.mipmap.gif40));
				items.add(new GridItem("0", R.mipmap.gif41));
				items.add(new GridItem("0", R.mipmap.gif42));
				items.add(new GridItem("0", R.mipmap.gif43));
				items.add(new GridItem("0", R.mipmap.gif44));
				items.add(new GridItem("0", R.mipmap.gif45));
				items.add(new GridItem("0", R.mipmap.gif46));
				items.add(new GridItem("0", R.mipmap.gif47));
				items.add(new GridItem("0", R.mipmap.gif48));
			} else {
				// Each label is built from a Unicode code point with Character.toChars, which
				// gives one char or a surrogate pair.
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F426)), R.mipmap.bird));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F63B)), R.mipmap.cat));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F44F)), R.mipmap.bravo));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F413)), R.mipmap.chiken));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F404)), R.mipmap.cow));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F47F)), R.mipmap.devil));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F429)), R.mipmap.dog));

				items.add(new GridItem(String.valueOf(Character.toChars(0x1F61D)), R.mipmap.fart));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F434)), R.mipmap.horse));
				items.add(new GridItem(String.valueOf(Character.toChars(0x270A)), R.mipmap.knock));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F50C)), R.mipmap.shave));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F52B)), R.mipmap.gun));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F621)), R.mipmap.lapsed));
				items.add(new GridItem(String.valueOf(Character.toChars(0x2614)), R.mipmap.storm));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F4A7)), R.mipmap.water));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F6BE)), R.mipmap.wc));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F343)), R.mipmap.wind));
				items.add(new GridItem(String.valueOf(Character.toChars(0x1F30A)), R.mipmap.wave));
			}

			// get the instance of the GridView from the layout
			final GridView gridView = findViewById(R.id.gridview);

			// then set the custom adapter to the GridView
			gridView.setAdapter(new GridAdapter(this));
			gridView.setClickable(false);
			gridView.setFocusable(false);
			gridView.setFocusableInTouchMode(false);
			gridView.setLongClickable(false);
			// This will be called every time you click an item
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					try {
						// The pick is handed back through static fields on MainApplication rather
						// than an activity result, and both are written before finish.
						MainApplication.lastIndex = position;
						MainApplication.lastSequence = type;

						// Position is the index into items, so in the sound list the third cell
						// (position 2) calls playSound("soundd2"); reordering items changes which
						// sound plays.
						if (type == 1)
							MainApplication.instance.playSound("soundd" + position);

						// An exception from playSound jumps past this call into the empty catch,
						// leaving the picker open.
						finish();

					} catch (Exception ee) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// build the gridItems
	private class GridItem {

		/**
		 * Drawable shown in the cell, also used as the adapter's item id.
		 */
		private final int imageResId;

		private GridItem(final String image, final int imageResId) {
			super();
			this.imageResId = imageResId;
		}
	}

	/**
	 * Filled once in onCreate and read by GridAdapter; list index equals grid position.
	 */
	private List<GridItem> items = new ArrayList<GridItem>();

	private class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private GridAdapter(final Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Each item in both lists has its own drawable, so these ids are distinct.
			return items.get(position).imageResId;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final GridItem item = items.get(position);

			// A cell is inflated only when no recycled view is offered; its ImageView is cached as
			// a tag keyed by R.id.picture so recycled cells skip findViewById.
			if (view == null) {
				view = inflater.inflate(R.layout.gridview_item, parent, false);
				view.setTag(R.id.picture, view.findViewById(R.id.picture));
			}

			((ImageView) view.getTag(R.id.picture)).setImageResource(item.imageResId);

			return view;
		}
	}
}
