/*
 * Drives the fragment's progress bar and loading area during loads, and answers file-input
 * requests by opening an image picker. Each openFileChooser overload stores the page's callback in
 * the fragment, ignoring accept type and capture. pickFile then starts the chooser on the host
 * activity with request code 1. BrowserActivity.onActivityResult matches that code and hands the
 * chosen URI to BrowserFragment.setImageCallBack, which answers the stored callback.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import br.com.obnelia.eleicoes.R;

class WebChromeClientCustom extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Shown on every progress step and hidden only at exactly 100. A load that stops earlier
        // leaves it visible until the page-finished callback hides it.
        browserFragment.mLoadingArea.setVisibility(View.VISIBLE);
        browserFragment.mProgressWebView.setProgress(newProgress);
        if (newProgress == PROGRESS_COMPLETE) {
            browserFragment.mLoadingArea.setVisibility(View.GONE);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        browserFragment.mUploadMessage = uploadMsg;
        pickFile();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        browserFragment.mUploadMessage = uploadMsg;
        pickFile();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        browserFragment.mUploadMessage = uploadMsg;
        pickFile();
    }

    /**
     * Opens a chooser to pick an image; the result comes back to the activity.
     */
    void pickFile() {

        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(contentSelectionIntent, this.browserFragment.getResources()
                .getText(R.string.image_chooser));
        this.browserFragment.getActivity().startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }

    WebChromeClientCustom(BrowserFragment browserFragment) {
        super();
        this.browserFragment = browserFragment;
    }

    private final BrowserFragment browserFragment;
    static final int FILECHOOSER_RESULTCODE = 1;
    private static final int PROGRESS_COMPLETE = 100;
}
