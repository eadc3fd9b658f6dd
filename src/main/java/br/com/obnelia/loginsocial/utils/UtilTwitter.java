/*
 * Measures post length by stripping URLs and charging each a fixed shortened size, and can also
 * swap URLs for shortened links through UtilURLShortener. countTweet stores the context and resets
 * the URL counter in static fields that the private replaceLinks reads and updates, so countTweet
 * sets them before each count.
 */
package br.com.obnelia.loginsocial.utils;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilTwitter {

	private static final String LOG_TAG = UtilTwitter.class.getSimpleName();
	
	public static int LIMIT_SIZE_TWITTER_TEXT = 140;

	private static String wildStringHTTP = "((?i)http://+.+)";
	private static String wildStringHTTPS = "((?i)https://+.+)";
	
	private static int mURLsCount = 0;
	
	private static WeakReference<Context> mContext = null;
	
	public static int countTweet(String tweetText, Context context) {
		int sizeTweet;
		mURLsCount = 0;
		sizeTweet = 0;
		
		mContext = new WeakReference<Context>(context);
		tweetText = replaceLinks(tweetText, false);
		
		if (tweetText.trim().length() > 0 || mURLsCount > 0) {
			sizeTweet = tweetText.length();
			if (mContext != null && mContext.get() != null) {
				if (mURLsCount > 0) {
					sizeTweet += (mURLsCount * Constants.DEFAULT_SHORTEN_URL_SIZE);
				}
			}
		}
		
		return sizeTweet;
	}
	
	public static String replaceLinks(String text) {
		return replaceLinks(text, true);
	}
	
	/**
	 * Replaces each URL with its shortened form, or, when onPreTweet is false,
	 * removes it from the text and counts it.
	 */
	private static String replaceLinks(String text, boolean onPreTweet) {
		if (text.trim().length() > 0) {
			String textResult = text;
			String[] words;
			try {
				words = text.split("\\s");
				CharSequence shortUrlTwitter;
				Context context = null;

				if (mContext != null) {
					context = mContext.get();
				}

				if (words == null) {
					return text;
				}

				for (String word : words) {
					// Each matching word is replaced at its first remaining occurrence, so a link
					// that appears twice is handled once per appearance.
					if (word.matches(wildStringHTTP) || word.matches(wildStringHTTPS)) {
						if (onPreTweet) {
							shortUrlTwitter = UtilURLShortener.getShortenerURL(word);
							textResult = textResult.replaceFirst(Pattern.quote(word),
									Matcher.quoteReplacement(shortUrlTwitter.toString()));
						} else {
							textResult = textResult.replaceFirst(Pattern.quote(word), "");
							mURLsCount++;
						}
					}
				}
			} catch (Exception e) {
				// On an exception the text processed up to that point is returned.
				Log.e(LOG_TAG, "Error on trying to replace links");
			}
			return textResult;
		}
		return text;
	}

}
