/*
 * Custom layout that shows one gallery photo with its subtitle, credit and page-position text, and
 * animates the change into and out of a full-screen view. The constructor inflates the photo_item
 * layout into this view and, in full-screen mode, centers the image and hides the scroll area,
 * page counter and credit. setPhotoItemView fills in the content and, outside full-screen mode,
 * calls onUpdateLayout to size the image frame from the subtitle's text height.
 * animateToFullScreen and animateBackFromFullScreen compute the same vertical offset from screen
 * height, status-bar height and image position, and move the image by it in opposite directions
 * while fading the subtitle and sliding the credit and counter.
 */
package br.com.obnelia.eleicoes.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.view.activity.PhotoDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.ShareableActivity;
import br.com.obnelia.eleicoes.view.components.slideshow.ReportAfterDrawTextView;
import br.com.obnelia.eleicoes.view.components.slideshow.ReportAfterDrawTextView.ReportAfterDrawTextViewListener;
import br.com.obnelia.tools.displaymetrics.UtilsDisplay;

import java.lang.ref.WeakReference;

/**
 * The only constructor takes an Activity plus sizing values and has no Context and AttributeSet
 * form, so the view is built in code and Lint's ViewConstructor check is suppressed.
 */
@SuppressLint("ViewConstructor")
public class PhotoItemView extends RelativeLayout implements ReportAfterDrawTextViewListener {

    // +++++++++++++++++ Constants ++++++++++++++++++++

    private static final double HEIGHT_MODIFIER = 1.3;

    // +++++++++++++++++ Variables ++++++++++++++++++++

    ImageView mImageView;
    /**
     * Loading indicator whose visibility is the state that getLoadingStatus reads and
     * setLoadingStatus writes.
     */
    private RelativeLayout mPhotoLoading;
    private FrameLayout mImageFrame;
    private ReportAfterDrawTextView mSubtitleTextView;
    private ScrollView mScrollView;
    private TextView mCredit;
    private TextView mPages;

    private boolean mIsFullScreen = false;
    /**
     * Held weakly so the view does not keep its activity alive; the animation methods and
     * setPhotoItemView call get() without a null check, so they need the activity to still exist.
     */
    private WeakReference<Activity> mActivity = null;

    /**
     * Heights passed in by the caller; zero means not known yet, and onUpdateLayout then takes
     * them from the laid-out scroll view and credit.
     */
    private int mScrollHeight = 0;
    private int mCreditHeight = 0;

    // ++++++++++++++++++ Behavior +++++++++++++++++++++

    public PhotoItemView(Activity activity, boolean isFullScreen, int scrollHeight, int creditHeight) {
        super(activity);
        mScrollHeight = scrollHeight;
        mCreditHeight = creditHeight;
        mActivity = new WeakReference<Activity>(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below search the inflated tree.
        View view = inflater.inflate(R.layout.photo_item, this);
        mImageView = (ImageView) view.findViewById(R.id.photo_item_photo);
        mPhotoLoading = (RelativeLayout) view.findViewById(R.id.loading);
        mImageFrame = (FrameLayout) view.findViewById(R.id.photo_item_image_frame);
        mScrollView = (ScrollView) view.findViewById(R.id.photo_item_scroll);
        mSubtitleTextView = (ReportAfterDrawTextView) view.findViewById(R.id.photo_item_subtitle);
        mCredit = (TextView) view.findViewById(R.id.photo_item_credit);
        mPages = (TextView) view.findViewById(R.id.photo_item_scroll_position);

        mIsFullScreen = isFullScreen;
        // Full-screen items show only the image, so the scroll area, page counter and credit are
        // hidden and never filled by setPhotoItemView.
        if (mIsFullScreen) {
            // center the image, remove the scroll pages and credits (compact view)
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mImageView.setLayoutParams(params);
            mImageView.setPadding(0, 0, 0, 0);
            mScrollView.setVisibility(View.GONE);
            mPages.setVisibility(View.GONE);
            mCredit.setVisibility(View.GONE);
        }
    }

    // ++++++++++++++++++ Methods +++++++++++++++++++++

    @SuppressLint("NewApi")
    public void animateBackFromFullScreen() {
        final int transitionDuration = 500;

        // come back from full screen mode
        final Animation anim1 = new AlphaAnimation(0, 1);
        anim1.setStartOffset(0L);

        // Slides the credit and counter up from one of their own heights below their place to it,
        // the reverse of the slide in animateToFullScreen.
        Animation anim2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anim2.setFillAfter(true);

        anim1.setDuration(transitionDuration);
        anim2.setDuration(transitionDuration);

        // The credit and counter share one animation object, so they slide in step.
        mCredit.setAnimation(anim2);
        mPages.setAnimation(anim2);

        // The fade is wrapped in a set with fillAfter so the subtitle stays at full opacity once
        // the fade ends.
        AnimationSet a = new AnimationSet(false);
        a.addAnimation(anim1);
        a.setFillAfter(true);

        mSubtitleTextView.startAnimation(a);

        DisplayMetrics displayMetrics = UtilsDisplay.getDisplayMetrics(mActivity.get().getApplicationContext());

        Rect visibleFrame = new Rect();
        mActivity.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // The top of the window's visible frame is used as the status-bar height.
        int toolbarHeight = visibleFrame.top;

        int[] imageLocation = new int[2];
        mImageView.getLocationOnScreen(imageLocation);

        // This is the top position that would center the image vertically. For example, on a 1920
        // px screen with a 1000 px image the value is 460. The offset is the signed move from the
        // actual top to it: down when the image sits above it, up when below.
        int maxHeight = (displayMetrics.heightPixels - mImageView.getMeasuredHeight()) / 2;
        int imageVerticalOffset = maxHeight - imageLocation[1];

        float maxActionBarHeight = mActivity.get().getResources().getDimension(R.dimen.gallery_top_panel_height);

        // The status bar and top panel are each counted at half height; with an offset of 200, a
        // status bar of 60 and a panel of 96 px this gives 200 + 30 + 48 = 278 px.
        int finalTranslation = imageVerticalOffset + (toolbarHeight / 2) + ((int) maxActionBarHeight / 2);
        // an image not measured yet starts from the status bar height
        int startTranslation = mImageView.getMeasuredHeight() == 0 ? toolbarHeight : finalTranslation;

        // Moves the image from startTranslation px below its place back to zero, so a measured
        // image starts where animateToFullScreen left it.
        TranslateAnimation imageTranslation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startTranslation,
                Animation.ABSOLUTE, 0);

        imageTranslation.setDuration(transitionDuration);
        // fillAfter keeps the image at its end position instead of snapping back when the
        // animation stops.
        imageTranslation.setFillAfter(true);

        mImageView.startAnimation(imageTranslation);
    }

