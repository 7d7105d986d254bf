/*
 * Keeps followed links inside the same WebView: each URL is loaded into that view and true is
 * returned, so the system opens nothing else.
 */
package app.chat;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrelor.chatpublic.WebViewActivity;

public class WebViewLinkClient extends WebViewClient {
   public final WebViewActivity activity;
   public WebViewLinkClient(WebViewActivity activity){
       this.activity=activity;
   }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
    /**
     * A finished page and each resource load trigger no action.
     */
    @Override
    public void onPageFinished(WebView view, String url) {


    }
    @Override
    public void onLoadResource(WebView view, String url) {}
}
