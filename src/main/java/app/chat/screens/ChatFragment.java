/*
 * Shows a grid of users taken from MainApplication.pendingArray, with a search field and a status
 * label. onCreate creates the view model and sets its status, onCreateView binds the label to the
 * mapped text, and onViewCreated loads an ad, wires the search action and builds the grid with its
 * adapter. The static adapter and instance fields let the static refreshList, which background
 * callbacks also use, redraw the grid without holding a fragment reference. Tapping a cell reads
 * the position stored in the cell's tag and opens NewRandomChattingActivity for that entry.
 */
package app.chat.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.UsersSpannedGridLayoutManager;

import org.json.JSONObject;

public class ChatFragment extends Fragment {
    /**
     * Static so refreshList can reach it; onViewCreated replaces it each time, so it always points
     * at the adapter of the newest view.
     */
    public static UserListAdapter adapter = null;
    public static ChatFragment instance = null;
    public AdView adView; 
	public EditText searchField;
	public RecyclerView recyclerView;
    public UsersSpannedGridLayoutManager layoutManager;
    public FriendsViewModel mViewModel;

	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the position set in UserListAdapter.onBindViewHolder and indexes
				// MainApplication.pendingArray; a missing tag, a stale index or a missing JSON key
				// is swallowed below and no screen opens.
				int index = ((Integer) v.getTag()).intValue();				
				Intent intent = new Intent(getActivity(), NewRandomChattingActivity.class);
				JSONObject u = (JSONObject) MainApplication.pendingArray.get(index);
                intent.putExtra("other_id",u.getString("otherid"));
                // The stored name is undone in two steps, Base64 first and then URL decoding, the
                // same way UserListAdapter builds the cell title.
                intent.putExtra("other_name",Uri.decode(new String(Base64.decode(u.getString(""), 0))));
                intent.putExtra("other_sessid","");
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	};

	public ChatFragment() {
		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mViewModel = new ViewModelProvider(this).get(FriendsViewModel.class);
        // statusData keeps this value, so when the label starts observing in onCreateView the
        // mediator receives it and the label shows the prefixed text.
        mViewModel.statusData.setValue("#### chat");


    }
	
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_newchat, container, false);

        final TextView tvLabel = root.findViewById(R.id.section_label);
        // Tying the observer to the view lifecycle removes it when the view is destroyed, even if
        // the fragment itself lives on.
        mViewModel.mappedStatus.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvLabel.setText(s);
            }
        });


        return root;
    }
	
	public static void refreshList() {
		// Posting to the main looper lets any thread call this, since adapter notifications must
		// run on the UI thread; a null adapter before the first view is created just throws into
		// the empty catch.
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				try {
                    ChatFragment.adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		});

	}

	@Override
    public void onResume() {
        super.onResume();
        // Set again here as well as in onViewCreated so refreshList calls made while the fragment
        // was away reach the current adapter.
        ChatFragment.instance = this;
        ChatFragment.refreshList();

	}

	@Override
    public void onStop() {
	    super.onStop();


		// Hides the keyboard when the fragment stops; a null activity or an unset search field
		// makes this throw, and the exception is ignored.
		try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
	
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        ChatFragment.instance = this;

        this.adView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        
		searchField = v.findViewById(R.id.searchField);

		searchField.setMaxLines(1);
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				// Only the search action is consumed: it returns true even when the query is too
				// short, so a short query does nothing; other actions return false and keep their
				// default handling.
				if ( actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Queries need at least three characters, e.g. "abc" starts a lookup and "ab"
					// does not.
					if (searchField.getText().toString().length() > 2) {	
						final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",  getString(R.string.msg_waiting));
                        // The query is the task's only parameter and runs on the shared thread
                        // pool; both callbacks close the progress dialog, but only success redraws
                        // the grid.
                        new OnlineStatusTask(getActivity(), true,new UnblockCallback() {
							
							@Override
							public void onFailure() {
								try {
									if (progressDialog != null)
										progressDialog.dismiss();
									
								} catch (Exception e) {
								}
								
							}

							@Override
							public void onSuccess() {
								try {
									if (progressDialog != null)
										progressDialog.dismiss();
									
									ChatFragment.refreshList();
								} catch (Exception e) {
								}
								
							}
						}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{searchField.getText().toString()});
					}
                    return true;
				}
				return false;
			}
		});

        recyclerView = v.findViewById(R.id.lstUsers);

        if (recyclerView != null) {
            this.layoutManager = new UsersSpannedGridLayoutManager(new UsersSpannedGridLayoutManager.SpanSizeLookup() {

            }, 3, 1.0f);

            if (this.layoutManager != null) {
                this.recyclerView.setLayoutManager(this.layoutManager);
            }
        }
        // A new adapter is built for every view, and storing it in the static field keeps
        // refreshList aimed at the grid currently on screen.
        adapter = new UserListAdapter(getActivity(),itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Also hides the keyboard when the fragment becomes invisible through the visibility hint,
        // where onStop may not run.
        if (!isVisibleToUser) {
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
            } catch (Exception e) {
                
            }
        }
    }
}
