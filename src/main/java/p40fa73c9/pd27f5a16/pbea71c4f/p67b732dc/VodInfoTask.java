/*
 * Requests player_api.php on a server with a username and password, parses the returned user and
 * server details into a UserInfo, probes which protocol the reported server answers on, and then
 * downloads the current domain's custom layout text. Custom layouts on every domain in
 * AppConfig.LAF_DOMAINS are cleared first, so afterwards only the current domain can hold one.
 * Callers read the result through getUser once the task has run; every step catches and prints its
 * own exceptions, so failures leave partial state instead of stopping the task.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class VodInfoTask extends  AsyncTask<String, Void, String>{
    /**
     * Replaced by a fresh UserInfo on each parse, even when parsing then fails, so getUser can
     * return an object with only some fields set.
     */
    private UserInfo user;

    @Override
    protected String doInBackground(String... info) {
        for(ServerDomain domain : AppConfig.LAF_DOMAINS){
            domain.setCustomLayout(null);
        }
        StringBuffer sb = new StringBuffer();
        if (info[2].toLowerCase().startsWith("http:"+"//")) {
            sb.append(httpConnect(info[2], info[0], info[1]));
        } else if (info[2].toLowerCase().startsWith("https:"+"//")) {
            sb.append(httpsConnect(info[2], info[0], info[1]));
        } else{
            // An address without a scheme, such as host:port, is tried over HTTP first and over
            // HTTPS only if HTTP returned an empty body.
            sb.append(httpConnect(info[2],info[0],info[1]));
            if(sb.length() == 0){
                sb.append(httpsConnect(info[2],info[0],info[1]));
            }
        }
        // Runs even on an empty body; JSONObject then throws, the text is logged and user stays
        // empty.
        parseVodInfo(sb.toString());
        loadCustomLayout();
        return sb.toString();
    }

    private String httpConnect(String _url, String user, String pass){
        StringBuffer sb = new StringBuffer();
        try{
            _url = _url.replace("http:"+"//","");
            URL url = new URL(String.format("http:"+"//%s"+"/player_api.php?username=%s&password=%s",_url,user,pass));
            Log.d("httpURL",String.format("http:"+"//%s"+"/player_api.php?username=%s&password=%s",_url,user,"****"));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts both come from the current domain's logon timeout setting.
            urlConnection.setReadTimeout(AppConfig.CURRENT_DOMAIN.getDnsLogonTimeout());
            urlConnection.setConnectTimeout(AppConfig.CURRENT_DOMAIN.getDnsLogonTimeout());
            urlConnection.setRequestMethod("GET");
             int statusCode = urlConnection.getResponseCode();
             if(statusCode == HttpURLConnection.HTTP_OK){
                 BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                 String line;
                 while(( line = br.readLine()) != null){
                     sb.append(line);
                 }
             }
        }catch(Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Same flow as httpConnect over HTTPS, without the log line; the cast holds because the URL is
     * always built with https.
     */
    private String httpsConnect(String _url, String user, String pass){
        StringBuffer sb = new StringBuffer();
        try{

            _url = _url.replace("https:"+"//","");
            URL url = new URL(String.format("https:"+"//%s"+"/player_api.php?username=%s&password=%s",_url,user,pass));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(AppConfig.CURRENT_DOMAIN.getDnsLogonTimeout());
            urlConnection.setConnectTimeout(AppConfig.CURRENT_DOMAIN.getDnsLogonTimeout());
            urlConnection.setRequestMethod("GET");
            int statusCode = urlConnection.getResponseCode();
            if(statusCode == HttpURLConnection.HTTP_OK){
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while(( line = br.readLine()) != null){
                    sb.append(line);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Needs both user_info and server_info objects; the first missing key throws, leaves the later
     * fields unset and skips horribleHack.
     */
    private void parseVodInfo(String _info){
        try{
            user = new UserInfo();
            JSONObject responseObject = new JSONObject(_info);
            JSONObject user_info = responseObject.getJSONObject("user_info");
            user.setUsername(user_info.getString("username"));
            user.setPassword(user_info.getString("password"));
            user.setAuth(user_info.getString("auth"));
            user.setMax_connections(user_info.getString("max_connections"));
            user.setExp_date(user_info.getString("exp_date"));
            user.setStatus(user_info.getString("status"));
            user.setActive_cons(user_info.getString("active_cons"));
            user.setAllowed_output_formats(user_info.getString("allowed_output_formats"));
            JSONObject server_info = responseObject.getJSONObject("server_info");
            user.setUrl(server_info.getString("url"));
            user.setPort(server_info.getString("port"));
            user.setHttps_port(server_info.getString("https_port"));
            user.setProtocol(server_info.getString("server_protocol"));
            user.setRtmp_port(server_info.getString("rtmp_port"));
            // Must follow the server_info fields, since the probe URL is built from getURLAndPort.
            horribleHack();
        }catch(Exception e){
            Log.d("ExceptionJSON",_info);
            e.printStackTrace();
        }
    }

    // Probes the server with the reported protocol and switches protocol if it does not answer with 200
    private void horribleHack(){
        try{
            // Uses get_vod_categories as the probe with fixed 5-second timeouts; only the status
            // code is read, never the body.
            String _url = user.getURLAndPort();
            URL url = new URL(String.format("%s"+"/player_api.php?username=%s&password=%s&action=get_vod_categories"
                    ,_url,user.getUsername(),user.getPassword()));
            int statusCode;

            if (_url.startsWith("https")) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setReadTimeout(5*1000);
                urlConnection.setConnectTimeout(5*1000);
                urlConnection.setRequestMethod("GET");
                statusCode = urlConnection.getResponseCode();
            }else{
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(5*1000);
                urlConnection.setConnectTimeout(5*1000);
                urlConnection.setRequestMethod("GET");
                statusCode = urlConnection.getResponseCode();
            }
            // Any non-200 flips the protocol, e.g. an https URL answering 401 sets protocol to
            // http; a timeout throws instead, so the reported protocol stays.
            if(statusCode != HttpURLConnection.HTTP_OK){
                if(_url.startsWith("https")){
                    user.setProtocol("http");
                }else{
                    user.setProtocol("https");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadCustomLayout(){
        // Runs only when the current domain opts in and has a non-empty layout URL; otherwise the
        // layout cleared at the start stays null.
        if(AppConfig.CURRENT_DOMAIN.isUseCustomLayout() && AppConfig.CURRENT_DOMAIN.getCustomLayoutURL() != null  && AppConfig.CURRENT_DOMAIN.getCustomLayoutURL().length() > 0){
            try{
                int statusCode = 0;
                HttpsURLConnection urlConnection = null;
                HttpURLConnection urlConnectionHttp = null;
                URL url = new URL(AppConfig.CURRENT_DOMAIN.getCustomLayoutURL());

                // Only an explicit http: prefix uses plain HTTP; any other URL is treated as
                // HTTPS, with 2-second timeouts.
                if(AppConfig.CURRENT_DOMAIN.getCustomLayoutURL().toLowerCase().startsWith("http:")){
                    urlConnectionHttp = (HttpURLConnection) url.openConnection();
                    urlConnectionHttp.setReadTimeout(2000);
                    urlConnectionHttp.setConnectTimeout(2000);
                    urlConnectionHttp.setRequestMethod("GET");
                    statusCode = urlConnectionHttp.getResponseCode();
                }else{
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setReadTimeout(2000);
                    urlConnection.setConnectTimeout(2000);
                    urlConnection.setRequestMethod("GET");
                    statusCode = urlConnection.getResponseCode();
                }
                if(statusCode == HttpURLConnection.HTTP_OK){
                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = null;
                    // Exactly one connection is non-null, chosen by the scheme check above.
                    if(urlConnectionHttp != null){
                        br = new BufferedReader(new InputStreamReader(urlConnectionHttp.getInputStream()));
                    }else{
                        br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    }
                    String line;
                    while(( line = br.readLine()) != null){
                        sb.append(line);
                    }
                    // Stored as one string with line breaks removed; a non-200 status leaves the
                    // layout null.
                    AppConfig.CURRENT_DOMAIN.setCustomLayout(sb.toString());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until the task has parsed a response.
     */
    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
