/*
 * Holds a raw status string and a derived LiveData that puts a fixed message in front of it.
 * ChatFragment writes statusData and observes mappedStatus; the mediator only forwards values
 * while it has an active observer.
 */
package app.chat.screens;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public class FriendsViewModel extends ViewModel {
    public MutableLiveData<String> statusData;
    public LiveData<String> mappedStatus;

    public FriendsViewModel() {
        statusData = new MutableLiveData<>();
        final Function<String, String> mapping = new Function<String, String>() {
            @Override
            public String apply(String input) {
                // For example "x" becomes "Contact not available in x", and a null input gives
                // "Contact not available in null".
                return "Contact not available in " + input;
            }
        };
        final MediatorLiveData<String> mediator = new MediatorLiveData<>();
        // Republishes every status value through the mapping
        mediator.addSource(statusData, new Observer<String>() {
            @Override
            public void onChanged(String input) {
                mediator.setValue(mapping.apply(input));
            }
        });
        // Typed as LiveData, so callers can observe the mapped text but cannot set it.
        mappedStatus = mediator;
    }
}
