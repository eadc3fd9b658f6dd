/*
 * Supplies a TwitterInputFragment preloaded with the message that the base activity read from its
 * launch intent; the URL extra is not passed to it.
 */
package br.com.obnelia.eleicoes.view.activity;

import br.com.obnelia.loginsocial.views.SocialInputFragment;
import br.com.obnelia.loginsocial.views.TwitterInputFragment;

/**
 * Twitter specialization of the Social share activity.
 * 
 */
public class TwitterShareActivity extends SocialShareActivity {

    @Override
    protected SocialInputFragment getSocialInputFragment() {

        TwitterInputFragment frag = new TwitterInputFragment();
        frag.setMessage(this.getMessage());

        return frag;
    }

}
