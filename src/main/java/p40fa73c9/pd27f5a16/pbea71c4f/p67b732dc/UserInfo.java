/*
 * Holds an account's connection and subscription details as strings and lets them cross Android
 * component boundaries as a Parcelable. The Parcel constructor and writeToParcel read and write
 * the same thirteen strings in one fixed order, which differs from the field declaration order.
 * Besides plain accessors, it offers two derived views: a readable expiry date built from a
 * seconds-based timestamp, and a base address that picks plain http or https from the stored
 * protocol and ports.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class UserInfo implements Parcelable {
    private String allowed_output_formats;
    private String auth;
    private String url;
    private String exp_date;
    private String https_port;
    private String max_connections;
    private String password;
    private String port;
    private String protocol;
    private String rtmp_port;
    private String status;
    private String username;
    private String active_cons;

    /**
     * Android uses CREATOR to rebuild instances and typed arrays from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public UserInfo () {

    }

    /**
     * Reads must follow exactly the write order in writeToParcel; swapping two lines would put one
     * field's value into another without any error.
     */
    public UserInfo(Parcel in) {
        this.auth = in.readString();
        this.url = in.readString();
        this.port = in.readString();
        this.https_port = in.readString();
        this.protocol = in.readString();
        this.rtmp_port = in.readString();
        this.exp_date = in.readString();
        this.max_connections = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.status = in.readString();
        this.active_cons = in.readString();
        this.allowed_output_formats = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auth);
        dest.writeString(this.url);
        dest.writeString(this.port);
        dest.writeString(this.https_port);
        dest.writeString(this.protocol);
        dest.writeString(this.rtmp_port);
        dest.writeString(this.exp_date);
        dest.writeString(this.max_connections);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.status);
        dest.writeString(this.active_cons);
        dest.writeString(this.allowed_output_formats);
    }

    public String getActive_cons() {
        return active_cons;
    }

    public String getAllowed_output_formats() {
        return allowed_output_formats;
    }

    public String getAuth() {
        return auth;
    }

    public String getExp_date() {
        return exp_date;
    }

    /**
     * exp_date holds seconds since the epoch, so it is multiplied by 1000 to get milliseconds; for
     * example, 60 becomes 60000. The result is the day of month, the full month name in the
     * default locale, then the year, in the device time zone. A null value or the literal text
     * "null" gives the placeholder, and any other non-numeric text throws NumberFormatException.
     */
    public String getExpiryDateFormatted () {
        GregorianCalendar calendar = new GregorianCalendar();
        if (exp_date != null && !exp_date.equals("null")) {
            calendar.setTimeInMillis(Long.parseLong(exp_date)*1000L);
            return String.format("%s %s %s",
                    calendar.get(Calendar.DAY_OF_MONTH),calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                    calendar.get(Calendar.YEAR));
        } else {
            return "[N/A]";
        }
    }

    public String getHttps_port() {
        return https_port;
    }

    public String getMax_connections() {
        return max_connections;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getRtmp_port() {
        return rtmp_port;
    }

    public String getStatus() {
        return status;
    }

    public String getURLAndPort () {
        if (protocol != null && protocol.trim().length()>0) {
            if (protocol.equalsIgnoreCase("http")) {
                if (port != null && (port.trim().length()>0 & !port.equalsIgnoreCase("null"))) {
                    return String.format("http://%s:%s", url, port);
                }
                else {
                    return String.format("http://%s",url);
                }
            }
        }

        if (https_port != null && (https_port.trim().length()>0 & !https_port.equalsIgnoreCase("null"))) {
            return String.format("https://%s:%s",url, https_port);
        } else {
            return String.format("https://%s", url);
        }
    }
    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setActive_cons(String active_cons) {
        this.active_cons = active_cons;
    }

    public void setAllowed_output_formats(String allowed_output_formats) {
        this.allowed_output_formats = allowed_output_formats;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public void setHttps_port(String https_port) {
        this.https_port = https_port;
    }

    public void setMax_connections(String max_connections) {
        this.max_connections = max_connections;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRtmp_port(String rtmp_port) {
        this.rtmp_port = rtmp_port;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
