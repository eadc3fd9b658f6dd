package br.com.obnelia.eleicoes.controller.menu;

import android.content.Context;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.loginsocial.ConfigSocialManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controls the menu list to be displayed.
 *
 * The menu builder is responsible for check and prepare the menu list regarding the remote configuration
 * and the logged user.
 */
public final class MenuBuilder {

    /**
     * List of menu items to display.
     */
    private static List<MenuType> sMenuList = null;
    
    /**
     * Visibility of each menu item.
     */
    private static Map<MenuType, Boolean> sMenuMap = null;

    /**
     * Not instantiable; only static members are used.
     */
    private MenuBuilder() {
    }

    /**
     * Adds the visible menu items to the list.
     */
    private static void buildList() {
        // HashMap iteration order is unspecified, which is why sortList must run after this.
        for (MenuType item : sMenuMap.keySet()) {
            // Unboxes the stored Boolean; every key is seeded by startItems, so no null is
            // unboxed.
            if (sMenuMap.get(item)) {
                sMenuList.add(item);
            }
        }
    }

    /**
     * Builds main menu.
     */
    private static void buildMenuList() {
    	// Order matters: the map must be reset before anything is hidden, and items must be hidden
    	// before the list is filled and sorted.
    	startItems();
    	verifySocialItems();
    	verifyConfigItems();
    	buildList();
    	sortList();
    }

    /**
     * Returns the list of menu itens.
     * 
     * @return The list.
     */
    public static List<MenuType> getMenuList(Context context) {
        // Stored before building because the verification steps read the context through this
        // reference.
        sContext = new WeakReference<>(context);

        buildMenuList();

        // The same static list is rebuilt and replaced on each call; a caller keeps the list it
        // received.
        return sMenuList;
    }

    /**
     * Reference to main context.
     */
    private static WeakReference<Context> sContext = null;

    private static void sortList() {
        Collections.sort(sMenuList, new Comparator<MenuType>() {
            public int compare(MenuType left, MenuType right) {
                // Boxed so compareTo can be used; rows end up in ascending getValue order, which
                // is what adapter positions follow.
                Integer lValue = left.getValue();
                Integer rValue = right.getValue();

                return lValue.compareTo(rValue);
            }
        });
    }
    
    /**
     * Starts every menu item as visible.
     */
    private static void startItems() {
    	sMenuList = new ArrayList<>();
        sMenuMap = new HashMap<>();
        for (MenuType item : MenuType.values()) {
            sMenuMap.put(item, true);
        }
    }
    
    /**
     * Hides the menu items listed in the remote configuration.
     */
    private static void verifyConfigItems() {
    	// Matching is by substring of each hidden entry against the localized menu title, so one
    	// entry hides at most one item in this chain.
    	List<String> hiddenItems = UOLSingleton.getInstance().getRemoteConfig().getMenuHiddenItems();
    	for (String hiddenItem : hiddenItems) {
            // Assumes the context is still reachable; a collected context throws here, unlike
            // verifySocialItems, which checks it.
            if (hiddenItem.contains(sContext.get().getString(R.string.menu_home))) {
                sMenuMap.put(MenuType.HOME, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_candidate))) {
                sMenuMap.put(MenuType.CANDIDATES, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_polls))) {
                sMenuMap.put(MenuType.POLLS, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_news))) {
                sMenuMap.put(MenuType.NEWS, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_photos))) {
                sMenuMap.put(MenuType.PHOTOS, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_videos))) {
                sMenuMap.put(MenuType.VIDEOS, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_blogs))) {
                sMenuMap.put(MenuType.BLOGS, false);
            }
            else if (hiddenItem.contains(sContext.get().getString(R.string.menu_notification))) {
                // Hiding notifications also hides the configuration header.
                sMenuMap.put(MenuType.NOTIFICATION, false);
                sMenuMap.put(MenuType.CONFIG, false);
            }
    	}
    }
    
    /**
     * Hides the login items when there is no logged user.
     */
    private static void verifySocialItems() {
        // Without a reachable context the login items stay visible.
        if ((sContext != null) && (sContext.get() != null)) {
            if (ConfigSocialManager.getCurrentLoggedUser(sContext.get()) == null) {
                sMenuMap.put(MenuType.LOGIN, false);
                sMenuMap.put(MenuType.LOGOUT, false);
            }
        }
    }
}
