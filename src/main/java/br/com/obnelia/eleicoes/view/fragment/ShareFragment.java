package br.com.obnelia.eleicoes.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.webkit.JsResult;
import android.webkit.WebView;

import br.com.obnelia.eleicoes.listener.ShareActivityListener;
import br.com.obnelia.eleicoes.listener.ShareListener;
import br.com.obnelia.eleicoes.model.bean.PostMessageBean;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.components.webview.CustomWebViewListener;

/**
 * <p>
 * Fragment genérico para funcionalidades de compartilhamento
 * </p>
 */
public abstract class ShareFragment extends Fragment implements ShareListener, CustomWebViewListener {

    // --------------
    // Attributes
    // --------------
    /**
     * Tag de log.
     */
    private static final String LOG_TAG = ShareFragment.class.getSimpleName();

    /**
     * Assunto do e-mail ao compartilhar.
     */
    private String mEmailTitle = null;

    /**
     * Mensagem do compartilhamento do Twitter.
     */
    private String mShareMessage = null;

    /**
     * Tag de Omniture que não deve ser tratada como título
     */
    private String mOmnitureTag;

    /**
     * Título da notícia.
     */
    private String mTitle = null;

    /**
     * Indicar se para essa view o Omniture desse fragment já foi notificado ou não
     */
    private boolean mSentOmniture;

    /**
     * Listener da ActionBar, sempre será uma activity
     */
    private ShareActivityListener mShareActivityListener = null;

    /**
     * Url para compartilhar
     */
    private String mWebUrl = null;

    /**
     * Indica que o fragment foi anexado
     */
    private final boolean mAttachedFragment;

    /**
     * Always true from construction, so this flag never distinguishes attached from detached
     * instances.
     */
    public ShareFragment() {
        mAttachedFragment = true;
    }

    // --------------
    // Getters/Setters
    // --------------
    /**
     * Verifica se enviou o título preenchido, caso contrário é pego o título atual da notícia.
     * 
     * @return String o título a ser enviado.
     */
    public String getEmailTitle() {
        // An explicit email subject wins; otherwise the current page title is used, which may
        // still be null before a page finishes.
        String title = null;

        if (mEmailTitle != null) {
            title = mEmailTitle;
        } else {
            title = getTitle();
        }

        return title;
    }

    @Override
    public PostMessageBean getMessage() {
        PostMessageBean message = new PostMessageBean();

        // Both texts are passed through Html.fromHtml to strip markup and entities; a null share
        // message or title reaches fromHtml unchecked.
        message.setTitle(Html.fromHtml(getShareMessage()).toString());
        message.setEmailTitle(Html.fromHtml(getEmailTitle()).toString());
        message.setUrl(getWebUrl());

        return message;
    }

    /**
     * Pega o listener da ActionBar
     * 
     * @return ShareActivityListener da ActionBar
     */
    public ShareActivityListener getShareActivityListener() {
        return mShareActivityListener;
    }

    /**
     * Verifica se enviou a mensagem a ser enviada para o Twitter preenchida, caso contrário é pego o título atual
     * da notícia.
     * 
     * @return String a mensagem a ser enviada ao Twitter.
     */
    public String getShareMessage() {
        String title = null;

        if (mShareMessage != null) {
            title = mShareMessage;
        } else {
            title = getTitle();
        }

        return title;
    }

    /**
     * Recuperar o Titulo do post atual
     * 
     * @return String a String atual do título da notícia.
     */
    protected String getTitle() {
        return mTitle;
    }

    /**
     * Pegar a página do post atual
     * 
     * @return String A String atual da página.
     */
    protected String getWebUrl() {
        return mWebUrl;
    }