    @SuppressLint("NewApi")
    public TranslateAnimation animateToFullScreen() {
        // System UI flags are set only from API 11 upward, and only a PhotoDetailsActivity host
        // also has its action bar hidden, through the ShareableActivity cast.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            Activity a = mActivity.get();
            if (a instanceof PhotoDetailsActivity)
                ((ShareableActivity) a).hideActionBar();
        }

        // The top panel is looked up in the host activity and hidden at once, before any animation
        // starts.
        View actionBarHolder = mActivity.get().findViewById(R.id.top_frame);

        final int transitionDuration = 500;

        // go to full screen mode
        final Animation anim1 = new AlphaAnimation(1, 0);
        anim1.setStartOffset(0L);

        // Slides the credit and counter down by one of their own heights, off their place, and
        // keeps them there.
        Animation anim2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim2.setFillAfter(true);

        anim1.setDuration(transitionDuration);
        anim2.setDuration(transitionDuration);

        actionBarHolder.setVisibility(View.GONE);

        mCredit.setAnimation(anim2);
        mPages.setAnimation(anim2);

        AnimationSet a = new AnimationSet(false);
        a.addAnimation(anim1);
        a.setFillAfter(true);

        mSubtitleTextView.startAnimation(a);

        DisplayMetrics displayMetrics = UtilsDisplay.getDisplayMetrics(mActivity.get().getApplicationContext());

        Rect visibleFrame = new Rect();
        mActivity.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        int toolbarHeight = visibleFrame.top;

        int[] imageLocation = new int[2];
        mImageView.getLocationOnScreen(imageLocation);

        // Same centering offset as in animateBackFromFullScreen, so the two methods move the image
        // by matching amounts.
        int maxHeight = (displayMetrics.heightPixels - mImageView.getMeasuredHeight()) / 2;
        int imageVerticalOffset = maxHeight - imageLocation[1];

        float maxActionBarHeight = mActivity.get().getResources().getDimension(R.dimen.gallery_top_panel_height);

        int finalTranslation = imageVerticalOffset + (toolbarHeight / 2) + ((int) maxActionBarHeight / 2);

