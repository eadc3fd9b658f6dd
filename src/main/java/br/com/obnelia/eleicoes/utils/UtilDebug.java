package br.com.obnelia.eleicoes.utils;

import br.com.obnelia.eleicoes.model.bean.ListViewItem;

import java.util.ArrayList;

/**
 * Class with helpful methods to wrap common debug steps.
 */
public final class UtilDebug
{
  // Flag to enable/disable related trackings
  private final static boolean ENABLE_TRACK_REQUESTS = false;
  /**
   * Neither flag is read by the methods in this class.
   */
  private final static boolean ENABLE_TRACK_ADS = false;

  private final static String LOG_TAG = UtilDebug.class.getSimpleName();

  private UtilDebug()
  {
    // private constructor to avoid instancing.
  }

  /**
   * Method to walk a list of {@link ListViewItem} for debug purposes.
   * 
   * @param listViewItems
   *          Array list of listViewItems objects to be walked.
   */
  public static void printListViewItemList( ArrayList<ListViewItem> listViewItems )
  {
    // A null list is ignored; each item, null included, is passed to printListViewItemURLs.
    if ( listViewItems != null )
    {
      for ( int i = 0; i < listViewItems.size(); i++ )
      {
        ListViewItem listViewItem = listViewItems.get( i );

        printListViewItemURLs( listViewItem );
      }
    }
  }

  /**
   * Helper method for the URLs of an object; prints nothing.
   */
  private static void printListViewItemURLs( ListViewItem listViewItem )
  {
  }

  /**
   * Has an empty body, so calls here record nothing whatever the arguments.
   */
  public static void trackAds( String category, String action, String label )
  {
  }

  /**
   * Track request success/failed
   * 
   * @param category
   *          {@link String}
   * @param action
   *          {@link String}
   * @param label
   *          {@link String}
   */
  public static void trackRequest( String category, String action, String label )
  {
  }
}
