package br.com.obnelia.eleicoes.view.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.menu.MenuAdapter;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.LogoutOmnitureTrack;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.eleicoes.view.BaseFragment;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;
import br.com.obnelia.eleicoes.view.activity.BlogListActivity;
import br.com.obnelia.eleicoes.view.activity.CandidatesActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.NewsListActivity;
import br.com.obnelia.eleicoes.view.activity.NotificationConfigActivity;
import br.com.obnelia.eleicoes.view.activity.PhotosListActivity;
import br.com.obnelia.eleicoes.view.activity.PollsActivity;
import br.com.obnelia.eleicoes.view.activity.VideosListActivity;
import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.LogoutListener;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Fragment com a lista do menu.
 * </p>
 * 
 */
public class MenuFragment extends BaseFragment implements LogoutListener {

    // ---------------------------------
    // Attributes
    // --------------
    /**
     * Linha selecionada que permite atualizar o background
     */
    private static int sSelectedRow;

    /**
     * Adaptador do menu
     */
    private MenuAdapter mMenuAdapter;

    /**
     * Lista do menu
     */
    private ListView mMenuList;

    /**
     * Ouvinte de eventos da lista
     */
    private AdapterView.OnItemClickListener mMenuListClickListener = new AdapterView.OnItemClickListener() {

        // The row maps to the menu type the adapter shows at that position, so hidden items do
        // not shift the actions of the rows below them.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Atualizar visualmente o menu
            updateMenu(position);

            // Verificar a ação associada ao tipo de linha
            MenuType menu = (MenuType) mMenuAdapter.getItem(position);
            // Every listed action closes the menu; only the default case, for non-action rows,
            // keeps it open.
            boolean closeMenu = true;

            switch (menu) {
                case HOME:
                    openHome();
                    break;
                case POLLS:
                    openPolls();
                    break;
                case CANDIDATES:
                    openCandidates();
                    break;
                case NEWS:
                    openNews();
                    break;
                case PHOTOS:
                    openPhotos();
                    break;
                case VIDEOS:
                    openVideos();
                    break;
                case BLOGS:
                    openBlogs();
                    break;
                case LOGOUT:
                    logoutSocial();
                    break;
                case NOTIFICATION:
                    openNotification();
                    break;
                // Não é ação, logo não fechar o menu
                default:
                    closeMenu = false;
                    break;
            }

            if (closeMenu) {
                closeMenu();
            }
        }

    };

    // ---------------------------------
    // Life Cycle
    // --------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained fragment keeps its fields across configuration changes, while the view and
        // adapter are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Criar o layout que será o contêiner do fragmento
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // Recuperar a lista do menu
        mMenuList = (ListView) view.findViewById(R.id.menu_fragment_list);

        // Adicionar o ouvinte de eventos
        mMenuList.setOnItemClickListener(mMenuListClickListener);

        // Adaptador do menu
        mMenuAdapter = new MenuAdapter(getActivity());

        // Atualizar o menu através do adaptador
        mMenuList.setAdapter(mMenuAdapter);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // ---------------------------------
    // Interface - LogoutListener
    // --------------
    @Override
    public void onLogout(boolean result) {
        // Atualizar o background do item Logout removendo a seleção
        if (mMenuAdapter != null) {
            // Redraws the rows so the logout row loses its selected background, whatever the
            // result.
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------------
    // Methods
    // --------------
    /**
     * Fecha o menu
     */
    final void closeMenu() {
        FragmentActivity activity = getActivity();
        // Only ActionBarBaseActivity hosts can close the menu; elsewhere the call does nothing.
        if (activity instanceof ActionBarBaseActivity) {
            ((ActionBarBaseActivity) activity).closeAppMenu();
        }
    }

    /**
     * Retorna a linha atual selecionada
     * 
     * @return int correspondente à linha selecionada.
     */
    public static int getSelectedRow() {
        // Static, so the selection is shared by all instances and survives the fragment being
        // recreated.
        return sSelectedRow;
    }

    /**
     * Realiza o logout social e atualiza os dados da Activity
     */
    final void logoutSocial() {
        // Enviar Omniture
        UolOmnitureManager.getInstance().sendOmniture(new LogoutOmnitureTrack());

        // This fragment receives onLogout when the request completes.
        ConfigSocialManager.requestLogout(getActivity(), this);
    }

    /**
     * Abre a aba de blogs
     */
    final void openBlogs() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof BlogListActivity)) {
            // Finishing first keeps the back stack to at most the home plus one section; the home
            // and the target screen itself stay so reorder-to-front can reuse them.
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), BlogListActivity.class);
        // Reuses an existing instance in the task instead of stacking a duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Abre a aba de candidatos
     */
    final void openCandidates() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof CandidatesActivity)) {
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), CandidatesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Abre a aba home
     */
    final void openHome() {
        Intent intent = new Intent(getActivity(), HomePhoneActivity.class);
        // Clears every activity above an existing home, returning the stack to the home.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Abre a aba de notícias
     */
    final void openNews() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof NewsListActivity)) {
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), NewsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Coloca na activity de configurações de notificações
     */
    final void openNotification() {
        // Fechar a activity atual, exceto a home e a própria configuração
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof NotificationConfigActivity)) {
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), NotificationConfigActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Abre a aba de fotos
     */
    final void openPhotos() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof PhotosListActivity)) {
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), PhotosListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Abre a aba de pesquisas
     */
    final void openPolls() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof PollsActivity)) {
            getActivity().finish();
        }

        List<Entry> entries = new ArrayList<Entry>();
        Entry entry = new Entry();

        FragmentActivity activity = getActivity();
        // The polls URL comes from remote configuration rather than a fixed address.
        String pollsSectionUrl = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig()
                .getURL(activity, "URL_ELECTION_POOLS");

        // Verificar se o serviço pesquisas está disponível
        String urlNotSupported = UOLSingleton.getInstance().getRemoteConfig().checkIfServiceIsDisabled(
                "polls");
        // A null return means the service is enabled; otherwise the returned URL is opened in an
        // external viewer instead of the in-app screen.
        if (urlNotSupported == null) {
            entry.setMobileUrl(UtilNetworking.constructNewsRequestUrl(pollsSectionUrl, activity));
            entry.setTitle(getActivity().getResources().getString(R.string.polls));
            entry.setWebUrl(pollsSectionUrl);
            entries.add(entry);

            Intent intent = new Intent(activity, PollsActivity.class);
            intent.putExtra("itemType", ItemType.POLLS);
            // Same one-entry list and position 0 used by the poll items, so the details screen
            // opens on that single entry.
            intent.putExtra("entryList", new ArrayList<Entry>(entries));
            intent.putExtra("position", 0);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // Abrir a URL alternativa fora do aplicativo
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNotSupported));
            // No transition override here, since the target leaves the app.
            startActivity(intent);
        }
    }

    /**
     * Abre a aba de vídeos
     */
    final void openVideos() {
        // Fechar a activity atual, exceto a home e a própria lista
        if (!(getActivity() instanceof HomePhoneActivity) && !(getActivity() instanceof VideosListActivity)) {
            getActivity().finish();
        }

        Intent intent = new Intent(getActivity(), VideosListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void reload() {
        // Nessa activity não há recarregamentos a serem feitos.
    }

    @Override
    protected void sendOmniture() {

    }

    /**
     * Atualiza o menu.
     * 
     * @param row int com a linha a ser atualizada.
     */
    public void updateMenu(int row) {
        // Alterar o item selecionado
        sSelectedRow = row;
        // Atualizar o background dos itens
        mMenuAdapter.notifyDataSetChanged();
    }
}
