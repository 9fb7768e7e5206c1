/*
 * Turns a count of seconds into display strings: a spelled-out duration, its first-unit short
 * form, a compact letter form, and mm:ss and h:mm:ss clocks. formatDuration and
 * formatCompactDuration split the seconds into days, hours, minutes and seconds as strings. Their
 * builders skip fields equal to "0". Input of zero or less gives "0 secs".
 */
package com.zenlenix.sig.engine.support;

public class TimeFormatter {

	 /**
	  * Keeps the first two words of the trimmed long form, which is the largest non-zero unit.
	  * Example: 3725 gives "1 Hr 2 Mins 5 Secs", which becomes "1 Hr"; 45 gives "45 Secs", which
	  * is kept whole.
	  */
	 public static String formatShortDuration(long totalSeconds1) 
     {
		 String description ="";
		 description = formatDuration(totalSeconds1);
		 description = description.trim();
		 // Index of the second space, or -1 when the text has fewer than two spaces.
		 int indexOfSpace = description.indexOf(" ",description.indexOf(" ")+1);
		 
		 String formatedString ="";
		 if(indexOfSpace!=-1)
		 {		 
				formatedString=description.substring(0, indexOfSpace);
		 }
		 else
		 {
			 formatedString=description;
		 }
		 return formatedString;
     }
	 
	 public static String formatDuration(long totalSeconds1) 
     {
		 String description ="";
         
         if(totalSeconds1>0)
         {
        	 // The cast binds before the %, so the seconds field comes from the value narrowed to
        	 // int.
        	 int totalSeconds= (int)totalSeconds1 % 60;

        	 long totalMinutes = totalSeconds1 / 60;

        	 // 60 * 24 = 1440 minutes per day. Example: 90061 s gives 1501 minutes, which is 1
        	 // day.
        	 int totalDays = (int)totalMinutes / (60 * 24);

        	 // Hours come from the minutes left after whole days: 1501 % 1440 = 61, and 61 / 60 =
        	 // 1 hour.
        	 int totalHours = (int)(totalMinutes % (60 * 24)) / 60;

        	 int totalMins = (int)((totalMinutes % (60 * 24)) % 60);

        	 String arr[] = new String[4];
        	 arr[0] = String.valueOf(totalDays);
        	 arr[1] = String.valueOf(totalHours);
        	 arr[2] = String.valueOf(totalMins);
        	 arr[3] = String.valueOf(totalSeconds);
        	 
             description=buildLongDuration(arr);              
         }
         
         else
         {
                  description="0 secs";
         }
         return description;
     }
	 
	 
                
    /**
     * Expects days, hours, minutes and seconds in that order. Each non-zero field adds its value
     * and unit, with an "s" for values above 1. Pieces after the first start with a space, so the
     * result starts with a space when days is zero, and the seconds piece adds a trailing space.
     * Example: 90061 gives "1 Day 1 Hr 1 Min 1 Sec ".
     */
    private static String buildLongDuration(String[] times)
    {
    	String endTimeslong = "";
         
        if (!times[0].equals("0"))
        {
             System.out.println("inside days");
             endTimeslong = times[0] + " Day"+"";
             if (Integer.parseInt(times[0]) > 1)
             {
                  endTimeslong = endTimeslong + "s";
             }
        }
        if (!times[1].equals("0"))
        {
        System.out.println("inside hours");           
        endTimeslong = endTimeslong + " " + times[1] + " Hr";
        if (Integer.parseInt(times[1]) > 1)
        {
             endTimeslong = endTimeslong + "s";
        }
        }
        if (!times[2].equals("0"))
        {
	        endTimeslong = endTimeslong + " " + times[2] + " Min";
	        if (Integer.parseInt(times[2]) > 1)
	        {
	             endTimeslong = endTimeslong + "s";
	        }
        }
        if (!times[3].equals("0"))
        {
        endTimeslong = endTimeslong + " " + times[3] + " Sec";
        if (Integer.parseInt(times[3]) > 1)
        {
             endTimeslong = endTimeslong + "s";
        }
        endTimeslong = endTimeslong + " ";
        }
        
        // Reached only when every field is "0".
        if(endTimeslong.trim().equals(""))
       {
    	   endTimeslong = "0";
       }
       return endTimeslong;
    }

