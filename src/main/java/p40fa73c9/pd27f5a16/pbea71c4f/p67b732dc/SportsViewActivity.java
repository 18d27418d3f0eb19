/*
 * Shows a WebView from the activity layout with JavaScript enabled and loads the schedule page
 * whose URL is kept in AppConfig.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

public class SportsViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_view);
        WebView viewer = findViewById(R.id.sportview);
        // A WebViewClient returning false keeps followed links inside this WebView instead of
        // handing them to another app.
        viewer.setWebViewClient(new SportsWebViewClient());
        viewer.getSettings().setJavaScriptEnabled(true);
        viewer.loadUrl(AppConfig.LAF_SPORT_SCHEDULE_URL);
    }

    private class SportsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false; // Tells the WebView not to override the loading of normal URL's
        }
    }
}
