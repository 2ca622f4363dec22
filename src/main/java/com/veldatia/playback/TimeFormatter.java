/*
 * Formats a duration in seconds as HH:MM:SS text.
 */
package com.veldatia.playback;

public final class TimeFormatter {
    public TimeFormatter() {
        super();
    }

    /**
     * Drops the fraction, and anything under one second, including negatives, gives "00:00:00";
     * for example, 3725.9 is 62 minutes and 5 seconds, "01:02:05". Hours are not capped, so 360000
     * gives "100:00:00".
     */
    public static String formatDuration(double seconds) {
    	String result = "00:00:00";
    	String zeroTime = "00:00:00";
        
    	try {
        	int totalSeconds = (int)seconds;

            if(seconds < 1 ) {
                result = zeroTime;
            }
            else {
                int minute = totalSeconds / 60;
                int remainingSeconds = totalSeconds % 60;
    
                if(minute < 60) {
                    result = "00:"+TimeFormatter.formatTwoDigits(minute)+":"+TimeFormatter.formatTwoDigits(remainingSeconds);
                }
                else {
                    result = TimeFormatter.formatTwoDigits(minute / 60)+":"+TimeFormatter.formatTwoDigits(minute % 60)+":"+TimeFormatter.formatTwoDigits(remainingSeconds);
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    	
    	return result;
    }

    /**
     * Pads values under 10 with a leading zero and truncates any fraction.
     */
    private static String formatTwoDigits(double number) {
        String pref = "";
        if(number < 10) {
            pref = "0";
        }

        return pref+((int)number);
    }
}
