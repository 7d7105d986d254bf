/*
 * Ends the current call when the callback reports success, but only if a call session exists; a
 * failure report does nothing.
 */
package app.chat;

import com.ralrelor.chatpublic.MainApplication;

import app.chat.screens.ActiveCall;
import app.chat.screens.UnblockCallback;

public class CallEndListener implements UnblockCallback {

    public CallEndListener(MainApplication app){

    }

    @Override
    public void onSuccess(){
       if(ActiveCall.session != null){
           ActiveCall.end();
       }
    }
    @Override
    public void onFailure(){

    }
}
