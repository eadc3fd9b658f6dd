/*
 * Checks the photo album and its full-screen slideshow by the app's own paths, the side menu's
 * photos list or the home carousel, then the album parser and the image loader's memory cache on
 * their own. The helpers all rest on find, a depth-first search of the view tree: clickRow, page,
 * photosShown and tagged each hand it a predicate. A page counts as ready only once its image has
 * a click listener, taken as the sign its photo has loaded. Request counts kept by the content
 * server show whether a photo was fetched again or came from a cache.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.ImageBean;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.bean.PhotoAlbumBean;
import br.com.obnelia.eleicoes.model.bean.Photos;
import br.com.obnelia.eleicoes.model.business.manager.PhotoAlbumManager;
import br.com.obnelia.eleicoes.view.PhotoItemView;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.PhotoDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.PhotosListActivity;
import br.com.obnelia.eleicoes.view.activity.SlideShowFullscreenActivity;
import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;
import br.com.obnelia.eleicoes.view.fragment.PhotoAlbumFragment;
import standin.ContentServer;

/** Photo album and full-screen slideshow, from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    @Test
    public void galleryRowOpensTheAlbumWithItsPhotos() {
        ContentServer server = App.server();
        // The cache is cleared so the single image request counted below is this test's own.
        ImageLoader.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        View album = openFromPhotosList("reta final da campanha");
        page(album, "1 de 4");
        assertTrue(App.texts(album).contains("Helena Duarte cumprimenta eleitores em feira livre de Belo Horizonte\n"
                + "Marcos Pereira/Agência Obnelia\n1 de 4"));
        // One album request and one image request: the first page's photo is fetched once.
        assertEquals(1, server.requests("/album/a1").size());
        assertEquals(1, server.requests("/images/campanha-bh.png").size());
    }

    @Test
    public void albumAnsweringErrorShowsTheConnectionErrorToast() {
        App.server();
        View album = openFromPhotosList("apuração de 2010");
        // The toast's text is the only sign the album answered an error.
        App.waitFor("error toast", () -> "Erro de conexão.".equals(ShadowToast.getTextOfLatestToast()));
        // No progress bar may still be showing once the error is handled.
        assertNull(find(album, v -> v instanceof ProgressBar && v.isShown()));
    }

    @Test
    public void photoTapOpensFullScreenAtThatPhotoAndBackReturnsToIt() {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        ViewPager carousel = home.findViewById(R.id.pager);
        // More than two pages are needed before index 2 can be set.
        App.waitFor("highlights", () -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 2);
        carousel.setCurrentItem(2); // the gallery highlight, a1
        View[] gallery = new View[1];
        // The gallery's page is found by its tag, a ListViewItem of type PHOTO.
        App.waitFor("gallery highlight", () -> (gallery[0] = tagged(carousel, ItemType.PHOTO)) != null);
        gallery[0].performClick();
        PhotoDetailsActivity album = App.follow(PhotoDetailsActivity.class);
        ViewPager pager = album.findViewById(R.id.loopviewpager);
        App.waitFor("album", () -> pager.getAdapter() != null);
        // Index 1 is the second page, which reads "2 de 4": pages are counted from 1.
        pager.setCurrentItem(1);
        page(album.getWindow().getDecorView(), "2 de 4").getImageView().performClick();
        // Counted before full screen, so the check after it shows nothing was downloaded again.
        int downloads = server.requests("/images/campanha-poa.png").size();

        Intent intent = App.nextStarted();
        assertEquals(SlideShowFullscreenActivity.class.getName(), intent.getComponent().getClassName());
        // All four photos are handed over, with the tapped one's index 1.
        assertEquals(4, ((List<?>) intent.getSerializableExtra("photo_bean")).size());
        assertEquals(1, intent.getIntExtra("current_position", -1));
        ActivityController<SlideShowFullscreenActivity> fullScreen = Robolectric.buildActivity(SlideShowFullscreenActivity.class, intent).setup();
        SlideShowFullscreenActivity full = fullScreen.get();
        ViewPager fullPager = full.findViewById(R.id.view_pager);
        assertEquals(1, fullPager.getCurrentItem());
        App.waitFor("full-screen photos", () -> photosShown(fullPager));
        assertEquals(downloads, server.requests("/images/campanha-poa.png").size()); // from the file cache

        // Moving full screen to index 2 before going back must move the album to the same page, "3
        // de 4".
        fullPager.setCurrentItem(2);
        full.onBackPressed();
        assertTrue(full.isFinishing());
        assertEquals(2, pager.getCurrentItem());
        page(album.getWindow().getDecorView(), "3 de 4");
        fullScreen.destroy(); // as the system ends a finished screen: the full-screen flag is process-wide
    }

    /** An album handed its photos (no URL) keeps them through a rotation, and turning to landscape shows them full screen. */
    @Test
    public void anAlbumOfGivenPhotosKeepsThemThroughARotationAndLandscapeShowsThem() throws Exception {
        App.server();
        App.start();
        // The accelerometer is added to the shadow SensorManager so the album has a sensor to
        // listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ListViewItem item = new ListViewItem();
        item.setTitle("Campanha");
        ActivityController<PhotoDetailsActivity> album = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoDetailsActivity.class).putExtra("listViewItem", item)).setup();
        // All four fields are set, as the parser requires; the same photo is used twice.
        String photo = "{legend:'a',credit:'c',photo:'" + ContentServer.BASE + "/images/campanha-bh.png',thumb:'t'}";
        ((PhotoAlbumFragment) album.get().getSupportFragmentManager().findFragmentById(R.id.photo_fragment)).setPhotosList(
                new Photos(PhotoAlbumManager.parseAlbum(new JSONObject("{album:{photos:[" + photo + "," + photo + "]}}")).getPhotoList()));
        // recreate rebuilds the screen as a rotation does; the two photos given by hand must still
        // be there.
        album.recreate();
        ViewPager pager = album.get().findViewById(R.id.loopviewpager);
        // A missing adapter counts as 0 pages, so the assertion reports a count instead of failing
        // with a NullPointerException.
        assertEquals(2, pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());

        while (App.nextStarted() != null) { } // what the start opened
        shadowOf((SensorManager) album.get().getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {9.8f, 0, 0}).build()); // landscape
        Intent full = App.nextStarted();
        assertEquals(SlideShowFullscreenActivity.class.getName(), full.getComponent().getClassName());
        // The full screen opened by the sensor event gets both photos given by hand.
        assertEquals(2, ((List<?>) full.getSerializableExtra("photo_bean")).size());
    }

    /** Photos need legend, credit, photo and thumb; the kept ones are numbered in order; no album or photos: null. */
    @Test
    public void albumParsingRules() throws Exception {
        // Of the six photos, only the first and last have all four fields non-empty: the second
        // lacks legend, the third credit, the fourth photo, and the fifth has an empty thumb.
        PhotoAlbumBean album = PhotoAlbumManager.parseAlbum(new JSONObject("{album:{photos:["
                + "{legend:'a',credit:'c',photo:'p',thumb:'t'},{credit:'c',photo:'p',thumb:'t'},{legend:'b',photo:'p',thumb:'t'},"
                + "{legend:'b',credit:'c',thumb:'t'},{legend:'b',credit:'c',photo:'p',thumb:''},{legend:'d',credit:'c',photo:'p',thumb:'t'}]}}"));
        assertEquals(2, album.getPhotoList().size());
        ImageBean second = album.getPhotoList().get(1);
        assertEquals("d", second.getLegend());
        // The kept photos are numbered from 0 in kept order, so the last one, d, is number 1.
        assertEquals(1, second.getPhotoNumber());
        // A reply with no album, or an album with no photos, parses to null.
        assertNull(PhotoAlbumManager.parseAlbum(new JSONObject("{error:false}")));
        assertNull(PhotoAlbumManager.parseAlbum(new JSONObject("{album:{}}")));
    }

    /** A view image already downloaded is shown at once from the memory cache, without a request. */
    @Test
    public void imageLoaderKeepsViewImagesInMemory() {
        ContentServer server = App.server();
        Activity activity = Robolectric.buildActivity(PhotosListActivity.class).setup().get();
        // An array so the anonymous callback can change the count.
        int[] loaded = {0};
        PhotoLoadedCallback callback = new PhotoLoadedCallback() {
            @Override public void onPhotoLoaded(ImageBean bean, Bitmap bitmap, int position) { loaded[0]++; }
            @Override public void onError(ImageBean bean, String location) {}
        };
        String url = ContentServer.BASE + "/images/memory.png";
        ImageLoader.getInstance(activity).displayImage(url, new ImageView(activity), false, true, null, null, callback, null);
        App.waitFor("download", () -> loaded[0] == 1);
        ImageLoader.getInstance(activity).displayImage(url, new ImageView(activity), false, true, null, null, callback, null);
        // Checked with no wait: the second display calls back at once from memory.
        assertEquals(2, loaded[0]);
        assertEquals(1, server.requests("/images/memory.png").size());
    }

    /** From the app's start, the side menu's Photos list, then the gallery row with that title; returns the album's view. */
    private static View openFromPhotosList(String title) {
        // The menu's list is in the view tree whether the drawer is open or not, so its row is
        // clicked without opening it.
        clickRow(App.start().getWindow().getDecorView(), "Fotos");
        View list = App.follow(PhotosListActivity.class).getWindow().getDecorView();
        App.waitFor("photos list", () -> App.texts(list).contains(title));
        clickRow(list, title);
        return App.follow(PhotoDetailsActivity.class).getWindow().getDecorView();
    }

    private static void clickRow(View root, String text) {
        // Takes the first ListView whose texts contain the text; with none, the cast gets null and
        // list.getChildCount() throws.
        ListView list = (ListView) find(root, v -> v instanceof ListView && App.texts(v).contains(text));
        // Only children on screen are searched; a matching row out of view is not clicked and the
        // method returns without a sign.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains(text)) {
                // A child's index counts from the first visible row, so that row's position is
                // added to give the adapter position.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The album page showing "n de N", once its photo has loaded and can be tapped. */
    private static PhotoItemView page(View root, String position) {
        View[] page = new View[1];
        // The page is looked up again on each try, as pages can be rebuilt while the photo loads.
        App.waitFor("photo " + position, () -> (page[0] = find(root, v -> v instanceof PhotoItemView
                && App.texts(v).contains(position) && ((PhotoItemView) v).getImageView().hasOnClickListeners())) != null);
        return (PhotoItemView) page[0];
    }

    /** Every page the pager holds has its photo. */
    private static boolean photosShown(ViewPager pager) {
        // True once at least one page exists and none still reports loading; an empty pager is not
        // counted as shown.
        return find(pager, v -> v instanceof PhotoItemView) != null
                && find(pager, v -> v instanceof PhotoItemView && ((PhotoItemView) v).getLoadingStatus()) == null;
    }

    private static View tagged(View root, ItemType type) {
        return find(root, v -> v.getTag() instanceof ListViewItem && ((ListViewItem) v.getTag()).getType() == type);
    }

    /**
     * Tests the view before its children and returns the first match in child order, or null if
     * none matches.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
