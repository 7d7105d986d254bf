/*
 * Lists the device's phone contacts as invite rows; tapping any row opens a share chooser carrying
 * the app link. onViewCreated wires the views, the permission button, an ad banner and the
 * adapter, then calls refreshContacts, which onResume calls again. refreshContacts shows the
 * permission panel when READ_CONTACTS is missing, or else starts LoadContactsTask, which reads and
 * normalizes numbers on a background thread. On the main thread the task then replaces the
 * fragment's names and phones lists and notifies the adapter. The section label follows
 * FriendsViewModel's mappedStatus LiveData.
 */
package app.chat.screens;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import java.util.ArrayList;

import app.chat.ChatUtils;
import app.util.AppUtils;

public class ClientHolder extends Fragment {

    /**
     * names and phones are parallel lists, where index i of each belongs to the same contact;
     * LoadContactsTask replaces both together.
     */
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> phones = new ArrayList<String>();
    /**
     * Set in onViewCreated and onResume and not cleared anywhere in this class, so it points at
     * the most recent fragment.
     */
    public static ClientHolder instance;
    public ListView contactList;
    public ContactAdapter contactAdapter;
    public RelativeLayout permissionLayout;
    public Button grantButton;
    public FriendsViewModel viewModel;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, and statusData is seeded before any view
        // exists; onCreateView then observes mappedStatus to fill the label.
        viewModel = new ViewModelProvider(this).get(FriendsViewModel.class);
        viewModel.statusData.setValue("#### contacts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_contacts, container, false);
        final TextView sectionLabel = rootView.findViewById(R.id.section_label);
        // The observer is tied to this view's lifecycle and casts every value to String, so posting
        // a non-String value throws ClassCastException here.
        viewModel.mappedStatus.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String s = (String) value;
                sectionLabel.setText(s);
            }
        });
        return rootView;
    }

    /**
     * Holds a row's views, stored in the row's tag so a recycled row skips the findViewById calls.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView infoView;
        public ImageView photoView;
    }

    public class ContactAdapter extends BaseAdapter {

        /**
         * Initialized when the adapter is built, so it must be created while the fragment is
         * attached; onViewCreated does this.
         */
        public LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // Reads the fragment's current names list, which onPostExecute replaces before calling
            // notifyDataSetChanged.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; click handling uses only the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A null convertView means a new row to inflate and tag; otherwise the cached holder
            // is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_user, null);
                holder = new ViewHolder();

                holder.nameView = convertView.findViewById(R.id.txtNickname);
                holder.infoView = convertView.findViewById(R.id.txtInfo1);


                holder.photoView = convertView.findViewById(R.id.imgPhoto);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                holder.nameView.setText(names.get(position));
                // Every row shows the fixed "Invite!" text and the default photo loaded through
                // Picasso, fitted with no fade; phones is never displayed.
                holder.infoView.setText("Invite!");
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get()
                        .load(R.mipmap.default_photo);
                request.fit();
                request.noFade();
                request.error(R.mipmap.default_photo);
                request.placeholder(R.mipmap.default_photo);
                request.into(holder.photoView, null);

            } catch (Exception e) {
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser. Any failure, such as the fragment being
     * detached so getString throws, is swallowed.
     */
    public void shareApp() {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Tigi Chat " + this.getString(R.string.app_url));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.shareString)));
        } catch (Exception e) {
        }
    }

    /**
     * Needs permissionLayout and contactList from onViewCreated. It runs from both onViewCreated
     * and onResume, and each call starts a new load whose result replaces the lists.
     */
    public void refreshContacts() {
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissionLayout.setVisibility(View.VISIBLE);
            contactList.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.GONE);
            contactList.setVisibility(View.VISIBLE);
            // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting
            // in the serial queue.
            new LoadContactsTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, " ");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;

        refreshContacts();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.instance = this;

        permissionLayout = view.findViewById(R.id.rel0);
        grantButton = view.findViewById(R.id.btnGrant);
        contactList = view.findViewById(R.id.userslst);
        // Every row click shares the app, whatever the position.
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                try {

                    shareApp();


                } catch (Exception e) {
                }
            }

        });


        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> permissionsList = new ArrayList<String>();
                    permissionsList.add(Manifest.permission.READ_CONTACTS);

                    // The first request is made directly; later ones depend on the rationale flag
                    long requested = ChatUtils.getPrefLong(getActivity(), "REQC1", 0);
                    // The first press requests the permission directly and records "REQC1" as 1,
                    // whatever the user answers. Later presses ask again only when the rationale
                    // flag is set; otherwise they show a dialog whose buttons are handled by
                    // ContinueClickListener and DismissClickListener.
                    if (requested == 0) {
                        // Requested through the host activity, so the result arrives in that
                        // activity's onRequestPermissionsResult with request code 124, not in this
                        // fragment.
                        ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), 124);
                        ChatUtils.putPrefLong(getActivity(), "REQC1", 1);

                    } else {

                        // The system returns false here after the user has blocked further
                        // prompts, which is the case the dialog branch covers.
                        boolean showReason = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS);
                        if (showReason) {
                            permissionsList = new ArrayList<String>();
                            permissionsList.add(Manifest.permission.READ_CONTACTS);
                            ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), 124);

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.key_ttle_permissions);
                            builder.setMessage(R.string.key_perm);

                            builder.setPositiveButton(getResources().getString(R.string.key_continue), new ContinueClickListener(ClientHolder.this));


                            builder.setNegativeButton(getResources().getString(R.string.key_cancel), new DismissClickListener(ClientHolder.this));

                            builder.show();


                        }


                    }

                } catch (Exception e) {
                }
            }
        });


        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Every ad listener callback is empty, so a failed ad load leaves the banner as it is with
        // no other effect.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        // Created only after the views exist, and before refreshContacts, so a finishing load
        // always has an adapter to notify.
        contactAdapter = new ContactAdapter();

        contactList.setAdapter(contactAdapter);

        refreshContacts();


    }


    public class LoadContactsTask extends AsyncTask<String, String, String> {

        /**
         * The task's own lists are filled on the background thread, so the lists the adapter reads
         * are never changed while a load is running.
         */
        public ArrayList<String> names = new ArrayList<String>();
        public ArrayList<String> phones = new ArrayList<String>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... args) {

            Cursor contacts = null;
            try {
                // Queries phone-number rows sorted by display name; a contact with several numbers
                // gives several rows, and so repeats the name.
                contacts = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                if (contacts != null) {

                    // Calling code derived from MainApplication's MCC and MNC. When it is not
                    // positive, numbers without a "+" or "00" prefix are kept unchanged.
                    int countryCode = AppUtils.getCallingCode(MainApplication.mobileCountryCode, MainApplication.mobileNetworkCode);
                    while (contacts.moveToNext()) {

                        String name = contacts.getString(contacts.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phone = contacts.getString(contacts.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));

                        if (phone != null) {

                            if (name != null) {

                                // "+" numbers lose the plus and "00" numbers lose those two
                                // characters before the AppUtils strip helpers run; neither has
                                // the device code added.
                                if (phone.startsWith("+")) {
                                    phone = phone.substring(1);
                                    phone = AppUtils.stripLeadingZeros(AppUtils.stripSeparators(AppUtils.stripSpaces(phone)));
                                } else if (phone.startsWith("00")) {
                                    phone = phone.substring(2);
                                    phone = AppUtils.stripLeadingZeros(AppUtils.stripSeparators(AppUtils.stripSpaces(phone)));

                                } else if (countryCode > 0) {
                                    // Local number: prefix it with the device's calling code
                                    phone = AppUtils.stripLeadingZeros(AppUtils.stripSeparators(AppUtils.stripSpaces(phone)));

                                    String numberCode = String.valueOf(countryCode);
                                    int numberCodeLen = numberCode.length();
                                    if (phone != null) {
                                        // Removes the device code if it is already there and then
                                        // adds it back, so with code 49 a cleaned 49301234 and a
                                        // cleaned 301234 both end up as 49301234.
                                        if (phone.startsWith(numberCode)) {
                                            phone = phone.substring(numberCodeLen);
                                        }
                                    }
                                    phone = AppUtils.stripLeadingZeros(phone);
                                    phone = String.valueOf(countryCode) + phone;
                                }


                                // Numbers that normalize to empty are skipped, and name and phone
                                // are added together so the indexes stay aligned.
                                if (phone.length() > 0) {
                                    names.add(name);
                                    phones.add(phone);


                                }
                            }

                        }

                    }
                    contacts.close();
                }

                // "1" marks success; any exception, including getActivity returning null after
                // detach, closes the cursor and returns null, so onPostExecute keeps the previous
                // lists.
                return "1";
            } catch (Exception e) {
                if (contacts != null) {
                    contacts.close();
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {

                    // Runs on the main thread: it clears the old lists, installs copies of the
                    // task's lists, then notifies the adapter so getCount reads the new size.
                    ClientHolder.this.names.clear();
                    ClientHolder.this.phones.clear();


                    ClientHolder.this.names = new ArrayList<String>(names);
                    ClientHolder.this.phones = new ArrayList<String>(phones);
                    ClientHolder.this.contactAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }
        }
    }

}
