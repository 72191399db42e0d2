/*
 * Converts millisecond epoch timestamps, passed as decimal strings, into German date, weekday and
 * clock text using the default Calendar and time zone. It also formats countdown durations given
 * as int milliseconds. It keeps each player's login time in plugins/PlanetFx/login.yml keyed by
 * UUID: saveLoginTime records the first login and restarts it once Main.PlayTime has run out, and
 * getLoginTime reads it back as a string. Every method that touches the file loads it anew, so
 * getLoginTime sees only what a previous saveLoginTime has written to disk.
 */
package de.VelneRia.PlanetFxVaro;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ConvertTimestamp
{
    public static String getDate(String timestamp)
    {
        // Long.valueOf throws NumberFormatException for null or non-numeric text, and the same
        // holds for the other timestamp parsers here.
        Timestamp stamp = new Timestamp(Long.valueOf(timestamp));
        Date date = new Date(stamp.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH counts from 0, so each branch adds one and pads to two digits. The day
        // stays unpadded, so day 5 with MONTH 2 gives "5.03." followed by the year.
        int Month = c.get(Calendar.MONTH);
        String Monat = "KEIN MONAT";
        if (Month == 0)
        {
            Monat = "01";
        }
        else if (Month == 1)
        {
            Monat = "02";
        }
        else if (Month == 2)
        {
            Monat = "03";
        }
        else if (Month == 3)
        {
            Monat = "04";
        }
        else if (Month == 4)
        {
            Monat = "05";
        }
        else if (Month == 5)
        {
            Monat = "06";
        }
        else if (Month == 6)
        {
            Monat = "07";
        }
        else if (Month == 7)
        {
            Monat = "08";
        }
        else if (Month == 8)
        {
            Monat = "09";
        }
        else if (Month == 9)
        {
            Monat = "10";
        }
        else if (Month == 10)
        {
            Monat = "11";
        }
        else if (Month == 11)
        {
            Monat = "12";
        }
        int dayofmonth = c.get(Calendar.DAY_OF_MONTH);
        int Year = c.get(Calendar.YEAR);
        return dayofmonth + "." + Monat + "." + Year;
    }

    public static String getDay(String timestamp)
    {
        Timestamp stamp = new Timestamp(Long.valueOf(timestamp));
        Date date = new Date(stamp.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2 maps to Montag and 1 to
        // Sonntag.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String day = "KEIN TAG";
        if (dayOfWeek == 2)
        {
            day = "Montag";
        }
        else if (dayOfWeek == 3)
        {
            day = "Dienstag";
        }
        else if (dayOfWeek == 4)
        {
            day = "Mittwoch";
        }
        else if (dayOfWeek == 5)
        {
            day = "Donnerstag";
        }
        else if (dayOfWeek == 6)
        {
            day = "Freitag";
        }
        else if (dayOfWeek == 7)
        {
            day = "Samstag";
        }
        else if (dayOfWeek == 1)
        {
            day = "Sonntag";
        }

        return day;
    }

    public static String getTimeHHMM(String timestamp)
    {
        Timestamp stamp = new Timestamp(Long.valueOf(timestamp));
        Date date = new Date(stamp.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int Stunde = c.get(Calendar.HOUR_OF_DAY);
        int Minute = c.get(Calendar.MINUTE);
        String Minuten = "KEINE MINUTEN";
        // Only minutes are zero-padded and the hour is left as is: hour 9 and minute 5 give
        // "9:05".
        if (Minute == 0)
        {
            Minuten = "00";
        }
        else if (Minute == 1)
        {
            Minuten = "01";
        }
        else if (Minute == 2)
        {
            Minuten = "02";
        }
        else if (Minute == 3)
        {
            Minuten = "03";
        }
        else if (Minute == 4)
        {
            Minuten = "04";
        }
        else if (Minute == 5)
        {
            Minuten = "05";
        }
        else if (Minute == 6)
        {
            Minuten = "06";
        }
        else if (Minute == 7)
        {
            Minuten = "07";
        }
        else if (Minute == 8)
        {
            Minuten = "08";
        }
        else if (Minute == 9)
        {
            Minuten = "09";
        }
        else
        {
            Minuten = Integer.toString(Minute);
        }
        return Stunde + ":" + Minuten;
    }

    public static String getTimeMMSSCountdown(int timeMillis)
    {
        // Whole hours are dropped by the remainder step. 3,725,000 ms is 1 h 2 min 5 s: 3,725,000
        // % 3,600,000 = 125,000, and / 60,000 gives 2, so the result is "02:05".
        int min = timeMillis % (1000 * 60 * 60) / (1000 * 60);
        String Minuten = Integer.toString(min);
        if (min == 0)
        {
            Minuten = "00";
        }
        else if (min == 1)
        {
            Minuten = "01";
        }
        else if (min == 2)
        {
            Minuten = "02";
        }
        else if (min == 3)
        {
            Minuten = "03";
        }
        else if (min == 4)
        {
            Minuten = "04";
        }
        else if (min == 5)
        {
            Minuten = "05";
        }
        else if (min == 6)
        {
            Minuten = "06";
        }
        else if (min == 7)
        {
            Minuten = "07";
        }
        else if (min == 8)
        {
            Minuten = "08";
        }
        else if (min == 9)
        {
            Minuten = "09";
        }

        // Java's % keeps the sign, so a negative input gives a negative unpadded part: -5,000 ms
        // gives "00:-5".
        int sec = timeMillis % (1000 * 60) / (1000);
        String Sekunden = Integer.toString(sec);
        if (sec == 0)
        {
            Sekunden = "00";
        }
        else if (sec == 1)
        {
            Sekunden = "01";
        }
        else if (sec == 2)
        {
            Sekunden = "02";
        }
        else if (sec == 3)
        {
            Sekunden = "03";
        }
        else if (sec == 4)
        {
            Sekunden = "04";
        }
        else if (sec == 5)
        {
            Sekunden = "05";
        }
        else if (sec == 6)
        {
            Sekunden = "06";
        }
        else if (sec == 7)
        {
            Sekunden = "07";
        }
        else if (sec == 8)
        {
            Sekunden = "08";
        }
        else if (sec == 9)
        {
            Sekunden = "09";
        }


        return Minuten + ":" + Sekunden;
    }
    
    public static String getTimeSSCountdown(int timeMillis)
    {
        // Gives only the seconds within the current minute, unpadded: 65,000 ms gives "5".
        int sec = timeMillis % (1000 * 60) / (1000);
        
        return Integer.toString(sec);
    }
    
    @SuppressWarnings("deprecation")
	public static void saveLoginTime(Player p)
    {
    	Calendar c = Calendar.getInstance();
    	c.setTime(new Date());
    	String playeruuid = p.getUniqueId().toString();
    	
    	YamlConfiguration yaml = new YamlConfiguration();
    	
        // If the load fails, the method returns before greeting or saving anything.
        try {
            yaml.load("plugins/PlanetFx/login.yml");
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
            return;
        }
        
        // A null here means the UUID has no entry yet, so this is the player's first login.
        if(yaml.getString(playeruuid) == null)
        { 	
        	yaml.set(playeruuid + ".name", p.getName());
        	yaml.set(playeruuid + ".LastLogin",String.valueOf(c.getTimeInMillis()));
        	
        	//Beim ersten Einloggen des Spielers in das Multiplayer
        	p.sendMessage(ChatColor.AQUA + "Willkommen auf dem Planet-Fx Varo Server! varo.example");
        }
        else
        {
        	//Ist die Spielzeit seit dem letzten Login abgelaufen, den Login-Zeitpunkt neu setzen
        	Long LastLogin = Long.parseLong(ConvertTimestamp.getLoginTime(p.getUniqueId()));
        	// The stored LastLogin must be a number, or parseLong throws; Main.PlayTime is added
        	// as milliseconds to get the end of the play window.
        	Long KickTime = LastLogin + Main.PlayTime;
        	Long now = c.getTimeInMillis();
        	Long diff = KickTime - now;
        	// A minus sign in diff's decimal text means now is past KickTime, and only then is
        	// LastLogin reset. A difference of exactly 0 has no minus, so the window is not reset.
        	// With LastLogin 1,000, PlayTime 500 and now 2,000, diff is -500 and the time is
        	// reset; while the window is still open the old value stays, so rejoining does not
        	// extend it.
        	if(diff.toString().contains("-"))
        	{
        		yaml.set(playeruuid + ".LastLogin",String.valueOf(c.getTimeInMillis()));
        	}
        }
          
        try {
        	// The file is saved on every call that loaded it, even when no value changed.
        	yaml.save("plugins/PlanetFx/login.yml");
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
    
    /**
     * Returns epoch milliseconds as a decimal string, the same form the timestamp parsers above
     * accept.
     */
    public static String getTimestampNow()
    {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date());
    	
    	return String.valueOf(calendar.getTimeInMillis());
    }
    
    /**
     * Returns null for an unknown UUID, and also when the load fails, since an unloaded config is
     * empty.
     */
    public static String getLoginTime(UUID uuid)
    {
    	YamlConfiguration yaml = new YamlConfiguration();
    	
    	try
    	{
    		yaml.load("plugins/PlanetFx/login.yml");
    	}
    	catch (IOException | InvalidConfigurationException exception)
    	{
    		exception.printStackTrace();
    	}
        
        return yaml.getString(uuid.toString() + ".LastLogin");
    }
    
    public static String getTimeHHMMSSCountdown(int timeMillis)
    {
    	// Hours are not reduced modulo 24. 90,061,000 ms gives 25 h, 1 min and 1 s, that is
    	// "25:01:01". The int parameter caps the input at about 596 hours.
    	int hour = timeMillis / (1000 * 60 * 60);
        String Stunden = Integer.toString(hour);
        if (hour == 0)
        {
            Stunden = "00";
        }
        else if (hour == 1)
        {
            Stunden = "01";
        }
        else if (hour == 2)
        {
            Stunden = "02";
        }
        else if (hour == 3)
        {
            Stunden = "03";
        }
        else if (hour == 4)
        {
            Stunden = "04";
        }
        else if (hour == 5)
        {
            Stunden = "05";
        }
        else if (hour == 6)
        {
            Stunden = "06";
        }
        else if (hour == 7)
        {
            Stunden = "07";
        }
        else if (hour == 8)
        {
            Stunden = "08";
        }
        else if (hour == 9)
        {
            Stunden = "09";
        }
        
        int min = timeMillis % (1000 * 60 * 60) / (1000 * 60);
        String Minuten = Integer.toString(min);
        if (min == 0)
        {
            Minuten = "00";
        }
        else if (min == 1)
        {
            Minuten = "01";
        }
        else if (min == 2)
        {
            Minuten = "02";
        }
        else if (min == 3)
        {
            Minuten = "03";
        }
        else if (min == 4)
        {
            Minuten = "04";
        }
        else if (min == 5)
        {
            Minuten = "05";
        }
        else if (min == 6)
        {
            Minuten = "06";
        }
        else if (min == 7)
        {
            Minuten = "07";
        }
        else if (min == 8)
        {
            Minuten = "08";
        }
        else if (min == 9)
        {
            Minuten = "09";
        }

        int sec = timeMillis % (1000 * 60) / (1000);
        String Sekunden = Integer.toString(sec);
        if (sec == 0)
        {
            Sekunden = "00";
        }
        else if (sec == 1)
        {
            Sekunden = "01";
        }
        else if (sec == 2)
        {
            Sekunden = "02";
        }
        else if (sec == 3)
        {
            Sekunden = "03";
        }
        else if (sec == 4)
        {
            Sekunden = "04";
        }
        else if (sec == 5)
        {
            Sekunden = "05";
        }
        else if (sec == 6)
        {
            Sekunden = "06";
        }
        else if (sec == 7)
        {
            Sekunden = "07";
        }
        else if (sec == 8)
        {
            Sekunden = "08";
        }
        else if (sec == 9)
        {
            Sekunden = "09";
        }


        return Stunden + ":" + Minuten + ":" + Sekunden;
    }
}
