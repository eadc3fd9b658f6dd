package br.com.obnelia.eleicoes.view.activity;

/**
 * The polls section: the article screen on the polls page, told apart by the side menu.
 */
public class PollsActivity extends ArticleDetailsActivity {
}
