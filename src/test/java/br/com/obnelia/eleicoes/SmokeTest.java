package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        assertNotNull(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }
}
