package br.com.obnelia.eleicoes.controller.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.utils.UtilsDrawable;
import br.com.obnelia.eleicoes.view.menu.MenuFragment;
import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;

import java.util.List;

/**
 * Controls all the menu adapter layers.
 *
 * The menu adapter is where you control everything about the list view.
 * Each info returned by the adapter is associated to each anchor of the slide menu layer.
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * Menu item.
     */
    private static final int TYPE_ITEM = 0;

    /**
     * Title Header.
     */
    private static final int TYPE_HEADER = 1;

    /**
     * LogOut Header.
     */
    private static final int TYPE_LOGOUT = 2;

    /**
     * List of menu items.
     */
    private List<MenuType> mMenuList = null;

    /**
     * Constructor.
     *
     * @param context Application context.
     */
    public MenuAdapter(Context context) {
        // Recovers the new menu list.
        mMenuList = MenuBuilder.getMenuList(context);
    }

    /**
     * Configures the view divider representation.
     *
     * @param view Row view.
     * @param position Row position.
     * @param parent Row container.
     */
    private void configureDivider(View view, int position, ViewGroup parent) {
        // Rows without a view of this id, such as some layouts may lack, are left untouched.
        View dividerView = view.findViewById(R.id.navigation_divider);
        if (dividerView != null) {
            // Sets the divider to gone if there is no next row and if the next row is a header.
            if (position + 1 >= mMenuList.size()) {
                dividerView.setVisibility(View.GONE);
            }
            else if (getItemViewType(position + 1) == TYPE_HEADER) {
                dividerView.setVisibility(View.GONE);
            }
            else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Configures the logout item.
     *
     * @param view Row view.
     * @param parent Row container.
     */
    private void configureLogoutItem(View view, ViewGroup parent) {
        // Title.
        TextView titleView = (TextView) view.findViewById(R.id.navigation_logout_title);
        if (titleView != null) {
            titleView.setText(parent.getContext().getString(R.string.access_button_login));
        }
        // User avatar.
        ImageView avatarView = (ImageView) view.findViewById(R.id.navigation_avatar);
        // The image loader is fetched for every logout row, even when no user is logged in and it
        // goes unused.
        ImageLoader imageLoader = ImageLoader.getInstance(parent.getContext());
        SocialUserBean currentUser = ConfigSocialManager.getCurrentLoggedUser(parent.getContext());
        // Socialnetwork icon.
        ImageView socialNetworkView = (ImageView) view.findViewById(R.id.navigation_socialnetwork);
        if (currentUser != null) {
            if ((imageLoader != null) && (avatarView != null)) {
                imageLoader.displayImage(currentUser.getAvatarUrl(), avatarView);
            }
            // Updates the icon with the correct social network.
            if (socialNetworkView != null) {
                // Zero stands for "no icon"; a network other than Facebook or Twitter leaves the
                // recycled view's previous background in place.
                int resource = 0;
                // Throws if the user's social network name is null, because equals is called on
                // it.
                if (currentUser.getSocialNetwork().equals(SocialNetworkType.FACEBOOK.getName())) {
                    resource = R.drawable.icon_facebook;
                }
                else if (currentUser.getSocialNetwork().equals(SocialNetworkType.TWITTER.getName())) {
                    resource = R.drawable.icon_twitter;
                }
                // Skipping the call when the resource is zero keeps an unknown network from
                // clearing an icon already set.
                if (resource != 0) {
                    socialNetworkView.setBackgroundResource(resource);
                }
            }
        }
        // User name.
        TextView nameView = (TextView) view.findViewById(R.id.navigation_name);
        if ((currentUser != null) && (nameView != null)) {
            nameView.setText(currentUser.getUserName());
        }
    }

    /**
     * Configures the view title representation.
     *
     * @param view Row view.
     * @param resource Title string resource.
     */
    private void configureMenuItem(View view, int resource) {
        // Unlike the other helpers this has no null check, so every layout that reaches it must
        // contain a navigation_title view.
        TextView titleView = (TextView) view.findViewById(R.id.navigation_title);
        titleView.setText(view.getContext().getString(resource));
    }

    /**
     * Configures the view title and background representation.
     *
     * @param position Row position.
     * @param view Row view.
     * @param parent Row container.
     */
    private void configureSelection(int position, View view, ViewGroup parent) {
        // Headers and the logout row keep their layout's own background; only plain items change
        // with selection.
        if (getItemViewType(position) == TYPE_ITEM) {
            boolean selected = false;

            // Updates image background.
            if ((position == MenuFragment.getSelectedRow()) && (MenuFragment.getSelectedRow() != MenuType.HOME.getValue())) {
                // Selected background color.
                view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.navigation_background_selected));
                selected = true;
            }
            else {
                // Unselected background color.
                UtilsDrawable.setBackground(view, parent.getContext().getResources().getDrawable(R.drawable.list_selector));
            }
            // Updates title font.
            TextView titleView = (TextView) view.findViewById(R.id.navigation_title);
            if (titleView != null) {
                // The current typeface is passed back so only the style changes; without resetting
                // to NORMAL a recycled row would stay bold.
                titleView.setTypeface(titleView.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        // The menu type shown in the row, from the built (filtered) menu list.
        return mMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any menu type not listed below is a plain item.
        int result = TYPE_ITEM;

        // Defines the most suitable view for each menu position.
        switch (mMenuList.get(position)) {
            // These three entries render with the header layout and are not clickable items
            // visually.
            case LOGIN:
            case RECENT:
            case CONFIG:
                result = TYPE_HEADER;
                break;
            case LOGOUT:
                result = TYPE_LOGOUT;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Verifies if we never used the view.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Sets the correct view to row position.
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    // Inflating with a null parent drops the root's layout parameters from the
                    // XML.
                    view = inflater.inflate(R.layout.item_navigation_header, null);
                    break;
                case TYPE_ITEM:
                    view = inflater.inflate(R.layout.item_navigation, null);
                    break;
                case TYPE_LOGOUT:
                    view = inflater.inflate(R.layout.item_navigation_logout, null);
                    break;
            }
        }
        // Sets the correct data to row position.
        switch (mMenuList.get(position)) {
            case HOME:
                configureMenuItem(view, R.string.menu_home);
                break;
            case POLLS:
                configureMenuItem(view, R.string.menu_polls);
                break;
            case CANDIDATES:
                configureMenuItem(view, R.string.menu_candidate);
                break;
            case NEWS:
                configureMenuItem(view, R.string.menu_news);
                break;
            case PHOTOS:
                configureMenuItem(view, R.string.menu_photos);
                break;
            case VIDEOS:
                configureMenuItem(view, R.string.menu_videos);
                break;
            case BLOGS:
                configureMenuItem(view, R.string.menu_blogs);
                break;
            case NOTIFICATION:
                configureMenuItem(view, R.string.menu_notification);
                break;
            case LOGIN:
                configureMenuItem(view, R.string.menu_login);
                break;
            case CONFIG:
                configureMenuItem(view, R.string.menu_configuration);
                break;
            case RECENT:
                configureMenuItem(view, R.string.menu_last_items);
                break;
            case LOGOUT:
                configureLogoutItem(view, parent);
                break;
        }
        // Updates the background image regarding the position and the selection.
        configureSelection(position, view, parent);
        // Verifies if the divisor can be presented.
        configureDivider(view, position, parent);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, 0 to 2; getItemViewType must never return a
        // value outside that range.
        return 3;
    }
}
