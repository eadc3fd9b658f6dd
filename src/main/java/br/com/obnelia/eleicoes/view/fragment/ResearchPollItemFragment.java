/*
 * Shows one poll item: onCreateView inflates the item layout, reads a ResearchPollBean from the
 * fragment arguments under EXTRA_ITEM, fills the title and thumbnail, and stores the bean as the
 * tag of the item layout. A click on that layout, wrapped in a SingleClickListener, reads the bean
 * back from the view tag and opens ArticleDetailsActivity with a one-entry list. The click handler
 * relies on onCreateView having set the tag first, and no listener is attached when there is no
 * bean.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.bean.ResearchPollBean;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.components.singleclick.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pesquisas
 */
public class ResearchPollItemFragment extends Fragment {

    // ------------------------------
    // Attributes
    // --------------
    /**
     * Intent extra - ResearchPollBean
     */
    public static final String EXTRA_ITEM = "EXTRA_ITEM";

    /**
     * Mensagem explicativa da imagem
     */
    private TextView mTitle;

    /**
     * Imagem do item
     */
    private ImageView mImage;

    /**
     * Adicionar o clique no item da imagem
     */
    private final View.OnClickListener mItemClick = new SingleClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only in the same branch that sets the tag to a non-null
            // bean, so this cast always finds a bean.
            ResearchPollBean item = (ResearchPollBean) v.getTag();
            String pollUrl = item.getMobileURL();
            List<Entry> entries = new ArrayList<Entry>();
            Entry entry = new Entry();
            FragmentActivity activity = getActivity();

            // Only the mobile URL goes through constructNewsRequestUrl; the web URL is copied as
            // given.
            entry.setMobileUrl(UtilNetworking.constructNewsRequestUrl(item.getMobileURL(), activity));
            entry.setTitle(item.getTitle());
            entry.setWebUrl(item.getWebURL());
            entries.add(entry);

            Intent intent = new Intent(activity, ArticleDetailsActivity.class);
            intent.putExtra("itemType", ItemType.POLLS_HOME);
            // Wrapping the list in an ArrayList makes putExtra take it as a Serializable value.
            intent.putExtra("entryList", new ArrayList<Entry>(entries));
            // Position 0 selects the single entry built above.
            intent.putExtra("position", 0);
            startActivity(intent);
            // Called right after startActivity so the slide animations apply to this transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    });

    // ---------------------------------
    // Life Cycle
    // --------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Criar o layout que será o contêiner do fragmento
        View view = inflater.inflate(R.layout.fragment_research_poll_home_item, container, false);
        mImage = (ImageView) view.findViewById(R.id.research_item_imageview);
        mTitle = (TextView) view.findViewById(R.id.research_item_textview);
        RelativeLayout item = (RelativeLayout) view.findViewById(R.id.research_item_layout);

        // Recuperar o parâmetro item passado na instancia
        Bundle bundle = getArguments();

        // With no arguments or no EXTRA_ITEM key, the layout keeps its default content and gets no
        // click handler.
        if (bundle != null && bundle.containsKey(EXTRA_ITEM)) {
            ResearchPollBean bean = (ResearchPollBean) bundle.get(EXTRA_ITEM);

            if (bean != null) {
                item.setTag(bean);
                item.setOnClickListener(mItemClick);

                // Mensagem explicativa da imagem
                if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
                    // Title and thumbnail are each skipped when null or empty, leaving whatever
                    // the layout shows by default.
                    mTitle.setText(bean.getTitle());
                }

                // URL da imagem
                if (bean.getThumbnail() != null && !bean.getThumbnail().isEmpty()) {
                    ImageLoader.getInstance(getActivity()).displayImage(bean.getThumbnail(), mImage, false);
                }
            }
        }

        return view;
    }
}
