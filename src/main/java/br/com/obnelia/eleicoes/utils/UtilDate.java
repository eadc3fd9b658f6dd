package br.com.obnelia.eleicoes.utils;

import android.content.Context;
import android.util.Log;

import br.com.obnelia.eleicoes.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Class with methods to deal with date values.
 */
public class UtilDate
{
  /**
   * Values below this get a leading zero, so 7 becomes "07" while 12 stays "12".
   */
  private static final int DECIMAL = 10;
  /**
   * Index of the first month digit in a "dd/MM" string; the day occupies indexes 0 and 1.
   */
  private static final int MONTH_START = 3;
  private static final int MONTH_END = 5;
  private static final String ZERO = "0";
  private static final String LOG_TAG = UtilDate.class.getSimpleName();

  private String mDate = null;
  private int mHour = 0;
  private int mMin = 0;
  private int mDay = 0;
  private int mMonth = 0;
  private int mYear = 0;

  public static final String TEMPLATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  public static final String TEMPLATE_DATE_FORMAT_yyyyMMddTHHmmssTAG = "yyyyMMddHHmmss";
  public static final String TEMPLATE_DATE_FORMAT_yyyyMMddTAG = "yyyyMMdd";
  public static final String TIMEZONE_UTC = "UTC";

  /**
   * Parses the date at once, so a built instance always has its fields filled; a string that does
   * not match TEMPLATE_DATE_FORMAT throws ParseException.
   */
  public UtilDate( String date ) throws ParseException
  {
    mDate = date;
    parseDate();
  }

  /**
   * Compare two dates (format dd/MM)
   * 
   * @param firstDate
   * @param secondDate
   * @return true if the dates are equal. false if they are not.
   */
  public static boolean compareDate( String firstDate, String secondDate )
  {
    // For "05/11" the day is substring(0, 2) = "05" and the month is substring(3, 5) = "11".
    // Strings shorter than 5 characters throw StringIndexOutOfBoundsException and non-digits throw
    // NumberFormatException; neither is caught.
    int firstDay = Integer.parseInt( firstDate.substring( 0, MONTH_START - 1 ) );
    int firstMonth = Integer.parseInt( firstDate.substring( MONTH_START, MONTH_END ) );

    int secondDay = Integer.parseInt( secondDate.substring( 0, MONTH_START - 1 ) );
    int secondMonth = Integer.parseInt( secondDate.substring( MONTH_START, MONTH_END ) );

    // The separator character is never checked, so "05-11" equals "05/11".
    return ( secondMonth == firstMonth ) && ( secondDay == firstDay );
  }