        // Moves the image from its laid-out place to finalTranslation px and holds it there; the
        // animation is returned to the caller.
        TranslateAnimation imageTranslation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                finalTranslation);

        imageTranslation.setDuration(transitionDuration);
        imageTranslation.setFillAfter(true);

        mImageView.startAnimation(imageTranslation);
        return imageTranslation;
    }

    /**
     * Little animation
     * 
     * @param animationDuration
     *            The duration of the animation.
     */
    public AnimationSet fadeOutImageView(int animationDuration) {
        // fillAfter on the set keeps the image fully transparent after the fade until another
        // animation replaces it.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setStartOffset(0L);

        anim.setDuration(animationDuration);
        AnimationSet a = new AnimationSet(false);
        a.addAnimation(anim);
        a.setFillAfter(true);
        mImageView.startAnimation(a);
        return a;
    }

    /**
     * fillAfter is off and the animation is cleared when it ends, so the image is left with no
     * animation attached and drawn normally.
     */
    public AnimationSet fadeInImageView(int animationDuration) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setStartOffset(0L);

        anim.setDuration(animationDuration);
        anim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageView.clearAnimation();
            }
        });
        AnimationSet a = new AnimationSet(false);
        a.addAnimation(anim);
        a.setFillAfter(false);
        mImageView.startAnimation(a);
        return a;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDetachedFromWindow() {
        // On detach the background and image are released; setBackground exists from API 16, older
        // versions use setBackgroundDrawable.
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= 16)
            mImageView.setBackground(null);
        else
            mImageView.setBackgroundDrawable(null);

        mImageView.setImageBitmap(null);
        mImageView.setImageDrawable(null);
    }

    @SuppressLint("NewApi")
    public void onUpdateLayout() {

        // Zero heights are filled in from the current layout, so these reads return real values
        // only after the views have been laid out.
        if (mScrollHeight == 0) {
            mScrollHeight = mScrollView.getHeight();
        }

        if (mCreditHeight == 0) {
            mCreditHeight = mCredit.getHeight();
        }

        // The frame is resized only when the subtitle text is taller than its view; for example,
        // text 200 px high becomes 200 × 1.3 = 260 px.
        if (mSubtitleTextView.getTextHeight() > mSubtitleTextView.getHeight()) {
            int maxHeight = mScrollHeight - mCreditHeight;
            int realHeight = (int) (mSubtitleTextView.getTextHeight() * HEIGHT_MODIFIER);
            int newHeight = mSubtitleTextView.getTextHeight() > maxHeight ? maxHeight : realHeight;
            newHeight = realHeight;
            // From API 16 the text view's line spacing multiplier replaces the 1.3 factor; with a
            // multiplier of 1.0 the 200 px text gives a 200 px frame.
            if (Build.VERSION.SDK_INT >= 16) {
                realHeight = (int) (mSubtitleTextView.getTextHeight() * mSubtitleTextView.getLineSpacingMultiplier());
                newHeight = realHeight;
            }
            // The new height goes to the image frame, with full width, not to the subtitle view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, newHeight);
            mImageFrame.setLayoutParams(params);
        }
    }

    public int getSubtitleLineCount() {
        return mSubtitleTextView.getLineCount();
    }

    /**
     * Returns the current laid-out height, which is zero before the first layout pass; a value
     * taken here can be passed to the constructor's scrollHeight.
     */
    public int scrollHeight() {
        return mScrollView.getHeight();
    }

    public int creditHeight() {
        return mCredit.getHeight();
    }

    /**
     * Sets the image in the view, also sets the subtitle and image information accordingly.
     * 
     * @param bitmap
     *            - Bitmap of the image to view.
     * @param itemTitle
     *            - Title of the item (not displayed).
     * @param subtitleText
     *            - Subtitle to go in the item.
     * @param index
     *            - Current index position.
     * @param itemCount
     *            - Item count (number of pages).
     * @param creditText
     *            - Credit text.
     */
    public void setPhotoItemView(Bitmap bitmap, String itemTitle, String subtitleText, int index, int itemCount, String creditText) {

        // setting the image
        if (bitmap != null)
            mImageView.setImageBitmap(bitmap);

        // A null or whitespace-only subtitle leaves the text view's earlier text unchanged.
        if (subtitleText != null && subtitleText.trim().length() > 0) {
            mSubtitleTextView.setText(Html.fromHtml(subtitleText));
        }

        if (!mIsFullScreen) {
            if (creditText != null) {
                mCredit.setText(Html.fromHtml(creditText));
            }
            // index is zero-based, so index 0 of 5 items shows 1, the gallery_position_x_of_x
            // string, then 5.
            mPages.setText(String.valueOf(index + 1) + mActivity.get().getApplicationContext().getString(R.string.gallery_position_x_of_x) + itemCount);

            onUpdateLayout();
        }
    }

    /**
     * Callback from the subtitle view after it draws; nothing is done here.
     */
    @Override
    public void afterDraw() {
    }

    public View getImageView() {
        return mImageView;
    }

    /**
     * Returns false when the layout has no loading view.
     */
    public boolean getLoadingStatus() {
        return mPhotoLoading != null && mPhotoLoading.getVisibility() == View.VISIBLE;
    }

    public void setLoadingStatus(boolean status) {
        if (status) {
            mPhotoLoading.setVisibility(View.VISIBLE);
        } else {
            mPhotoLoading.setVisibility(View.GONE);
        }
    }
}
