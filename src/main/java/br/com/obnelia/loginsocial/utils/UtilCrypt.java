/*
 * Encrypts a string with AES in ECB mode with PKCS7 padding, after turning both the text and the
 * key into UTF-8 bytes. Each checked encoding or cipher exception is logged and ends in a null
 * result rather than being thrown, so callers must check for null.
 */
package br.com.obnelia.loginsocial.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class UtilCrypt {
	
	public static final String LOG_TAG = UtilCrypt.class.getSimpleName();

	private static String ALGORITHM = "AES";
	private static String ALGORITHM_COMPLETE = "AES/ECB/PKCS7Padding";
	private static String ENCODING = "UTF-8";
	private static int KEY_LENGHT = 16;
	
	/**
	 * Codifica uma mensagem
	 * @param text the message to encrypt
	 * @param key the key, zero-padded or truncated to 16 bytes
	 * @return the encrypted bytes, or null on error or null input
	 */
	public static byte[] encryptAES(String text, String key) {
		// Stays null if text or key is null, or if any caught exception occurs before doFinal
		// returns.
		byte[] byteData = null;
		if (text != null && key != null) {
			try {				
				// Key length is counted in UTF-8 bytes, not characters, so each two-byte character
				// such as "é" uses two of the 16 key bytes.
				byte[] byteKeyInput = key.getBytes(ENCODING);
				// A new byte array starts as all zeros, so a 5-byte key becomes those 5 bytes
				// followed by 11 zeros, and a 20-byte key keeps only its first 16.
				byte[] byteKeyFinal = new byte[KEY_LENGHT];
				System.arraycopy(byteKeyInput, 0, byteKeyFinal, 0, Math.min(byteKeyInput.length, KEY_LENGHT));
				// Only keys that are too long are logged; short keys are padded without any
				// warning.
				if (byteKeyInput.length > KEY_LENGHT) {
					Log.w(LOG_TAG, "Provided key has an invalid length for AES and is going to be truncated.");
				}

				// The ciphertext is the UTF-8 form of the text, so whoever decrypts it needs UTF-8
				// to get the same string back.
				byte[] dados = text.getBytes(ENCODING);
				SecretKeySpec spec = new SecretKeySpec(byteKeyFinal, ALGORITHM);
				Cipher cipher = Cipher.getInstance(ALGORITHM_COMPLETE);
				cipher.init(Cipher.ENCRYPT_MODE, spec);
				// PKCS7 always adds 1 to 16 bytes to fill the 16-byte block, so 10 bytes of text
				// give 16 bytes of output and 16 bytes give 32.
				byteData = cipher.doFinal(dados);

			} catch (UnsupportedEncodingException e) {
				Log.e(LOG_TAG, "Encoding error: ", e);
			} catch (NoSuchAlgorithmException e) {
				Log.e(LOG_TAG, "Algorithm error: ", e);
			} catch (NoSuchPaddingException e) {
				Log.e(LOG_TAG, "Padding error: ", e);
			} catch (InvalidKeyException e) {
				Log.e(LOG_TAG, "Key error: ", e);
			} catch (IllegalBlockSizeException e) {
				Log.e(LOG_TAG, "Block size error: ", e);
			} catch (BadPaddingException e) {
				Log.e(LOG_TAG, "Padding error: ", e);
			}
			
		}
		return byteData;
	}
}
