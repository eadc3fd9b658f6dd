/*
 * Checks the social login library's rules directly, without opening its screens: tweet length and
 * the send button's limit, stored users, Tweet equality, object files, the fetched key and its
 * expiry, and the AES encryption. Only the key test uses the content server, counting /getts
 * requests. The user database and preferences last between tests in the JVM, so the user test
 * clears them before it starts.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.DatabaseManager;
import br.com.obnelia.loginsocial.KeyManager;
import br.com.obnelia.loginsocial.ObjectStoreManager;
import br.com.obnelia.loginsocial.SharedPreferencesManager;
import br.com.obnelia.loginsocial.SocialManager;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.bean.Tweet;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;
import br.com.obnelia.loginsocial.utils.Constants;
import br.com.obnelia.loginsocial.utils.UtilCrypt;
import br.com.obnelia.loginsocial.utils.UtilTwitter;
import br.com.obnelia.loginsocial.views.TwitterInputView;
import standin.ContentServer;

/** Rules the Twitter post and the social login rest on. */
@RunWith(RobolectricTestRunner.class)
public class SocialRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void tweetCountTakes22ForEachLinkAndSendStopsPastTheLimit() {
        // "Olá mundo" counts its 9 characters as written.
        assertEquals(9, UtilTwitter.countTweet("Olá mundo", ctx));
        // "veja " is 5 characters and the link counts 22 whatever its length.
        assertEquals(5 + 22, UtilTwitter.countTweet("veja http://a.example/x", ctx));
        // One space plus two links at 22 each gives 45; the upper-case scheme still counts as a
        // link.
        assertEquals(1 + 44, UtilTwitter.countTweet("http://a.example HTTPS://b.example", ctx));
        // Text of spaces only counts 0.
        assertEquals(0, UtilTwitter.countTweet("   ", ctx));

        TwitterInputView view = new TwitterInputView(ctx);
        TextView limit = view.findViewById(R.id.view_twitter_text_limit);
        assertEquals("140", limit.getText().toString());
        // 140 characters: a char array of zeros with each zero replaced by 'a'.
        view.getTweetText().setText(new String(new char[140]).replace('\0', 'a'));
        // At 140 the counter reads 0 and send stays enabled; one more character makes it -1 and
        // disables send.
        assertEquals("0", limit.getText().toString());
        assertTrue(view.findViewById(R.id.view_twitter_btn_send).isEnabled());
        view.getTweetText().append("a");
        assertEquals("-1", limit.getText().toString());
        assertFalse(view.findViewById(R.id.view_twitter_btn_send).isEnabled());
    }

    @Test
    public void usersAreOnePerUniqueIdFoundByNetworkUntilAllAreDeleted() {
        DatabaseManager db = DatabaseManager.getInstance(ctx);
        db.deleteAllUsers();
        db.insertUser(TwitterShareTest.user("TWITTER"));
        // A second user from the same builder, differing only in name, replaces the first instead
        // of adding a row.
        SocialUserBean again = TwitterShareTest.user("TWITTER");
        again.setUserName("novo nome");
        db.insertUser(again);

        assertEquals(1, db.selectAllUsers().size());
        assertEquals("novo nome", ConfigSocialManager.getCurrentLoggedUser(ctx).getUserName());
        assertEquals("novo nome", db.selectBySocialNetwork(SocialNetworkType.TWITTER).getUserName());
        assertTrue(SocialManager.isUserLoggedOnTwitter(ctx));
        assertFalse(SocialManager.isUserLoggedOnFacebook(ctx));

        // A user with a field missing is not stored: the insert says so and the last login stays
        SharedPreferencesManager.removePreference(ctx, "lastLoginSource");
        SocialUserBean noAvatar = TwitterShareTest.user("FACEBOOK");
        noAvatar.setAvatarUrl(null);
        assertFalse(db.insertUser(noAvatar));
        assertFalse(SharedPreferencesManager.hasPreference(ctx, "lastLoginSource"));
        assertFalse(SocialManager.isUserLoggedOnFacebook(ctx));

        // Deleting all users leaves no current user.
        db.deleteAllUsers();
        assertNull(ConfigSocialManager.getCurrentLoggedUser(ctx));
    }

    @Test
    public void tweetsWithTheSameIdAreOneInASet() {
        Tweet a = new Tweet();
        a.setId("AbC1");
        Tweet b = new Tweet();
        // The ids differ only in case, so one element in the set means equals and hashCode ignore
        // case.
        b.setId("abc1");
        assertEquals(1, new HashSet<>(Arrays.asList(a, b)).size());
    }

    @Test
    public void aRemovedObjectFileIsNotReadAgain() {
        ObjectStoreManager.writeObjectToFile(ctx, "guardado", "guardado.dat");
        assertEquals("guardado", ObjectStoreManager.readObjectFile(ctx, "guardado.dat"));
        // After removal a read gives null, not the last value written.
        ObjectStoreManager.removeObjectFile(ctx, "guardado.dat");
        assertNull(ObjectStoreManager.readObjectFile(ctx, "guardado.dat"));
    }

    @Test
    public void keyIsMadeWithTheApplicationContextAndExpires() {
        ContentServer server = App.server();
        // The key manager is a singleton that keeps its key between tests, so it is invalidated to
        // force the first fetch.
        KeyManager.getInstance().invalidateKey();
        assertNotNull(KeyManager.getInstance().getKey(ctx));
        assertEquals(1, server.requests("/getts").size());
        // Moving the main looper one second past the expiry time makes the next getKey fetch
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.DEFAULT_KEY_EXPIRATION_TIME + 1));
        assertNotNull(KeyManager.getInstance().getKey(ctx));
        assertEquals(2, server.requests("/getts").size());
    }

    @Test
    public void keyIsAesPkcs7WithTheKeyZeroPaddedTo16Bytes() throws Exception {
        // The text is 18 bytes in UTF-8.
        byte[] encrypted = UtilCrypt.encryptAES("USER/1700000000000", "short key");
        assertEquals(32, encrypted.length); // 18 bytes, padded to two blocks
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        // Arrays.copyOf pads the 9-byte key with zeros to 16 bytes, the AES-128 key size;
        // decrypting with it must give the text back.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("short key".getBytes("UTF-8"), 16), "AES"));
        assertEquals("USER/1700000000000", new String(cipher.doFinal(encrypted), "UTF-8"));
    }
}