    // ---------------------------------
    // Observers
    // ---------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Recuperar o Listener da Activity associada
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity != null) {
                    // The cast throws ClassCastException when the host does not implement
                    // ShareActivityListener; it is rethrown with a clearer message, so the host
                    // must implement it.
                    setShareActivityListener((ShareActivityListener) activity);
                }
            }
        } catch (ClassCastException e) {
            // The original exception is replaced, so only this message survives in the stack
            // trace.
            throw new ClassCastException(LOG_TAG + " must implement ShareActivityListener");
        }
    }

    @Override
    public boolean onJSAlert(WebView view, String url, String message, JsResult result) {
        boolean status = true;

        // Alterar a mensagem para o usuário
        if (result != null) {
            // Recuperar a mensagem e definir o título se for necessário alterá-lo
            if (UtilString.isStringNotEmpty(message) && !message.equals(getTitle()) && !message.equals(mOmnitureTag)) {
                // Atualizar o omniture para todas as subactivitys
                sendOmniture(message);

                // Atualizar o valor atual do título da activity
                setTitle(message);

                // updateActionBar can run after the activity is gone; the title is still stored so
                // a later update can use it.
                try {
                    // Atualizar o título e tab da activity
                    updateActionBar();
                } catch (IllegalStateException e) {
                    // Ignorar: a activity pode não estar mais disponível
                }

                // Continuar o fluxo normal de execução
                result.confirm();
            }
            // Apenas repassar a mensagem para o sistema continuar o fluxo normal de execução
            else {
                // Continuar o fluxo normal de execução
                result.confirm();
            }
        } else {
            // Returning false when there is no JsResult to confirm lets the caller fall back to
            // default handling, since no confirm was issued.
            status = false;
        }

        return status;
    }

    /**
     * Método chamado pelo CustomWebViewListener ao terminar de carregar a página - dispara a string
     * javascript:alert(getTitleNews()) para atualizar <b>todo o título da página</b>.
     * 
     * @param view WebView da activity para realizar algumas ações
     * @param cookie Cookie de usuário para realizar requisições complementares
     * @param title Título da notícia
     * @param link Link da página.
     */
    @Override
    public void onPageFinished(WebView view, String cookie, String title, String link) {
        // Both a view and a cookie are required; with a null cookie nothing is stored, no alert is
        // injected and the share button stays hidden from onPageStart.
        if (view != null && cookie != null) {
            // Chamar o evento alert do webview
            view.loadUrl("javascript:alert(getTitleNews())");

            // Guardar o link da página
            setWebUrl(link);

            // Realizar a alteração do título da activity
            if (title != null) {
                setTitle(title);
                try {
                    // The share button is only enabled once a non-empty link is stored, so
                    // setWebUrl must run before this call.
                    setShareListener();
                    updateActionBar();

                    // Enviar omniture pois a leitura acabou de ser carregada
                    if (!mSentOmniture) {
                        sendOmniture(title);
                        mSentOmniture = true;
                    }
                } catch (IllegalStateException e) {
                    // Ignorar: a activity pode não estar mais disponível
                }
            }
        }
    }

    /**
     * Assumes onCreate already set the listener; with no host activity at that point this would
     * throw.
     */
    @Override
    public void onPageStart() {
        // Bloquear o botão de compartilhar pois a página está em loading
        getShareActivityListener().onVisibleActionBarShare(false);
    }

    /**
     * Cleared before super.onResume so the next finished page load sends Omniture again.
     */
    @Override
    public void onResume() {
        // Atualizar a variável para atualizar os dados da activity a cada view recriada
        mSentOmniture = false;

        super.onResume();
    }

    // ---------------------------------
    // Methods
    // --------------
    /**
     * Método base para envio do Omniture - Deverá ser implementado nas filhas conforme necessidade
     * 
     * @param title Título da notícia
     */
    protected void sendOmniture(String title) {
        // Realizar a implementação específica de omniture na filha
    }

    /**
     * Atualiza o título da actionbar
     */
    public abstract void updateActionBar();

    /**
     * Habilita o botão de compartilhar quando há link para a página
     */
    private void setShareListener() {
        // Verificar a habilitação do botão de compartilhar
        if (UtilString.isStringNotEmpty(getWebUrl())) {
            // Tornar visível o botão de compartilhar
            getShareActivityListener().onVisibleActionBarShare(true);

            // Habilitar o listner de compartilhar para a ShareActivity
            getShareActivityListener().setShareListener(this);
        }
    }

    /**
     * Ponto de extensão para as filhas ajustarem o compartilhamento da ActionBar
     */
    protected void enableActionBarShare() {
        // Realizar a implementação específica da ActionBar na filha
    }

    /**
     * Atualiza o título do e-mail que será enviado.
     * 
     * @param emailTitle String referente ao título que deverá ser enviado.
     */
    public void setEmailTitle(String emailTitle) {
        this.mEmailTitle = emailTitle;
    }

    /**
     * Define o Listener da ActionBar - Usado para chamar métodos da ActionBar.
     * 
     * @param shareActivityListener ShareActivityListener referente ao Listener a ser definido.
     */
    public void setShareActivityListener(ShareActivityListener shareActivityListener) {
        mShareActivityListener = shareActivityListener;
    }

    /**
     * Atualiza a mensagem que será enviada no compartilhamento do Twitter.
     * 
     * @param shareMessage String referente a mensagem que deverá ser enviada.
     */
    public void setShareMessage(String shareMessage) {
        this.mShareMessage = shareMessage;
    }

    /**
     * Atualiza a variável referente ao título da notícia.
     * 
     * @param title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Seta a página do post atual
     * 
     * @param webUrl String referente a página atual.
     */
    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }
}