    /**
     * Minutes are not wrapped into hours, so 3725 gives "62:05" and 0 gives "00:00".
     */
    public static String formatClock(long totalSeconds1) 
    {
    	String secString="";
    	String minuteString="";
    	secString=new StringBuilder(String.valueOf((int) totalSeconds1 % 60)).toString();
    	// Pads only single-digit values, so 5 becomes "05".
    	if (secString.length()==1)
    	{
    		secString="0" + (((int) totalSeconds1 % 60));
    	}
    	else
    	{
    		secString=new StringBuilder(String.valueOf((int) totalSeconds1 % 60)).toString();
    	}
    
    	minuteString=new StringBuilder(String.valueOf((int) totalSeconds1 / 60)).toString();
    	if (minuteString.length()==1)
    	{
    		minuteString="0" + (((int) totalSeconds1 / 60));
    	}
    	else
    	{
    		minuteString=new StringBuilder(String.valueOf((int) totalSeconds1 / 60)).toString();
    	}
    	
    	
    	return minuteString+":"+secString;
    }
    
    
    /**
     * Example: 3725 gives seconds "05", minutes 62 % 60 = 2 padded to "02", and hours 62 / 60 = 1,
     * so the result is "1:02:05". Hours are never padded or wrapped at 24.
     */
    public static String formatHms(long totalSeconds1) 
    {
    	String secString="";
    	String minuteString="";
    	String hrs;
    	hrs="";
    	secString=new StringBuilder(String.valueOf((int) totalSeconds1 % 60)).toString();
    	if (secString.length()==1)
    	{
    		secString="0" + (((int) totalSeconds1 % 60));
    	}
    	else
    	{
    		secString=new StringBuilder(String.valueOf((int) totalSeconds1 % 60)).toString();
    	}
    
    	long totalMinutes = totalSeconds1 / 60;
    	minuteString=new StringBuilder(String.valueOf((int) totalMinutes % 60)).toString();
    	if (minuteString.length()==1)
    	{
    		minuteString="0" + (((int) totalMinutes % 60));
    	}
    	else
    	{
    		minuteString=new StringBuilder(String.valueOf((int) totalMinutes % 60)).toString();
    	}
    	
    	
    	// Concatenating with the empty hrs string turns the long hour count into text.
    	hrs = hrs + totalMinutes / 60;
    	
    	return hrs+":"+minuteString+":"+secString;
       
    }
    
    
    /**
     * Same split as formatDuration, but the result is built with single letters, so 3725 gives "
     * 1H 2M 5S ", left untrimmed.
     */
    public static String formatCompactDuration(long totalSeconds1) 
    {
		 String description;
         
         if(totalSeconds1>0)
         {
        	 int totalSeconds= (int)totalSeconds1 % 60;

        	 long totalMinutes = totalSeconds1 / 60;

        	 int totalDays = (int)totalMinutes / (60 * 24);

        	 int totalHours = (int)(totalMinutes % (60 * 24)) / 60;

        	 int totalMins = (int)((totalMinutes % (60 * 24)) % 60);

        	 String arr[] = new String[4];
        	 arr[0] = String.valueOf(totalDays);
        	 arr[1] = String.valueOf(totalHours);
        	 arr[2] = String.valueOf(totalMins);
        	 arr[3] = String.valueOf(totalSeconds);
        	 
             description=buildCompactDuration(arr);              
         }
         
         else
         {
                  description="0 secs";
         }
         return description;
     }

	 /**
	  * Same layout rules as buildLongDuration, including the leading and trailing spaces, but it
	  * uses D, H, M and S with no plural forms.
	  */
	 private static String buildCompactDuration(String[] times)
	    {
	    	String endTimeslong = "";
	         
	        if (!times[0].equals("0"))
	        {
	             System.out.println("inside days");
	             endTimeslong = times[0] + "D"+"";	             
	        }
	        if (!times[1].equals("0"))
	        {
	        System.out.println("inside hours");           
	        endTimeslong = endTimeslong + " " + times[1] + "H";	        
	        }
	        if (!times[2].equals("0"))
	        {
		        endTimeslong = endTimeslong + " " + times[2] + "M";
	        }
	        if (!times[3].equals("0"))
	        {
	        endTimeslong = endTimeslong + " " + times[3] + "S";
	       
	        endTimeslong = endTimeslong + " ";
	        }
	        
	        if(endTimeslong.trim().equals(""))
	       {
	    	   endTimeslong = "0";
	       }
	       
	       return endTimeslong;
	    }
	
}