  /**
   * Method to compare two dates (format yyyy-MM-dd'T'HH:mm:ss.SSSZ)
   * 
   * @param firstDate
   * @param secondDate
   * @return integer with compare result. 0 if the two dates are equals or can't be parsed, a negative value if the
   *         first date is earlier than the second, or a value greater than 0 if it is after it.
   */
  public static int compareDateInt( String firstDate, String secondDate )
  {
    int result = 0;

    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT, Locale.getDefault() );
      Date firstParsedDate = dateFormat.parse( firstDate );
      Date secondParsedDate = dateFormat.parse( secondDate );
      // An unparseable date leaves result at 0, so it cannot be told apart from two equal dates.
      result = firstParsedDate.compareTo( secondParsedDate );
    }
    catch ( ParseException e )
    {
      e.printStackTrace();
      Log.e( LOG_TAG, "Failed to compare dates." );
    }

    return result;
  }

  /**
   * Convert int day of week to a string
   * 
   * @param dayOfWeek
   *          like {@link Calendar#DAY_OF_WEEK} and {@link GregorianCalendar#get}
   * @return {@link String} with the day of week
   */
  private static String dayOfWeekToString( Context context, int dayOfWeek )
  {
    // dayOfWeek runs from Calendar.SUNDAY (1) to SATURDAY (7), so subtracting 1 indexes the array
    // from 0; R.array.weekdays must hold at least seven entries, Sunday first.
    return context.getResources().getStringArray( R.array.weekdays )[dayOfWeek - 1];
  }

  /**
   * Add zero to the argument if necessary (<10).
   * 
   * @param value
   *          a number to be formatted.
   * @return {@link String} with the number parsing result.
   */
  private static String formatAddZero( int value )
  {
    String result;

    // Negative values get no padding, so -3 stays "-3" and not "0-3".
    if ( value >= 0 && value < DECIMAL )
    {
      result = ZERO + value;
    }
    else
    {
      result = String.valueOf( value );
    }

    return result;
  }

  /**
   * Method to format a game date (format yyyyMMddHHmmss).
   * 
   * @param context
   *          Android context to be used.
   * @param date
   *          game date to be formatted.
   * @return game date with this format: Qua 11/07 - 22h00; if the date is invalid, an empty string is returned
   */
  public static String getGameDate( Context context, String date )
  {
    StringBuilder formattedDate = new StringBuilder();

    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTHHmmssTAG, Locale.getDefault() );
      // Input such as "20140711220000" is read in the device's default time zone; the fields below
      // come from that same zone.
      Date gameDate = dateFormat.parse( date );

      Calendar calendar = GregorianCalendar.getInstance();
      calendar.setTime( gameDate );

      int dayOfWeek = calendar.get( Calendar.DAY_OF_WEEK );
      int dayOfMonth = calendar.get( Calendar.DAY_OF_MONTH );
      // Calendar.MONTH is zero-based, so January gives 0 and is shifted to 1 here.
      int month = calendar.get( Calendar.MONTH ) + 1;
      int hour = calendar.get( Calendar.HOUR_OF_DAY );
      int min = calendar.get( Calendar.MINUTE );

      formattedDate.append( dayOfWeekToString( context, dayOfWeek ) );
      formattedDate.append( " " );
      formattedDate.append( formatAddZero( dayOfMonth ) );
      formattedDate.append( "/" );
      formattedDate.append( formatAddZero( month ) );
      formattedDate.append( " - " );
      formattedDate.append( formatAddZero( hour ) );
      formattedDate.append( "h" );
      formattedDate.append( formatAddZero( min ) );

    }
    catch ( Exception e )
    {
      Log.e( LOG_TAG, "Failed to compare dates." );
    }

    return formattedDate.toString();
  }

  /**
   * Method to format a game date without hour format (format yyyyMMdd).
   * 
   * @param context
   *          Android context to be used.
   * @param date
   *          game date to be formatted.
   * @return game date with this format: Qua 11/07; if the date is invalid, an empty string is returned
   */
  public static String getGameDateWithoutHour( Context context, String date )
  {
    StringBuilder formattedDate = new StringBuilder();

    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTAG, Locale.getDefault() );
      Date gameDate = dateFormat.parse( date );

      Calendar calendar = GregorianCalendar.getInstance();
      calendar.setTime( gameDate );

      int dayOfWeek = calendar.get( Calendar.DAY_OF_WEEK );
      int dayOfMonth = calendar.get( Calendar.DAY_OF_MONTH );
      int month = calendar.get( Calendar.MONTH ) + 1;

      formattedDate.append( dayOfWeekToString( context, dayOfWeek ) );
      formattedDate.append( " " );
      formattedDate.append( formatAddZero( dayOfMonth ) );
      formattedDate.append( "/" );
      formattedDate.append( formatAddZero( month ) );

    }
    catch ( Exception e )
    {
      Log.e( LOG_TAG, "Failed to compare dates." );
    }

    return formattedDate.toString();
  }

  /**
   * Method to format a game date (format yyyyMMddHHmmss).
   * 
   * @param context
   *          Android context to be used.
   * @param date
   *          game date to be formatted.
   * @return game date with this format: 11/07 - 22h00; if the date is invalid, an empty string is returned
   */
  public static String getGameShortDate( Context context, String date )
  {
    StringBuilder shortDate = new StringBuilder();

    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTHHmmssTAG, Locale.getDefault() );
      Date gameDate = dateFormat.parse( date );

      Calendar calendar = GregorianCalendar.getInstance();
      calendar.setTime( gameDate );

      int dayOfMonth = calendar.get( Calendar.DAY_OF_MONTH );
      int month = calendar.get( Calendar.MONTH ) + 1;
      int hour = calendar.get( Calendar.HOUR_OF_DAY );
      int min = calendar.get( Calendar.MINUTE );

      shortDate.append( formatAddZero( dayOfMonth ) );
      shortDate.append( "/" );
      shortDate.append( formatAddZero( month ) );
      shortDate.append( " - " );
      shortDate.append( formatAddZero( hour ) );
      shortDate.append( "h" );
      shortDate.append( formatAddZero( min ) );

    }
    catch ( ParseException e )
    {
      e.printStackTrace();
      Log.e( LOG_TAG, "Failed to compare dates." );
    }

    return shortDate.toString();
  }

  /**
   * Method to format a game date without hour format (format yyyyMMdd).
   * 
   * @param context
   *          Android context to be used.
   * @param date
   *          game date to be formatted.
   * @return game date with this format: 11/07; if the date is invalid, an empty string is returned
   */
  public static String getGameShortDateWithoutHour( Context context, String date )
  {
    StringBuilder shortDate = new StringBuilder();

    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTAG, Locale.getDefault() );
      Date gameDate = dateFormat.parse( date );

      Calendar calendar = GregorianCalendar.getInstance();
      calendar.setTime( gameDate );

      int dayOfMonth = calendar.get( Calendar.DAY_OF_MONTH );
      int month = calendar.get( Calendar.MONTH ) + 1;

      shortDate.append( formatAddZero( dayOfMonth ) );
      shortDate.append( "/" );
      shortDate.append( formatAddZero( month ) );
    }
    catch ( ParseException e )
    {
      e.printStackTrace();
      Log.e( LOG_TAG, "Failed to compare dates." );
    }

    return shortDate.toString();
  }

  /**
   * Method to get the date in which a tweet was posted.
   * 
   * @param date
   *          Tweet date.
   * @return Tweet date in this format: 11/07/14
   */
  public static String getTweetDate( String date )
  {
    StringBuilder formattedDate = new StringBuilder();

    try
    {
      // Null or empty input returns an empty string without trying to parse.
      if ( UtilString.isStringNotEmpty( date ) )
      {
        // First we parse the input string as a date from the template above.
        SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTHHmmssTAG,
                                                            Locale.getDefault() );
        Date parsedDate = dateFormat.parse( date );

        // We format the date taking into account only the date (day, month and year)
        dateFormat = new SimpleDateFormat( "dd/MM/yy", Locale.getDefault() );
        formattedDate.append( dateFormat.format( parsedDate ) );
      }
    }
    catch ( ParseException e )
    {
      Log.e( LOG_TAG, "Failed to format date." );
    }

    return formattedDate.toString();
  }

  /**
   * Method to get the time in which a tweet was posted.
   * 
   * @param date
   *          Tweet date.
   * @return Tweet time in this format: 11h05
   */
  public static String getTweetTime( String date )
  {
    StringBuilder formattedDate = new StringBuilder();

    try
    {
      if ( UtilString.isStringNotEmpty( date ) )
      {
        // First we parse the input string as a date from the template above.
        SimpleDateFormat dateFormat = new SimpleDateFormat( TEMPLATE_DATE_FORMAT_yyyyMMddTHHmmssTAG,
                                                            Locale.getDefault() );
        Date parsedDate = dateFormat.parse( date );

        // We format the date taking into account only the time (hour and minutes)
        dateFormat = new SimpleDateFormat( "HH'h'mm", Locale.getDefault() );
        formattedDate.append( dateFormat.format( parsedDate ) );
      }
    }
    catch ( ParseException e )
    {
      Log.e( LOG_TAG, "Failed to format date." );
    }

    return formattedDate.toString();
  }

  /**
   * Method to parse the mDate date.
   * 
   * @throws ParseException
   *           if the date format is invalid or could not be recognized.
   */
  private void parseDate() throws ParseException
  {
    ArrayList<String> formats = new ArrayList<String>();
    // Only one format is tried; a string matching none of the list falls through to the exception
    // below.
    formats.add( TEMPLATE_DATE_FORMAT ); // formats for "2013-12-16T22:27:53.610+00:00"

    for ( String format : formats )
    {
      SimpleDateFormat sdf = new SimpleDateFormat( format, Locale.getDefault() );

      try
      {
        // The Z pattern letter matches RFC 822 zones such as "+0000"; whether a colon form like
        // "+00:00" parses depends on the platform's SimpleDateFormat.
        Date parsedDate = sdf.parse( mDate );

        if ( parsedDate != null )
        {
          Calendar c = GregorianCalendar.getInstance();
          c.setTime( parsedDate );
          mHour = c.get( Calendar.HOUR_OF_DAY );
          mMin = c.get( Calendar.MINUTE );
          mDay = c.get( Calendar.DAY_OF_MONTH );
          mMonth = c.get( Calendar.MONTH ) + 1;
          mYear = c.get( Calendar.YEAR );

          // Stops at the first format that parses, so list order sets priority when several
          // formats could match.
          return;
        }
      }
      catch ( ParseException pe )
      {
        continue;
      }
    }

    // The error offset is always 0, whatever position the parse failed at.
    throw new ParseException( "Erro during date parsing - date format not found", 0 );
  }

  /**
   * Method to parse a date in the format yyyy-MM-dd HH:mm:ss.
   * 
   * @param date
   *          to be parsed.
   * @return the parsed {@link Date}, or null if it can't be parsed.
   */
  public static Date parseTemplateDate( String date )
  {
    Date parsedDate = null;

    SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );

    try
    {
      // A null date is not caught here and propagates from parse.
      parsedDate = dateFormat.parse( date );
    }
    catch ( ParseException e )
    {
      // an unparseable date yields null
    }

    return parsedDate;
  }

  /**
   * Get date infos like : 20/05 20h00.
   * 
   * @param sufix
   *          , letter for insert between date.
   */
  public String getDateAndTime( String sufix )
  {
    StringBuilder builder = new StringBuilder();
    // The suffix is placed between date and time, so a suffix of " " with 20/05 20:00 gives "20/05
    // 20h00".
    builder.append( getDateTitle() ).append( sufix ).append( getHourTitle() );

    return builder.toString();
  }

  /**
   * Format date 16/5 to 16/05.
   */
  public String getDateTitle()
  {
    StringBuilder builder = new StringBuilder();
    builder.append( formatAddZero( mDay ) ).append( "/" ).append( formatAddZero( mMonth ) );
    return builder.toString();
  }

  public int getDay()
  {
    return mDay;
  }

  /**
   * Get date infos like : 20/05/2014 20h00.
   * 
   * @param sufix
   *          , letter for insert between date.
   */
  public String getFullDateAndTime( String sufix )
  {
    StringBuilder builder = new StringBuilder();
    builder.append( getFullDateTitle() ).append( sufix ).append( getHourTitle() );

    return builder.toString();
  }

  /**
   * Format date like 30/12/2014.
   */
  public String getFullDateTitle()
  {
    StringBuilder builder = new StringBuilder();
    // The year is four digits in practice, so formatAddZero leaves it unchanged, e.g. 2014.
    builder.append( formatAddZero( mDay ) ).append( "/" ).append( formatAddZero( mMonth ) ).append( "/" )
           .append( formatAddZero( mYear ) );
    return builder.toString();
  }

  public int getHour()
  {
    return mHour;
  }

  /**
   * Format time 16h5 to 16h05.
   */
  public String getHourTitle()
  {
    StringBuilder builder = new StringBuilder();
    builder.append( formatAddZero( mHour ) ).append( "h" ).append( formatAddZero( mMin ) );
    return builder.toString();
  }

  public int getMin()
  {
    return mMin;
  }

  public int getMonth()
  {
    return mMonth;
  }

  public int getYear()
  {
    return mYear;
  }
}
