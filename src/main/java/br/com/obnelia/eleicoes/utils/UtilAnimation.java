package br.com.obnelia.eleicoes.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Class with helpful methods to wrap common animation steps.
 */
public class UtilAnimation
{
  /**
   * Method to init an animation that will automatically clear itself via {@link Animation.AnimationListener}.
   * 
   * @param context
   *          Android context to be used.
   * @param view
   *          to init the animation.
   * @param animationRes
   *          for pick an animation resource
   */
  public void startAnimation( Context context, final View view, int animationRes )
  {
    // A null context or view makes this a no-op instead of throwing.
    if ( context != null && view != null )
    {
      Animation animation = AnimationUtils.loadAnimation( context, animationRes );

      // The listener clears the animation from the view when it ends, so a finished animation does
      // not stay attached to the view.
      animation.setAnimationListener( new Animation.AnimationListener()
      {
        @Override
        public void onAnimationStart( Animation animation )
        {
        }

        @Override
        public void onAnimationRepeat( Animation animation )
        {
        }

        @Override
        public void onAnimationEnd( Animation animation )
        {
          // The view is final and was checked non-null before the listener was made, so this check
          // always passes.
          if ( view != null )
          {
            view.clearAnimation();
          }
        }
      } );

      view.startAnimation( animation );
    }
  }
}
