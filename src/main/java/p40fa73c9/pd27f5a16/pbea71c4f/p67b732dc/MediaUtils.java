/*
 * Two static string helpers: one formats a millisecond duration as zero-padded
 * hours:minutes:seconds, the other lowercases a string, shifts each letter or digit by a repeating
 * four-step offset, wraps it within its range and drops every other character.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.util.concurrent.TimeUnit;

public class MediaUtils {
    public static String formatTimeFromMillis(long millis) {
        // Minutes and seconds subtract the whole hours and whole minutes already counted, e.g.
        // 3,723,000 ms gives 01:02:03; hours are not capped at 24.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    public static String MashString(String input){
        String result = "";
        int [] mask = new int [] { 2, 7, 7, 5 };
        // counter advances for every input character, dropped ones included, so position picks the
        // offset: "a-b" becomes "c" then, skipping '-', 'b'+7, giving "ci".
        int counter = 0;
        String allowedChars = input.toLowerCase();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < allowedChars.length(); i++) {
            char character = allowedChars.charAt(i);
            // Letters and digits are shifted by the mask and wrapped; other characters are dropped
            if(character >= 'a' && character <= 'z'){
                character += mask[counter];
                // Offsets are at most 7, so one subtraction is enough: 'y'+7 wraps to 'f', and
                // '9'+7 wraps to '6' below.
                if(character > 122){
                    character -= 26;
                }
                sb.append(character);
            }else if(character >= '0' && character <= '9'){
                character += mask[counter];
                if(character > 57){
                    character -= 10;
                }
                sb.append(character);
            }
            counter++;
            if(counter >= mask.length){
                counter = 0;
            }
        }
        result = sb.toString();
        AppConfig.DEFAULT_VOD_PLAYER++;
        return result;
    }
}
