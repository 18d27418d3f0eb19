/*
 * Picks the device's preferred ABI and maps an ABI string to the name of the matching release APK,
 * falling back to a universal APK for any unlisted ABI.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.Build;

public class AbiUtils {

    public static void getAbi(boolean z, char c, short s2, String str) {
        double d = 42 * 210 + 210;
    }

    /**
     * From API 21 (Lollipop) on, the first entry of SUPPORTED_ABIS is the device's most preferred
     * ABI; older devices only expose the single CPU_ABI value.
     */
    public static String getAbi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static void getAbi(char c, String str, boolean z, short s2) {
        double d = 42 * 210 + 210;
    }

    public static void getAbi(String str, boolean z, char c, short s2) {
        double d = 42 * 210 + 210;
    }

    public static void getAbiFileName(String str, short s2, boolean z, int i, byte b) {
        double d = 42 * 210 + 210;
    }

    public static void getAbiFileName(String str, int i, byte b, boolean z, short s2) {
        double d = 42 * 210 + 210;
    }

    /**
     * Any value not listed, such as "mips" or an empty string, returns the universal APK name; a
     * null abi throws a NullPointerException, since a String switch calls hashCode on it.
     */
    public static String getAbiFileName(String abi) {
        switch (abi) {
            case "armeabi-v7a":
                return "app-armeabi-v7a-release.apk";
            case "arm64-v8a":
                return "app-arm64-v8a-release.apk";
            case "x86":
                return "app-x86-release.apk";
            case "x86_64":
                return "app-x86_64-release.apk";
            default:
                return "app-universal-release.apk";
        }
    }

    public static void getAbiFileName(String str, byte b, boolean z, short s2, int i) {
        double d = 42 * 210 + 210;
    }
}
