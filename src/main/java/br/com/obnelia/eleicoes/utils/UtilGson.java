package br.com.obnelia.eleicoes.utils;

import android.util.Log;

import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

/**
 * Class with helpful methods to wrap common operations with {@link Gson} objects.
 */
public abstract class UtilGson
{
  private final static String LOG_TAG = UtilGson.class.getSimpleName();
  private static final String REGEX_WHITESPACE = "\\s+";
  private static final String BLANK = "";
  private static final String BOOLEAN_FALSE = "false";
  private static final String BOOLEAN_TRUE = "true";

  // Static variable to hold an instance of Gson.
  private static Gson sGson = null;

  /**
   * Convert the json string to the object passed as parameter.
   * 
   * @param jsonString
   *          json string to be interpreted by the GSON method.
   * @param objectType
   *          object type in which the json string will be converted.
   * @param usePlainGson
   *          true if plain GSON will be used. False otherwise.
   * @return object of the class passed as parameter, or null if nothing was parsed.
   * @throws Exception
   */
  public static <T extends ConvertFieldsListener> T fromJson( String jsonString, Class<T> objectType, boolean usePlainGson )
    throws Exception
  {

    T object;

    try
    {
      if ( usePlainGson )
      {

        object = getGson().fromJson( jsonString, objectType );
      }
      else
      {
        // Goes straight through the type adapter for objectType, skipping Gson.fromJson's own
        // handling of the input.
        object = getGson().getAdapter( objectType ).fromJson( jsonString );
      }
    }
    catch ( JsonSyntaxException jsonSyntaxException )
    {
      throw new Exception( jsonSyntaxException );
    }
    catch ( MalformedJsonException malformedJsonException )
    {
      throw new Exception( malformedJsonException );
    }

    // Empty or "null" JSON can yield null; the conversion hooks then do not run and null is
    // returned.
    if ( object != null )
    {
      // convertFields runs before convertFieldsInList on every parsed object.
      object.convertFields();
      object.convertFieldsInList();
    }

    return object;
  }

  /**
   * Returns an instance of Gson that only handles fields with the Expose annotation.
   * 
   * @return {@link Gson}
   */
  private static Gson getGson()
  {
    if ( sGson == null )
    {
      // Only fields marked with @Expose are read or written; others stay at their defaults after
      // parsing. Creation is lazy and unsynchronized.
      sGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    return sGson;
  }

  /**
   * Helper method to convert a string to a {@link Boolean} object.
   * 
   * @param value
   *          to be converted.
   * @return null if the string can't be converted, true or false if it can.
   */
  public static Boolean toBoolean( String value )
  {
    Boolean parsedValue = null;

    // All whitespace is removed first, so " tr ue " counts as true. A null value throws
    // NullPointerException.
    value = value.replaceAll( REGEX_WHITESPACE, BLANK );

    if ( value.equalsIgnoreCase( BOOLEAN_TRUE ) )
    {
      parsedValue = Boolean.TRUE;
    }
    else if ( value.equalsIgnoreCase( BOOLEAN_FALSE ) )
    {
      parsedValue = Boolean.FALSE;
    }

    return parsedValue;
  }

  /**
   * Helper method to convert a string to a {@link Integer} object.
   * 
   * @param value
   *          to be converted.
   * @return null if the string can't be converted, the parsed value if it can.
   */
  public static Integer toInteger( String value )
  {
    Integer parsedValue = null;

    try
    {
      // Surrounding spaces make this fail; a null value also fails here and is logged, returning
      // null.
      parsedValue = Integer.valueOf( value );
    }
    catch ( NumberFormatException e )
    {
      Log.e( LOG_TAG, "Failed to convert field " + value + " to Integer. Invalid format." );
    }

    return parsedValue;
  }
}
