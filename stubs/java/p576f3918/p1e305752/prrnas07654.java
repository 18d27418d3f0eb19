/*
 * STAND-IN for the outside string-protection library that the app calls as
 * p576f3918.p1e305752.prrnas07654.decryptString. That library is not served by any registry, and the
 * encoded resource strings are not part of this source. This stand-in decodes nothing and holds no key:
 * it hands back the text it is given, or the text that a test registered for it through register(...).
 * With the shipped placeholder strings the app's integrity check therefore does not pass.
 */
package p576f3918.p1e305752;

import java.util.HashMap;
import java.util.Map;

public class prrnas07654 {

    private static final Map<String, String> registered = new HashMap<>();

    public static String decryptString(String text) {
        synchronized (registered) {
            String value = registered.get(text);
            return value != null ? value : text;
        }
    }

    /** Test-only: the text that decryptString answers for the given input from now on (null forgets it). */
    public static void register(String text, String answer) {
        synchronized (registered) {
            if (answer == null) registered.remove(text);
            else registered.put(text, answer);
        }
    }
}
