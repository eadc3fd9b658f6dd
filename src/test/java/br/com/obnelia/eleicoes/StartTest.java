package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRunsTheQueueAndHomeShowsThePanels() {
        App.server();
        HomePhoneActivity home = App.start();
        View root = home.getWindow().getDecorView();
        App.waitFor("home panels", () -> App.texts(root).contains("Blog"));
        // The README's start command runs this test: it shows the screen the start reaches.
        System.out.println(home.getClass().getSimpleName() + ":\n" + App.texts(root));
    }
}
