/*
 * Mutable description of a remote VPN profile: a display name, where to fetch its configuration
 * file, and the credentials to use.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

/**
 * An object of this type represents a remote vpn profile
 */
public class VpnProfile {
	private String name;
	private String urlForConfigFile;
	/**
	 * Username and password start with a preset value rather than null, so the getters return that
	 * value until a setter replaces it.
	 */
	private String username="vpn";
	private String password="vpn";
	
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public String getUrlForConfigFile() {
		return urlForConfigFile;
	}
	public String getUsername() {
		return username;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUrlForConfigFile(String urlForConfigFile) {
		this.urlForConfigFile = urlForConfigFile;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	
}
